package app.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.alretra.lockscreen.FreshProcess;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ads.placement.AdPlacement;
import ads.screen.AdFormat;
import ads.screen.TestAdsActivity;
import ads.screen2.AdAnalytics;
import ads.screen2.AdEvents;

/** The banner slot of a screen (BaseAdsActivity.showAds with AdFormat.BANNER). */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsManagerImplTest {

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AdRequest.failLoads = false;
    }

    private static TestAdsActivity showBanner(Map<String, Object> remote) {
        return showBanner(remote, AdFormat.BANNER);
    }

    private static TestAdsActivity showBanner(Map<String, Object> remote, AdFormat format) {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(remote);
        TestAdsActivity activity = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
        activity.showAds(activity.slot, format, AdPlacement.Default.INSTANCE, null, Collections.emptyList());
        TestAdsActivity.idle(500);
        return activity;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bannerOfTheAppsUnitShowsInTheSlot() {
        AdView adView = find(showBanner(Collections.emptyMap()).slot, AdView.class);
        assertEquals("ca-app-pub-1234567890123456/8768070594", adView.getAdUnitId());
        assertEquals("Test ad: ca-app-pub-1234567890123456/8768070594", find(adView, TextView.class).getText().toString());
        // the collapsible banner comes from its own unit
        AdView collapsible = find(showBanner(Collections.emptyMap(), AdFormat.BANNER_COLLAPSE).slot, AdView.class);
        assertEquals("ca-app-pub-1234567890123456/5184727426", collapsible.getAdUnitId());
    }

    /** Without a banner, the slot shows the remote cross-promotion when show_cross_ads_banner is on. */
    @Test
    public void failedLoadFallsBackToCrossPromotion() {
        AdRequest.failLoads = true;
        Map<String, Object> remote = new HashMap<>();
        remote.put("show_cross_ads_banner", true);
        remote.put("no_ads_model", "{\"type\":2,\"action_link\":\"https://example.org\",\"headline\":\"Pro\",\"body\":\"No ads\"}");
        TestAdsActivity activity = showBanner(remote);
        assertTrue(find(activity.slot, AdView.class) == null);
        assertEquals("Pro", ((TextView) activity.slot.findViewById(com.alretra.lockscreen.R.id.headline)).getText().toString());

        TestAdsActivity plain = showBanner(Collections.emptyMap());
        assertEquals(View.GONE, plain.slot.findViewById(com.alretra.lockscreen.R.id.adContainer).getVisibility());
    }

    /** A screen's ads may cover at most ads_record_max_ratio of it, when the record check is on. */
    @Test
    public void remoteSwitchesAndTheScreensAdShareKeepTheSlotEmpty() {
        TestAdsActivity off = showBanner(Collections.singletonMap("base_ads_disable_banner_test_scr", true));
        assertEquals(0, off.slot.getChildCount());

        Map<String, Object> remote = Collections.singletonMap("ads_record_banner_enable", true);
        assertTrue(find(showBanner(remote).slot, AdView.class) != null);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(remote);
        TestAdsActivity full = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
        AdAnalytics.INSTANCE.record(new AdEvents.AdImpression(1f, 1), "test_scr");
        full.showAds(full.slot, AdFormat.BANNER, AdPlacement.Default.INSTANCE, null, Collections.emptyList());
        TestAdsActivity.idle(500);
        assertEquals(0, full.slot.getChildCount());
    }
}
