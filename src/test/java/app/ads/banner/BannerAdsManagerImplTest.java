package app.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;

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

import ads.AdLoops;
import app.billing.BillingManagerTest;

/**
 * The banner slots of the app's screens: the home tab's banner (show_banner_on_home) and the
 * collapsible banner of the add-lock-screen list (bottom_wallpaper_list_ads_type 2).
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsManagerImplTest {
    private static final String BANNER = "Test ad: ca-app-pub-1234567890123456/8768070594";
    private static final String COLLAPSIBLE = "Test ad: ca-app-pub-1234567890123456/5184727426";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws InterruptedException {
        FreshProcess.start(app);
        BillingManagerTest.startBilling(app); // unpaid, whatever an earlier test bought
    }

    @After
    public void tearDown() {
        AdRequest.failLoads = false;
    }

    /** The hub opened on its home tab, with these remote values over the home banner switched on. */
    public static HomeNewActivity openHome(Map<String, Object> remote) {
        Map<String, Object> values = new HashMap<>(remote);
        values.putIfAbsent("show_banner_on_home", true);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(values);
        return Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    /** A view of the screen the hub shows. */
    public static <T extends View> T onScreen(HomeNewActivity hub, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame).requireView().findViewById(id);
    }

    /** The text of the ad the slot shows, or null. */
    public static String shownAd(View slot) {
        AdView ad = find(slot, AdView.class);
        TextView text = ad == null ? null : find(ad, TextView.class);
        return text == null ? null : text.getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The banner slot of the add-lock-screen list, reached from the preview tab's "set new". */
    private FrameLayout listSlot(Map<String, Object> remote) {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(remote);
        HomeNewActivity hub = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent(app, HomeNewActivity.class).putExtra("home_nav", 1)).setup().get();
        onScreen(hub, R.id.set_new_button).performClick();
        return onScreen(hub, R.id.banner_ads);
    }

    /** Job: the home tab shows a banner of the app's banner unit. */
    @Test
    public void homeTabShowsTheBanner() {
        FrameLayout slot = onScreen(openHome(Collections.emptyMap()), R.id.banner_ad_frame);
        AdLoops.until(() -> shownAd(slot) != null);
        assertEquals(BANNER, shownAd(slot));
    }

    /** Job: the add-lock-screen list shows a collapsible banner of its own unit. */
    @Test
    public void addLockScreenListShowsTheCollapsibleBanner() {
        FrameLayout slot = listSlot(Collections.singletonMap("bottom_wallpaper_list_ads_type", 2));
        AdLoops.until(() -> shownAd(slot) != null);
        assertEquals(COLLAPSIBLE, shownAd(slot));
    }

    /** Without a banner, the home slot shows the remote cross-promotion when show_cross_ads_banner is on, else nothing. */
    @Test
    public void failedLoadFallsBackToCrossPromotion() {
        AdRequest.failLoads = true;
        Map<String, Object> remote = new HashMap<>();
        remote.put("show_cross_ads_banner", true);
        remote.put("no_ads_model", "{\"type\":2,\"action_link\":\"https://example.org\",\"headline\":\"Pro\",\"body\":\"No ads\"}");
        FrameLayout slot = onScreen(openHome(remote), R.id.banner_ad_frame);
        AdLoops.until(() -> slot.findViewById(R.id.headline) != null);
        assertEquals("Pro", ((TextView) slot.findViewById(R.id.headline)).getText().toString());
        assertNull(find(slot, AdView.class));

        FrameLayout plain = onScreen(openHome(Collections.emptyMap()), R.id.banner_ad_frame);
        AdLoops.until(() -> plain.findViewById(R.id.adContainer).getVisibility() == View.GONE);
    }

    /**
     * The home slot stays empty with show_banner_on_home off, with base_ads_disable_banner_home_scr
     * on, or, while ads_record_banner_enable is on, when a banner's share of the screen passes
     * ads_record_max_ratio; a collapsible banner that does not fit gives way to a plain one.
     */
    @Test
    public void remoteSwitchesAndTheScreensAdShareDecideTheSlot() {
        assertEquals(0, ((FrameLayout) onScreen(openHome(Collections.singletonMap("show_banner_on_home", false)), R.id.banner_ad_frame)).getChildCount());
        assertEquals(0, ((FrameLayout) onScreen(openHome(Collections.singletonMap("base_ads_disable_banner_home_scr", true)), R.id.banner_ad_frame)).getChildCount());
        Map<String, Object> record = new HashMap<>();
        record.put("ads_record_banner_enable", true);
        record.put("ads_record_max_ratio", 0.05);
        assertEquals(0, ((FrameLayout) onScreen(openHome(record), R.id.banner_ad_frame)).getChildCount());

        record.put("ads_record_max_ratio", 0.3);
        record.put("bottom_wallpaper_list_ads_type", 2);
        FrameLayout slot = listSlot(record);
        AdLoops.until(() -> shownAd(slot) != null);
        assertEquals(BANNER, shownAd(slot));
    }
}
