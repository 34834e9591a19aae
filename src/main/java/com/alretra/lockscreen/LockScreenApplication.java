/*
 * Sets up the whole process at startup: it gives the ads base class its unit identifiers, flags
 * and the set of resume-screen activities, then runs a fixed chain of initialisation in onCreate.
 * That chain covers WebView directories, fonts, preferences, the database, config overrides, the
 * reward layout, ad styles, billing and the ad switch. attachBaseContext installs MultiDex right
 * after the base context is attached, and getResources rewrites the configuration whenever it
 * drifts from the stored locale. The static initializer runs once, when the class is initialised
 * and before any instance exists.
 */
package com.alretra.lockscreen;

import app.extensions.ExtensionsKt;
import app.extensions.MediaStyles;
import app.billing.BillingManager;
import app.config.AdManager;
import app.config.AppConfig;
import adswitch.AdSwitchProvider;
import app.widgets.TypefaceCache;
import app.lockscreen.util.LockScreenPrefs;

import com.norravo.common.launcher.ads.common.BaseAdsApplication;
import com.norravo.wallpaper.WallpaperSettingsActivity;
import com.norravo.wallpaper.database.LockScreenDatabase;
import com.alretra.lockscreen.screens.PermissionActivity;
import com.alretra.lockscreen.screens.SplashActivity;
import com.alretra.lockscreen.screens.StartLanguageActivity;
import com.alretra.lockscreen.screens.StartPageActivity;

import ads.screen.AdConfigs;
import ads.style.AdSize2;
import ads.style.AdStyle;
import ads.style.AdStyleFactory;
import ads.style.ThemeMode;
import ads.style.AdVisibility;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebView;

import piemods.Protect;

import kotlin.Unit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class LockScreenApplication extends BaseAdsApplication {
    private final String TAG = LockScreenApplication.class.getSimpleName();

    private Locale locale = null;

    /**
     * Converts dp to pixels with this context's display metrics, and the int cast truncates: 8 dp
     * at density 2.625 gives 21.0, so 21 px, and 5 dp at density 1.5 gives 7.5, which becomes 7.
     */
    private int dpToPx(@NonNull Context context, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Starts native ad loading, then installs an override map that holds no entries.
     */
    private void initConfig() {
        ExtensionsKt.loadNativeAd(this);

        AppConfig.getInstance().setOverrides(new HashMap<String, Object>() {
        });

    }

    /**
     * Each of these helpers edits the builder it is given and returns Unit.INSTANCE, so a method
     * reference to it fits where AdConfigs expects a Kotlin function from builder to Unit.
     */
    private static Unit applyMediumNoMediaSize(AdStyle.Builder builder) {
        builder.setAdSize(AdSize2.MEDIUM_NO_MEDIA);
        return Unit.INSTANCE;
    }

    /**
     * The 8 dp padding is converted with this application's metrics, so the pixel amount follows
     * the device density.
     */
    private Unit applyLargeAutoLayout(AdStyle.Builder builder) {
        builder.setAdSize(AdSize2.LARGE_AUTO_LAYOUT);
        builder.setPadding(dpToPx(this, 8));
        return Unit.INSTANCE;
    }

    /**
     * Applies the same size and padding as applyLargeAutoLayout, and is the one used as the
     * full-screen override.
     */
    private Unit applyLargeAutoLayoutAlt(AdStyle.Builder builder) {
        builder.setAdSize(AdSize2.LARGE_AUTO_LAYOUT);
        builder.setPadding(dpToPx(this, 8));
        return Unit.INSTANCE;
    }

    private static Unit applyFullScreenSize(AdStyle.Builder builder) {
        builder.setAdSize(AdSize2.FULL_SCREEN);
        return Unit.INSTANCE;
    }

    /**
     * Starts from the factory's large style in SYSTEM theme mode with the cross visible,
     * customises it, and hands the built style to initConfigs. The update calls after that adjust
     * the medium, large and full-screen variants.
     */
    private void initAdConfigs() {
        AdConfigs adConfigs = AdConfigs.INSTANCE;
        AdStyle.Builder builder = AdStyleFactory.INSTANCE.createLargeStyle(this, ThemeMode.SYSTEM);
        builder = builder.setVisibility(AdVisibility.SHOW_CROSS);

        builder = builder.setRatingRes(R.color.default_loading_color).setPaddingEnd(500)
                .setSecondaryRes(R.color.default_loading_color)
                .setCtaRes(R.color.red)
                .setMediaStyle(MediaStyles.defaultStyle())
                .setIconRes(R.drawable.ic_badge)
                .setSpacingEndLegacy(R.drawable.ic_mark)
                .setBodyRes(R.color.red)
                .setHeadlineRes(R.color.default_body_color)
                .setFontSize(R.color.default_subtitle_color)
                .setSpacingEnd(R.color.default_top_color)
                .setMaxWidth(R.color.red)
                .setAutoLayoutEnabled(true);

        AdStyle adStyle = builder.build();
        adConfigs.initConfigs(adStyle);

        // The medium variant drops the media view, the large and full-screen overrides use auto
        // layout with 8 dp padding, and the full-screen config itself is set to FULL_SCREEN size.
        adConfigs.updateMediumConfig(LockScreenApplication::applyMediumNoMediaSize);
        adConfigs.updateLargeOverride(this::applyLargeAutoLayout);

        adConfigs.updateFullScreenOverride(this::applyLargeAutoLayoutAlt);

        adConfigs.updateFullScreenConfig(LockScreenApplication::applyFullScreenSize);
    }


    @Override
    protected int getRewardPreloadCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected boolean isDebugBuild() {
        return false;
    }

    @NonNull
    @Override
    protected String getDefaultAdUnitId() {
        return "ca-app-pub-1234567890123456/7422564879";
    }


    @NonNull
    @Override
    protected String getStartLanguageAdUnitId() {
        return "ca-app-pub-1234567890123456/7422564879";
    }

    @NonNull
    @Override
    protected String getStartPageAdUnitId() {
        return "ca-app-pub-1234567890123456/7422564879";
    }

    @NonNull
    @Override
    protected String getBannerAdUnitId() {
        return "ca-app-pub-1234567890123456/8768070594";
    }

    @NonNull
    @Override
    protected String getSplashOpenAdUnitId() {
        return "ca-app-pub-1234567890123456/1871558014";
    }

    @NonNull
    @Override
    protected String getResumeAdUnitId() {
        return "ca-app-pub-1234567890123456/2855697503";
    }


    @NonNull
    @Override
    protected String getCollapsibleBannerAdUnitId() {
        return "ca-app-pub-1234567890123456/5184727426";
    }

    @NonNull
    @Override
    protected String getRewardAdUnitId() {
        return "ca-app-pub-1234567890123456/8217210440";
    }

    @NonNull
    @Override
    protected String getInAppInterAdUnitId() {
        return "ca-app-pub-1234567890123456/5937473643";
    }

    @NonNull
    @Override
    protected String getSplashInterAdUnitId() {
        return "ca-app-pub-1234567890123456/3720873069";
    }

    @NonNull
    @Override
    protected String getStartInterAdUnitId() {
        return "ca-app-pub-1234567890123456/5686094142";
    }

    static {
        // Runs once, when the class is initialised, and so before attachBaseContext or onCreate
        // runs on any instance.
        Protect.initDcc();
    }


    @Override
    protected boolean isDebugMode() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super.attachBaseContext comes first so the application has a base context before
        // MultiDex.install uses it; an exception from the install is swallowed and startup
        // continues.
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    protected Set<String> getResumeScreenClasses() {
        // Builds a new set on each call, holding the fully qualified names of the six listed
        // activities as returned by getName.
        return new HashSet<String>(
                Arrays.asList(
                        SplashActivity.class.getName(),
                        PermissionActivity.class.getName(),
                        WallpaperSettingsActivity.class.getName(),
                        GuildPermissionActivity.class.getName(),
                        StartLanguageActivity.class.getName(),
                        StartPageActivity.class.getName()
                )
        );
    }

    @Override
    public Resources getResources() {
        //changing locale value
        Resources resources = super.getResources();
        // The configuration is rewritten only when a locale is set and either its language or its
        // country differs. So en-GB against a current en-US still triggers an update, while an
        // equal pair returns the resources untouched.
        if (locale != null) {
            if (!Objects.equals(resources.getConfiguration().locale.getLanguage(), locale.getLanguage()) ||
                    !Objects.equals(resources.getConfiguration().locale.getCountry(), locale.getCountry())) {
                // The configuration object is changed in place and then pushed back through
                // updateConfiguration together with the current display metrics.
                resources.getConfiguration().setLocale(locale);
                resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // From Android P, each process other than the one named after the package gets its own
            // WebView data directory suffix, derived from its process name. Any exception here is
            // only logged and does not stop the rest of onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final String processName = getProcessName();
                if (!"com.alretra.lockscreen".equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "onCreate: ", e);
        }

        TypefaceCache.INSTANCE.preloadFonts(
                LockScreenApplication.this,
                R.font.roboto_medium,
                R.font.roboto_condensed,
                R.font.roboto_black,
                R.font.roboto_condensed_medium,
                R.font.sofiapro_medium,
                R.font.sofiapro_light
        );

        LockScreenPrefs.init(this);

        // Init db
        LockScreenDatabase.Companion.getDatabase(getApplicationContext());

        // Init config
        initConfig();

        AdManager.getInstance().getRewardAd().setLayoutRes(R.layout.dialog_reward_ad_hq);

        // Apply ad configs
        initAdConfigs();

        BillingManager.getInstance().initWithDefaults(this);

        // Installs an anonymous AdSwitchProvider subclass that overrides nothing, constructed with
        // this application.
        AdManager.getInstance()
                .setAdSwitch(new AdSwitchProvider(this) {
                });
    }
}
