package ads.screen;

import com.norravo.common.launcher.ads.common.BaseAdsApplication;

import java.util.Collections;
import java.util.Set;

/** TEMPORARY (ads-core, removed before the report): the app's ad wiring until LockScreenApplication compiles. */
public class ScratchAdsApp extends BaseAdsApplication {
    @Override protected int getRewardPreloadCount() { return Integer.MAX_VALUE; }
    @Override protected boolean isDebugBuild() { return false; }
    @Override protected String getDefaultAdUnitId() { return "ca-app-pub-1234567890123456/7422564879"; }
    @Override protected String getStartLanguageAdUnitId() { return "ca-app-pub-1234567890123456/7422564879"; }
    @Override protected String getStartPageAdUnitId() { return "ca-app-pub-1234567890123456/7422564879"; }
    @Override protected String getBannerAdUnitId() { return "ca-app-pub-1234567890123456/8768070594"; }
    @Override protected String getSplashOpenAdUnitId() { return "ca-app-pub-1234567890123456/1871558014"; }
    @Override protected String getResumeAdUnitId() { return "ca-app-pub-1234567890123456/2855697503"; }
    @Override protected String getCollapsibleBannerAdUnitId() { return "ca-app-pub-1234567890123456/5184727426"; }
    @Override protected String getRewardAdUnitId() { return "ca-app-pub-1234567890123456/8217210440"; }
    @Override protected String getInAppInterAdUnitId() { return "ca-app-pub-1234567890123456/5937473643"; }
    @Override protected String getSplashInterAdUnitId() { return "ca-app-pub-1234567890123456/3720873069"; }
    @Override protected String getStartInterAdUnitId() { return "ca-app-pub-1234567890123456/5686094142"; }
    @Override protected Set<String> getResumeScreenClasses() { return Collections.singleton("excluded.Screen"); }
    @Override public void onCreate() {
        super.onCreate();
        app.config.AdManager.getInstance().setAdSwitch(new adswitch.AdSwitchProvider(this) { });
        app.billing.BillingManager.getInstance().initWithDefaults(this);
    }
}
