/*
 * Exercises the FullNativeAd from AdManager: loading with a callback, showing it over a
 * HomeNewActivity, the close button's countdown, and the ad's expiry. The steps must run in order:
 * load, wait for isAdAvailable, then show. Once the ad is closed, getNativeAd is null, so it is
 * loaded again before the expiry check. A second test shows that a failing load still runs its
 * callback, and a third pins the pre-Android 11 branch of getStatusBarHeight by setting SDK_INT
 * through reflection.
 */
package ads.nativebanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdLoops;
import ads.nativead.FullNativeAd;
import app.ads.common.AdsExtensionKt;
import app.config.AdManager;

/** The native ad shown full screen over the hub, as its interstitials do, with its countdown, close and expiry. */
@RunWith(RobolectricTestRunner.class)
public class NativeFullScreenAdTest {

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void adCoversTheScreenClosesAfterItsCountdownAndExpiresAfterFourHours() {
        FullNativeAd ad = AdManager.getInstance().getNativeFullAd();

        // A one-element array lets the lambda record the callback.
        boolean[] loaded = {false};
        ad.load(() -> loaded[0] = true);
        AdLoops.until(() -> loaded[0] && ad.isAdAvailable());

        HomeNewActivity activity = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        List<Boolean> closed = new ArrayList<>();
        // closed collects each value passed to the close callback; after one close it must hold
        // exactly true.
        ad.showAd(activity, closed::add, false, false);
        AdLoops.until(ad::isShowing);
        View cover = activity.findViewById(R.id.native_full_root);
        assertEquals("Test ad ca-app-pub-1234567890123456/7422564879", ((TextView) cover.findViewById(R.id.ad_headline)).getText().toString());
        View close = cover.findViewById(R.id.close_button);
        // The close button starts disabled and must turn enabled within 3 s of looper time.
        assertFalse(close.isEnabled());

        AdLoops.after(Duration.ofSeconds(3), close::isEnabled);
        close.performClick();
        // Within 500 ms of the click the cover view is gone from the activity.
        AdLoops.after(Duration.ofMillis(500), () -> activity.findViewById(R.id.native_full_root) == null);
        assertEquals(List.of(true), closed);
        // Showing and closing the ad leaves it with no ad held.
        assertNull(ad.getNativeAd());

        ad.load(() -> { });
        AdLoops.until(() -> ad.getNativeAd() != null);
        // A freshly loaded ad that is never shown is dropped once 4 hours pass.
        AdLoops.after(Duration.ofHours(4), () -> ad.getNativeAd() == null);
    }

    /** A load that fails still calls back, so whoever waits on it goes on. */
    @Test
    public void failedLoadStillCallsBack() {
        AdRequest.failLoads = true;
        try {
            FullNativeAd ad = AdManager.getInstance().getNativeFullAd();
            boolean[] done = {false};
            ad.load(() -> done[0] = true);
            AdLoops.until(() -> done[0]);
            assertNull(ad.getNativeAd());
        } finally {
            AdRequest.failLoads = false;
        }
    }

    /** Below Android 11, an edge-to-edge ad's top margin is the status bar's own height. */
    @Test
    public void statusBarHeightBeforeAndroid11IsThePlatformDimen() {
        Application app = RuntimeEnvironment.getApplication();
        // The real SDK level is saved so the finally block can put it back.
        int sdk = Build.VERSION.SDK_INT;
        // Q is API 29, below Android 11 (API 30), which selects the branch under test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            // The expected value is the platform's own status_bar_height dimen, looked up in the
            // android package.
            int id = app.getResources().getIdentifier("status_bar_height", "dimen", "android");
            assertEquals(app.getResources().getDimensionPixelSize(id), AdsExtensionKt.getStatusBarHeight(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
