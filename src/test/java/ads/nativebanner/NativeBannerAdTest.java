/*
 * Opens the start language screen through StartFlow and checks the native banner in its bottom
 * container. The container's height is compared with AdsExtensionKt.adaptiveHeight, true for the
 * large state and false for the collapsed one. A simulated tap on the clickableArea view must move
 * the slot from large to collapsed while the same ad stays in it.
 */
package ads.nativebanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.StartFlow;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdLoops;
import app.ads.common.AdsExtensionKt;

/**
 * The native banner at the bottom of the start language screen (start_language_ads_type 4, the
 * default): the splash loads it, the screen shows it large, a tap on its band collapses it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdTest {

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void languageScreenShowsTheBannerLargeThenATapCollapsesIt() throws Exception {
        Activity language = StartFlow.open(StartFlow.toLanguage());
        FrameLayout slot = language.findViewById(R.id.language_ad_container_bottom);
        AdLoops.until(() -> slot.getChildAt(0) instanceof NativeAdView);
        assertEquals(AdsExtensionKt.adaptiveHeight(language, true), slot.getLayoutParams().height);
        assertTrue(((TextView) slot.findViewById(R.id.headline)).getText().toString().startsWith("Test ad ca-app-pub-"));

        // The headline is saved before the tap so the check below shows the collapse kept this ad
        // rather than loading another.
        String headline = ((TextView) slot.findViewById(R.id.headline)).getText().toString();
        View band = slot.findViewById(R.id.clickableArea);
        // Under Robolectric the band has no size until it is laid out; a 100 by 100 box puts the
        // touch at (50, 10) inside it.
        band.layout(0, 0, 100, 100);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap for whatever listens to the
        // band's touches.
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 10, 0));
        // The height change may land on a later looper pass, so it is waited for rather than
        // asserted at once.
        AdLoops.until(() -> slot.getLayoutParams().height == AdsExtensionKt.adaptiveHeight(language, false));
        assertEquals(headline, ((TextView) slot.findViewById(R.id.headline)).getText().toString());
    }
}
