/*
 * Holds one process-wide registry of ad components: app code registers them through the set, put
 * and add methods and reads them back through getters. Most getters first ask the current AdSwitch
 * whether ads are disabled. If so, they return a Default or Gone implementation instead of the
 * registered one. Otherwise they look the component up, by name where there is one, and fall back
 * to a default when the name is absent. Interstitials and full native ads registered through the
 * put methods are also recorded in allAds, which hasReadyAd scans.
 */
package app.config;

import app.banner.BannerAdDisplay;
import app.banner.GoneBannerDisplay;
import ads.entry.AdEntry;
import ads.factory.DefaultInterstitialFactory;
import ads.factory.InterstitialFactory;
import ads.analytics.AnalyticsTracker;
import ads.analytics.DefaultAnalyticsTracker;
import ads.interstitial.AdsManager;
import ads.interstitial.DefaultLoadInterstitial;
import ads.interstitial.DefaultShowInterstitial;
import ads.interstitial.InterLoader;
import ads.nativead.AdPoller;
import ads.nativead.DefaultFullNativeAd;
import ads.nativead.DefaultNativeAd;
import ads.nativead.FullNativeAd;
import ads.rewarded.DefaultRewardAd;
import ads.rewarded.DefaultRewardedAdLoader;
import ads.rewarded.RewardAd;
import ads.rewarded.RewardedAdLoader;
import ads.reward.AdRevenueListener;
import ads.reward.DefaultAdRevenueListener;
import ads.manager.InterLoadManager;
import ads.screen.AdAvailability;
import ads.sdk.DefaultSdkHelper;
import ads.sdk.SdkHelper;
import ads.style.AdContainerCallback;
import ads.style.AdProvider;
import ads.style.BannerAd;
import ads.style.DefaultAdProvider;
import ads.style.DefaultBannerAd;
import ads.style.DefaultNativeBanner;
import ads.switcher.AdSwitch;
import ads.switcher.DefaultAdSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** @noinspection unchecked*/
public class AdManager {
    /**
     * Assigned on the first getInstance call; every later call returns the same object.
     */
    private static volatile AdManager instance;

    private boolean debug;
    /**
     * Shared fallbacks returned while ads are disabled or a name is unregistered; they are
     * separate objects from the default-named entries the constructor seeds into the role maps.
     */
    private final InterLoader defaultShowInter = new DefaultShowInterstitial();
    private final AdsManager defaultLoadInter = new DefaultLoadInterstitial();
    /**
     * getEntries hands out this same list, so additions made by one caller are seen by the next;
     * nothing in this class adds to it.
     */
    private final List<AdEntry> entries = new ArrayList<>();
    /**
     * Everything hasReadyAd checks. Load, show and start interstitials share one key space here,
     * so entries sharing a name overwrite each other (last put wins) while staying separate in
     * their own maps. Example: putLoadInter("a", L) then putShowInter("a", S) leaves allAds
     * holding only S under "a". Banners and plain native ads are never added.
     */
    private final HashMap<String, AdAvailability> allAds = new HashMap<>();
    private final HashMap<String, AdPoller> nativeAds = new HashMap<>();
    private final HashMap<String, FullNativeAd> nativeFullAds = new HashMap<>();

    /**
     * Name-keyed lookups for the three interstitial roles; the constructor seeds each with one
     * default-named entry.
     */
    private final Map<String, AdsManager> loadInterByName = new HashMap<>();
    private final Map<String, AdsManager> startInterByName;
    private final Map<String, InterLoader> showInterByName;

    private AdProvider adProvider;
    private final Map<String, BannerAd> bannerAds;
    private final BannerAd defaultBanner;
    private final Map<String, AdContainerCallback> nativeBanners;
    private final AdContainerCallback defaultNativeBanner;
    private RewardAd rewardAd;
    private InterstitialFactory fullScreenAdFactory;
    private RewardedAdLoader rewardedLoader;
    private RewardedAdLoader rewardedStarter;
    private BannerAdDisplay appOpenLoader;
    private BannerAdDisplay nativeAdLoader;
    private BannerAdDisplay splashLoader;

    private SdkHelper sdkHelper;
    private AnalyticsTracker analyticsTracker;

    private AdRevenueListener adRevenue;
    private AdSwitch adSwitch;
    private final InterLoadManager interLoadManager = new InterLoadManager();



    /**
     * Each field starts with a Default or Gone implementation so getters have an object to return
     * before the app registers anything. The seeded default-named interstitials go only into their
     * role maps, not allAds, so hasReadyAd ignores them until a setDefault method replaces them.
     */
    private AdManager() {
        loadInterByName.put("default-load-inter", new DefaultLoadInterstitial());
        startInterByName = new HashMap<>();
        startInterByName.put("default-start-inter", new DefaultLoadInterstitial());
        showInterByName = new HashMap<>();
        showInterByName.put("default-show-inter", new DefaultShowInterstitial());

        adProvider = new DefaultAdProvider();
        bannerAds = new HashMap<>();
        defaultBanner = new DefaultBannerAd();
        nativeBanners = new HashMap<>();
        defaultNativeBanner = new DefaultNativeBanner();
        rewardAd = new DefaultRewardAd();
        fullScreenAdFactory = new DefaultInterstitialFactory();
        rewardedLoader = new DefaultRewardedAdLoader();
        rewardedStarter = new DefaultRewardedAdLoader();
        appOpenLoader = new GoneBannerDisplay();

        nativeAdLoader = new GoneBannerDisplay();
        splashLoader = new GoneBannerDisplay();
        sdkHelper = new DefaultSdkHelper();
        analyticsTracker = new DefaultAnalyticsTracker();
        adRevenue = new DefaultAdRevenueListener();
        adSwitch = new DefaultAdSwitch();



    }

    // ================== SINGLETON ==================
    public static synchronized AdManager getInstance() {
        // Lazy creation; the synchronized modifier keeps two first callers from each constructing
        // an instance.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
    public AdSwitch getAdSwitch(){
        return adSwitch;
    }

    /**
     * The switch is checked before the map, so a registered banner is hidden while ads are
     * disabled. Example: after addBannerAd("home", b), getBannerAd("home") gives b, but gives
     * defaultBanner once isAdsDisabled() is true; getBannerAd("other") gives defaultBanner either
     * way.
     */
    public BannerAd getBannerAd(String adId) {
        if (adSwitch.isAdsDisabled()) {
            return defaultBanner;
        }
        return bannerAds.getOrDefault(adId, defaultBanner);
    }

    /**
     * Disabled mode builds a new GoneBannerDisplay on each call instead of reusing one, so
     * repeated calls return distinct objects.
     */
    public BannerAdDisplay getSplashLoader() {
        if (adSwitch.isAdsDisabled()) {
            return new GoneBannerDisplay();
        }
        return splashLoader;
    }

    public InterstitialFactory getFullScreenAdFactory() {
        if (adSwitch.isAdsDisabled()) {
            return new DefaultInterstitialFactory();
        }
        return fullScreenAdFactory;
    }

    /**
     * Goes through getLoadInter with the key "default-load-inter", which setDefaultLoadInter
     * overwrites. Until then the constructor's own DefaultLoadInterstitial is returned, not the
     * defaultLoadInter field.
     */
    public AdsManager getDefaultLoadInter() {
        if (adSwitch.isAdsDisabled()) {
            return defaultLoadInter;
        }
        return this.getLoadInter("default-load-inter");
    }

    public AdsManager getLoadInter(String adId) {
        if (adSwitch.isAdsDisabled()) {
            return defaultLoadInter;
        }
        return loadInterByName.getOrDefault(adId, defaultLoadInter);
    }

    public InterLoader getDefaultShowInter() {
        if (adSwitch.isAdsDisabled()) {
            return defaultShowInter;
        }
        return this.getShowInter("default-show-inter");
    }

    public InterLoader getShowInter(String adId) {
        if (adSwitch.isAdsDisabled()) {
            return defaultShowInter;
        }
        return showInterByName.getOrDefault(adId, defaultShowInter);
    }
    
    public List<AdEntry> getEntries() {
        return entries;
    }

    /**
     * Reads the "default" key, the one setNativeAd writes.
     */
    public AdPoller getNativeAd() {
        if (adSwitch.isAdsDisabled()) {
            return new DefaultNativeAd();
        }
        return this.getNativeAd("default");
    }

    public AdPoller getNativeAd(String adId) {
        if (adSwitch.isAdsDisabled()) {
            return new DefaultNativeAd();
        }
        // A new DefaultNativeAd is built on every call, found or not, because getOrDefault's
        // argument is evaluated first. When the name is missing, each call yields a different
        // object.
        return nativeAds.getOrDefault(adId, new DefaultNativeAd());
    }
    
    public FullNativeAd getNativeFullAd() {
        if (adSwitch.isAdsDisabled()) {
            return new DefaultFullNativeAd();
        }
        // Only the "default" full native ad is reachable here; other names given to
        // putNativeFullAd still count toward hasReadyAd.
        return this.nativeFullAds.getOrDefault("default", new DefaultFullNativeAd());
    }

    public RewardedAdLoader getRewardedLoader() {
        if (adSwitch.isAdsDisabled()) {
            return new DefaultRewardedAdLoader();
        }
        return rewardedLoader;
    }

    public RewardedAdLoader getRewardedStarter() {
        if (adSwitch.isAdsDisabled()) {
            return new DefaultRewardedAdLoader();
        }
        return rewardedStarter;
    }

    public AdContainerCallback getNativeBanner(String adId) {
        if (adSwitch.isAdsDisabled()) {
            return defaultNativeBanner;
        }
        return nativeBanners.getOrDefault(adId, defaultNativeBanner);
    }

    public RewardAd getRewardAd() {
        if (adSwitch.isAdsDisabled()) {
            return new DefaultRewardAd();
        }
        return rewardAd;
    }

    /**
     * What screens ask of the interstitials; it reads the registered ones on every call.
     */
    public InterLoadManager getInterLoadManager() {
        return interLoadManager;
    }

    /**
     * Plain alias of getAdRevenue; neither consults the switch, so the registered listener is
     * returned even while ads are disabled.
     */
    public AdRevenueListener getRewardController() {
        return getAdRevenue();
    }

    public AdRevenueListener getAdRevenue() {
        return adRevenue;
    }

    public BannerAdDisplay getNativeAdLoader() {
        if (adSwitch.isAdsDisabled()) {
            return new GoneBannerDisplay();
        }
        return nativeAdLoader;
    }

    /**
     * An unknown start name also falls back to the shared load fallback, since no separate start
     * default exists.
     */
    public AdsManager getDefaultStartInter() {
        if (adSwitch.isAdsDisabled()) {
            return defaultLoadInter;
        }
        return this.getStartInter("default-start-inter");
    }

    // The names under which the splash and the start pages reach their ads: the splash
    // interstitial, the splash app-open ad, the app-open-or-interstitial ad, the consent step, the
    // start interstitial and the full-screen native ad.
    public InterLoader getInterShowManager() {
        return getDefaultShowInter();
    }

    public RewardedAdLoader getOpenAdsManager() {
        return getRewardedLoader();
    }

    public RewardedAdLoader getOpenOrInterAdsManager() {
        return getRewardedStarter();
    }

    public AnalyticsTracker getAdsInit() {
        return getAnalyticsTracker();
    }

    public AdsManager getStartInterLoadManager() {
        return getDefaultStartInter();
    }

    public FullNativeAd getNativeFull() {
        return getNativeFullAd();
    }

    public AdsManager getStartInter(String adId) {
        if (adSwitch.isAdsDisabled()) {
            return defaultLoadInter;
        }
        return startInterByName.getOrDefault(adId, defaultLoadInter);
    }


    public boolean isDebug() {
        return debug;
    }

    /**
     * False while ads are disabled, or when no put method has run (anyMatch over an empty
     * collection). Otherwise it is true as soon as one registered ad reports available.
     */
    public boolean hasReadyAd() {
        if (adSwitch.isAdsDisabled()) {
            return false;
        }
        return allAds.values().stream().anyMatch(AdAvailability::isAdAvailable);
    }

    // ================== BUILDER BINDINGS ==================
    public void setAdProvider(AdProvider adProvider) { this.adProvider = adProvider; }
    public void setAnalyticsTracker(AnalyticsTracker analyticsTracker) { this.analyticsTracker = analyticsTracker; }
    public void setAppOpenLoader(BannerAdDisplay appOpenLoader) { this.appOpenLoader = appOpenLoader; }
    /**
     * Replaces the switch that every gated getter consults; objects handed out earlier keep
     * working as they were.
     */
    public void setAdSwitch(AdSwitch adSwitch) { this.adSwitch = adSwitch; }
    public void addBannerAd(String adId, BannerAd banner) { bannerAds.put(adId, banner); }
    public void setSplashLoader(BannerAdDisplay splashLoader) { this.splashLoader = splashLoader; }
    public void setFullScreenAdFactory(InterstitialFactory fullScreenAdFactory) { this.fullScreenAdFactory = fullScreenAdFactory; }
    public void setDebug(boolean debug) { this.debug = debug; }
    /**
     * Native ads set here go only into nativeAds, so they never affect hasReadyAd.
     */
    public void setNativeAd(AdPoller nativeAd) { putNativeAd("default", nativeAd); }
    public void setNativeFullAd(FullNativeAd nativeFullAd) { putNativeFullAd("default", nativeFullAd); }
    /**
     * Also records the ad in allAds under the same bare name that show and start interstitials
     * use.
     */
    public void putLoadInter(String name, AdsManager sc) {
        this.allAds.put(name, sc);
        this.loadInterByName.put(name, sc);
    }
    public void setDefaultLoadInter(AdsManager sc) { this.putLoadInter("default-load-inter", sc); }

    public void putShowInter(String name, InterLoader sc) {
        this.allAds.put(name, sc);
        this.showInterByName.put(name, sc);
    }
    public void setDefaultShowInter(InterLoader sc) { this.putShowInter("default-show-inter", sc); }

    public void putNativeAd(String name, AdPoller nativeAd) { nativeAds.put(name, nativeAd); }
    public void putNativeFullAd(String name, FullNativeAd no) {
        // The prefix keeps a full native ad named "x" from replacing an interstitial named "x" in
        // allAds.
        this.allAds.put("native_full_" + name, no);
        this.nativeFullAds.put(name, no);
    }
    
    public void setRewardedLoader(RewardedAdLoader rewardedLoader) { this.rewardedLoader = rewardedLoader; }
    public void setRewardedStarter(RewardedAdLoader rewardedStarter) { this.rewardedStarter = rewardedStarter; }
    public void setRewardAd(RewardAd rewardAd) { this.rewardAd = rewardAd; }
    public void setAdRevenue(AdRevenueListener adRevenue) { this.adRevenue = adRevenue; }
    public void setNativeAdLoader(BannerAdDisplay nativeAdLoader) { this.nativeAdLoader = nativeAdLoader; }
    public void putStartInter(String name, AdsManager sc) {
        this.allAds.put(name, sc);
        this.startInterByName.put(name, sc);
    }
    public void setDefaultStartInter(AdsManager sc) { this.putStartInter("default-start-inter", sc); }

    // ===== Getters =====
    public AdProvider getAdProvider() {
        // Disabled mode creates a new DefaultAdProvider per call; the registered provider stays
        // stored and is returned again once the switch allows ads.
        if (adSwitch.isAdsDisabled()) {
            return new DefaultAdProvider();
        }
        return adProvider;
    }
    public AnalyticsTracker getAnalyticsTracker() {
        if (adSwitch.isAdsDisabled()) {
            return new DefaultAnalyticsTracker();
        }
        return analyticsTracker;
    }

    public BannerAdDisplay getAppOpenLoader() {
        if (adSwitch.isAdsDisabled()) {
            return new GoneBannerDisplay();
        }
        return appOpenLoader;
    }
}
