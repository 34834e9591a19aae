/*
 * Base Application that configures the shared AdManager singleton at startup and forwards activity
 * lifecycle events to the manager returned by AdManager.getRewardAd. onCreate runs in this order:
 * analytics, remote config (with or without FirebaseOptions built from string resources),
 * EventConfig, then configureAdsSdk, and finally the process lifecycle and activity callbacks and
 * the saved locale. configureAdsSdk builds each ad loader from ad unit ids supplied by subclasses;
 * many of those getters fall back to getDefaultAdUnitId. getResources keeps the app locale
 * selected through onLocaleChanged applied to every Resources lookup.
 */
package com.norravo.common.launcher.ads.common;

import ads.analytics.AnalyticsTrackerImpl;

import ads.fullscreen.FullScreenAdFactoryImpl;

import app.ads.AppOpenAdsManagerImpl;
import app.ads.OpenAdsManager;
import app.ads.ResumeAdsManagerImpl;

import app.ads.common.LanguageUtilsKt;
import app.ads.common.LocaleListener;

import app.ads.banner.BannerAdsManagerImpl;
import app.config.AdManager;
import app.config.AppConfigInitializer;
import app.eventlog.EventConfig;

import ads.interstitial.NativeFullInterManager;
import ads.interstitial.SimpleInterManager;

import ads.nativead.CachedNativeAdManagerImpl;
import ads.nativead.NativeAdPresenter;

import ads.nativebanner.NativeBannerAd;
import ads.nativebanner.NativeFullScreenAd;
import ads.nativebanner.NativeFullScreenListener;

import ads.reward.RewardManagerImpl;

import ads.style.AdChoicePosition;

import ads.screen2.AdAnalytics;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseOptions;

import app.resources.ConfigStrings;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public abstract class BaseAdsApplication
        extends Application
        implements Application.ActivityLifecycleCallbacks,
                   LifecycleObserver,
                   LocaleListener {
    /**
     * The four activity callbacks below forward to the object AdManager returns from getRewardAd.
     * configureAdsSdk sets that object to the resume ad manager when a resume ad unit id is
     * supplied.
     */
    @Override  public void onActivityPaused(@NonNull Activity activity) {
        AdManager.getInstance().getRewardAd().onActivityPaused(activity);
    }

    @Override  public void onActivityResumed(@NonNull Activity activity) {
        AdManager.getInstance().getRewardAd().onActivityResumed(activity);
    }

    @Override  public void onActivityStarted(@NonNull Activity activity) {
        AdManager.getInstance().getRewardAd().onActivityStarted(activity);
    }

    @Override  public void onActivityStopped(@NonNull Activity activity) {
        AdManager.getInstance().getRewardAd().onActivityStopped(activity);
    }

    @Override public void onActivityDestroyed(@NonNull Activity activity) {
        // No-op
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,
                                            @NonNull Bundle outState) {
        // No-op
    }

    /**
     * Holder with no members, kept as a single static instance.
     */
    public static final BaseAdsApplication.Companion Companion =
            new BaseAdsApplication.Companion();

    @Override public void onActivityCreated(@NonNull Activity activity,
                                            @Nullable Bundle savedInstanceState) {
        // No-op.
    }

    /**
     * Each loader receives a context, an ad unit id and a remote-config key made of
     * getAdIdPrefix() plus a fixed suffix. The resulting objects are stored in AdManager through
     * the setters shown, so changing a suffix changes which config key controls that ad.
     */
    private void configureAdsSdk(AdManager adManager) {
        adManager.setAnalyticsTracker(new AnalyticsTrackerImpl());
        adManager.setDebug(isDebugMode());
        adManager.setFullScreenAdFactory(new FullScreenAdFactoryImpl(this));
        BannerAdsManagerImpl simpleBanner = new BannerAdsManagerImpl();
        // The collapsible banner uses key collap_banner_id and is registered through
        // setSplashLoader. The next banner, using the regular banner id, goes to setAppOpenLoader.
        simpleBanner.onAdEvent(getApplicationContext(),getCollapsibleBannerAdUnitId(),getAdIdPrefix() +  "collap_banner_id");
        adManager.setSplashLoader(simpleBanner);
        BannerAdsManagerImpl simpleBanner2 = new BannerAdsManagerImpl();
        simpleBanner2.onAdEvent(getApplicationContext(),getBannerAdUnitId(),getAdIdPrefix() + "banner_id");
        adManager.setAppOpenLoader(simpleBanner2);

        BannerAdsManagerImpl splashBanneLoader = new BannerAdsManagerImpl();
        splashBanneLoader.onAdEvent(this, getSplashBannerAdUnitId(),getAdIdPrefix() +  "splash_banner_id");
        adManager.setNativeAdLoader(splashBanneLoader);

        // Loader for in-app interstitials, keyed in_app_inter_id. The start-page interstitial
        // below uses a two-argument constructor and is tagged with the start-page screen name.
        NativeFullInterManager loader = new NativeFullInterManager(true, false, true);
        loader.init(
                getApplicationContext(),
                getInAppInterAdUnitId(), getAdIdPrefix() + "in_app_inter_id"
        );
        adManager.setDefaultLoadInter(loader);

        NativeFullInterManager showLoader = new NativeFullInterManager(false, true);
        showLoader.init(
                getApplicationContext(),
                getStartInterAdUnitId(),
                getAdIdPrefix() +"start_inter_id"
        );
        showLoader.setScreenName(getAdConfig().getStartPageAfter());
        adManager.setDefaultStartInter(showLoader);

        // The app-open manager is created only when a splash open id is supplied. The
        // OpenAdsManager that follows is always created, with both the splash open and splash
        // interstitial ids.
        if(!getSplashOpenAdUnitId().isEmpty()){
            AppOpenAdsManagerImpl appOpenAdManager = new AppOpenAdsManagerImpl();
            appOpenAdManager.init(
                    getApplicationContext(),
                    getSplashOpenAdUnitId(),
                    getAdIdPrefix() + "splash_open_id"
            );
            appOpenAdManager.setPlacement(getAdConfig().getSplashScreen());
            adManager.setRewardedLoader(appOpenAdManager);
        }
        OpenAdsManager openAdsManager = new OpenAdsManager();
        openAdsManager.init(
                getApplicationContext(),
                getSplashOpenAdUnitId(),
                getSplashInterAdUnitId(),
                getAdIdPrefix() + "splash_open_id",
                getAdIdPrefix() + "splash_inter_id"

        );
        openAdsManager.setPlacement(getAdConfig().getSplashScreen());
        adManager.setRewardedStarter(openAdsManager);

        SimpleInterManager showSimpleLoader = new SimpleInterManager();
        showSimpleLoader.init(
                getApplicationContext(),
                getSplashInterAdUnitId(),
                getAdIdPrefix() + "splash_inter_id"
        );
        showSimpleLoader.setScreenName(getAdConfig().getSplashScreen());
        adManager.setDefaultShowInter(
                showSimpleLoader
        );
        // The resume manager is set only when a resume id exists. It is excluded from the activity
        // classes returned by getResumeScreenClasses.
        if(!getResumeAdUnitId().isEmpty()) {
            ResumeAdsManagerImpl resumeAdsManager = new ResumeAdsManagerImpl();
            resumeAdsManager.init(
                    getApplicationContext(),
                    getResumeAdUnitId(),
                    getResumeInterAdUnitId(),
                    getAdIdPrefix() + "resume_id",
                    getAdIdPrefix() + "inter_resume_splash_id"
            );
            resumeAdsManager.setExcludedActivities(getResumeScreenClasses());
            adManager.setRewardAd(
                    resumeAdsManager
            );
        }
        // Native ad managers are registered under string keys such as "start-page". Each is given
        // -1L at configure time, and all of them except the fullscreen one get AdChoices on the
        // right.
        CachedNativeAdManagerImpl startPageNative = new CachedNativeAdManagerImpl();
        startPageNative.configure(
                getApplicationContext(),
                -1L,
                getStartPageAdUnitId(),
                getAdConfig().getStartPageNativeScreen(),
                getAdIdPrefix() + "start_page_native_id"
        );
        startPageNative.setChoicePosition(AdChoicePosition.RIGHT);
        adManager.addBannerAd(
                "start-page",
                startPageNative
        );
        CachedNativeAdManagerImpl startPageNative2 = new CachedNativeAdManagerImpl();
        String startPageSecondAdUnitId = getStartPageSecondAdUnitId();
        // An empty second start-page id (the default) falls back to the main start-page id, while
        // keeping its own screen and config key.
        startPageNative2.configure(
                getApplicationContext(),
                -1L,
                startPageSecondAdUnitId.isEmpty() ? getStartPageAdUnitId() : startPageSecondAdUnitId,
                getAdConfig().getStartPageNativeScreen2(),
                getAdIdPrefix() + "start_page_native_id_2"
        );
        startPageNative2.setChoicePosition(AdChoicePosition.RIGHT);

        adManager.addBannerAd(
                "start-page-second",
                startPageNative2
        );

        CachedNativeAdManagerImpl startPageFullNative  = new CachedNativeAdManagerImpl();
        String startPageFullAdUnitId = getStartPageFullAdUnitId();
        // Uses the same fallback to the start-page id. The placement is the literal
        // "start_page_full" rather than a value from getAdConfig.
        startPageFullNative.configure(
                getApplicationContext(),
                -1L,
                startPageFullAdUnitId.isEmpty() ? getStartPageAdUnitId() : startPageFullAdUnitId,
                "start_page_full",
                getAdIdPrefix() + "start_page_native_id_fullscreen"
        );
        adManager.addBannerAd(
                "start-page-full",
                startPageFullNative
        );
        CachedNativeAdManagerImpl startLanguageNative = new CachedNativeAdManagerImpl();
        startLanguageNative.configure(
                getApplicationContext(),
                -1L,
                getStartLanguageAdUnitId(),
                getAdConfig().getStartLanguageScreen(),
                getAdIdPrefix() + "start_language_native_id"
        );
        startLanguageNative.setChoicePosition(AdChoicePosition.RIGHT);
        adManager.addBannerAd(
                "start-language",
                startLanguageNative
        );
        CachedNativeAdManagerImpl startLanguageNative2 = new CachedNativeAdManagerImpl();
        // Reuses both the ad unit id and the config key of the first language native, and differs
        // only in its screen name.
        startLanguageNative2.configure(
                getApplicationContext(),
                -1L,
                getStartLanguageAdUnitId(),
                getAdConfig().getStartLanguageScreen2(),
                getAdIdPrefix() + "start_language_native_id"
        );
        startLanguageNative2.setChoicePosition(AdChoicePosition.RIGHT);
        adManager.addBannerAd(
                "start-language-second",
                startLanguageNative2
        );
        NativeAdPresenter inAppNativeLoader = new NativeAdPresenter();
        inAppNativeLoader.setupAdConfig(
                getApplicationContext(),
                getDefaultAdUnitId(),
                getAdIdPrefix() + "in_app_native_id"
        );
        adManager.setAdProvider(inAppNativeLoader);

        // The language-screen banner is registered under "start-language". The general native
        // banner is given a primary id and a default id through setAdIdsWithNext.
        NativeBannerAd nativeBannerStart = new NativeBannerAd(this, "bottom", true);
        nativeBannerStart.setAdConfig(this, getStartLanguageBannerAdUnitId(),getAdIdPrefix() + "start_language_native_banner_id");
        nativeBannerStart.setPlacementId(getAdConfig().getStartLanguageScreen());
        adManager.putNativeAd("start-language", nativeBannerStart);
        NativeBannerAd nativeBannerLoader = new NativeBannerAd(this, "bottom", false);
        nativeBannerLoader
                .setAdIdsWithNext(
                        this,
                        getNativeBannerAdUnitId(),
                        getNativeBannerDefaultAdUnitId(),
                        getAdIdPrefix() + "native_id_banner_default"
                );
        adManager.setNativeAd(nativeBannerLoader);
        NativeFullScreenAd nativeFullInApp = new NativeFullScreenAd("native_full_inapp", this, new NativeFullScreenListener());
        nativeFullInApp.init(this, getInAppNativeFullAdUnitId(), getAdIdPrefix() + "native_inapp_full_id");
        adManager.setNativeFullAd(nativeFullInApp);

        // The splash native uses initialize, then setMaxAgeMillis and updatePlacement, instead of
        // the configure call used by the other native managers.
        CachedNativeAdManagerImpl splashNativeManager = new CachedNativeAdManagerImpl();
        splashNativeManager.initialize(
                this,
                getSplashNativeAdUnitId(),
                getAdIdPrefix() + "native_splash_id"
        );
        splashNativeManager.setMaxAgeMillis(-1L);
        splashNativeManager.updatePlacement(getAdConfig().getSplashScreen());
        splashNativeManager.setChoicePosition(AdChoicePosition.RIGHT);
        adManager.addBannerAd(
                "native_splash",
                splashNativeManager
        );
        // getRewardAdUnitId returns "" by default, so the reward manager exists only when a
        // subclass overrides it. It preloads getRewardPreloadCount() ads, 3 by default.
        if(!getRewardAdUnitId().isEmpty()) {
            RewardManagerImpl rewardManager = new RewardManagerImpl(
                    getRewardPreloadCount()
            );
            rewardManager.initialize(
                    getApplicationContext(),
                    getRewardAdUnitId(),
                    getAdIdPrefix() + "reward_id"
            );
            adManager.setAdRevenue(
                    rewardManager
            );
        }
    }

    protected abstract boolean isDebugBuild();
    /**
     * isDebugMode defaults to isDebugBuild. Overriding it changes the AdManager debug flag and the
     * config refresh interval, but not EventConfig.setEnabled, which reads isDebugBuild directly.
     */
    protected boolean isDebugMode() {
        return isDebugBuild();
    }
    /**
     * Optional ad unit getters fall back along chains. For example, getStartLanguageBannerAdUnitId
     * goes to getNativeBannerAdUnitId, which goes to getDefaultAdUnitId.
     */
    protected String getSplashNativeAdUnitId() {
        return getDefaultAdUnitId();
    }
    protected abstract String getDefaultAdUnitId();
    protected abstract String getBannerAdUnitId();
    protected String getSplashBannerAdUnitId() {
        return getBannerAdUnitId();
    }
    protected abstract String getCollapsibleBannerAdUnitId();
    protected abstract String getInAppInterAdUnitId();
    protected String getResumeInterAdUnitId() {
        return getSplashInterAdUnitId();
    }
    protected abstract String getSplashInterAdUnitId();
    protected abstract String getStartInterAdUnitId();
    protected String getNativeBannerAdUnitId() {
        return getDefaultAdUnitId();
    }
    protected String getStartLanguageBannerAdUnitId() {
        return getNativeBannerAdUnitId();
    }
    protected  String getInAppNativeFullAdUnitId(){
        return getDefaultAdUnitId();
    }
    protected abstract String getStartLanguageAdUnitId();

    protected  String getRewardAdUnitId() { return ""; }
    protected abstract String getSplashOpenAdUnitId();
    protected abstract String getResumeAdUnitId();
     protected abstract String getStartPageAdUnitId();
     protected  String getStartPageSecondAdUnitId() {
        return "";
     }
     protected  String getStartPageFullAdUnitId() {
         return "";
     }
    protected abstract Set<String> getResumeScreenClasses();
    protected  int getRewardPreloadCount() { return 3; }
    /**
     * The default is 3,600,000 ms, one hour. onCreate uses 60,000 ms instead when isDebugMode is
     * true.
     */
    protected  long getAdRefreshIntervalMillis() { return  3600 * 1000L; }
    protected String getNativeBannerDefaultAdUnitId(){
        return getDefaultAdUnitId();
    }
    /**
     * An empty prefix leaves keys such as "banner_id" unchanged. A subclass prefix is prepended to
     * every config key built in configureAdsSdk.
     */
    public String getAdIdPrefix(){
        return "";
    };

    /**
     * Created during construction, so it is already available when configureAdsSdk reads screen
     * names from it in onCreate.
     */
    private final CachedAdsScreensName adConfig =
            new CachedAdsScreensName();

    public CachedAdsScreensName getAdConfig() {
        return adConfig;
    }

    /**
     * Null means no override: getResources then returns the system configuration unchanged. The
     * field is filled from the saved locale at the end of onCreate.
     */
    private Locale appLocale = null;

    @Override public void onLocaleChanged(Locale newLocale) {
        appLocale = newLocale;
    }

    /**
     * Updates the configuration in place only when the first configured locale differs from
     * appLocale. Repeated calls with a matching locale skip the update, and an empty locale list
     * is left alone.
     */
    @Override public Resources getResources() {
        Resources resources = super.getResources();
        Locale locale = appLocale;
        if (locale != null) {
            LocaleList locales = resources.getConfiguration().getLocales();
            if (!locales.isEmpty() && !Objects.equals(locales.get(0), locale)) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.setLocale(locale);
                resources.updateConfiguration(config, dm);
            }
        }
        return resources;
    }

    @Override public void onCreate() {
        super.onCreate();
        AdAnalytics.INSTANCE.init(this);
        try {
            String url = getString(ConfigStrings.configUrl );
            // A config URL of "none" or "" uses the plain initializer. Otherwise FirebaseOptions
            // are built from the other config string resources.
            if(Objects.equals(url,"none") || url.isEmpty()) {
                long interval = isDebugMode() ? 60 * 1000L : getAdRefreshIntervalMillis() ;
                AppConfigInitializer.initialize(this, interval);
            } else {
                String app_id = getString(ConfigStrings.configAppId);
                String api_key = getString(ConfigStrings.configApiKey);
                String header = getString(ConfigStrings.configHeader);
                String token = getString(ConfigStrings.configToken);


                // Maps the string resources onto FirebaseOptions fields: configHeader becomes the
                // GCM sender id and configToken becomes the project id.
                FirebaseOptions defaults = new FirebaseOptions.Builder()
                        .setDatabaseUrl(url)
                        .setApplicationId(app_id)
                        .setApiKey(api_key)
                        .setGcmSenderId(header)
                        .setProjectId(token)
                        .build();
                long interval = isDebugMode() ? 60 * 1000L : getAdRefreshIntervalMillis() ;
                AppConfigInitializer.initializeWithDefaults(this,defaults, interval);
            }

            EventConfig.getInstance().initialize(this,false);
        } catch (Exception ignore) {
            EventConfig.getInstance().init(this);
        }
        EventConfig.getInstance().setEnabled(isDebugBuild());

        // Initialize AdManager's dependencies for library components
        AdManager adManager = AdManager.getInstance();
        // Runs after remote config and EventConfig are set up, so the loaders are created with
        // those already initialized.
        configureAdsSdk(adManager);

        // Registers this object with the process lifecycle so that ON_START and ON_STOP reach
        // moveToForeground and moveToBackground.
        ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(this);
        // The saved locale is applied last, so getResources calls made earlier in onCreate use the
        // system locale.
        appLocale = LanguageUtilsKt.getSavedLocale(this);
    }

    /**
     * Set by the process lifecycle handlers below.
     */
    private boolean isForeground;

    /**
     * Every time the app process comes to the foreground, the manager returned by getRewardAd is
     * asked to preload.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void moveToForeground() {
        this.isForeground = true;
        AdManager.getInstance().getRewardAd().preload();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void moveToBackground() {
        this.isForeground = false;
    }

    /**
     * The private constructor limits instances to the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
