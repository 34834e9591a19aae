package ads.nativebanner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.alretra.lockscreen.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import ads.AdLoops;
import ads.placement.AdPlacement;
import ads.screen.AdFormat;
import ads.screen.TestAdsActivity;
import ads.style.AdSize2;
import ads.style.AdStyle;
import app.ads.common.AdsExtensionKt;
import app.config.AdManager;
import app.config.AppConfigInitializer;

/** The native banner at the bottom of a screen (its collapsible native slot). */
@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdTest {

    @Test
    public void bannerShowsLargeOverTheAnchorsThenATapMovesToTheNextAdSmall() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigInitializer.initialize(app, 60 * 1000L);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app))
                .setDefaultsAsync(Collections.singletonMap("load_next_native_banner", true));

        ActivityController<TestAdsActivity> controller = Robolectric.buildActivity(TestAdsActivity.class).setup();
        TestAdsActivity screen = controller.get();
        FrameLayout slot = screen.slot;
        View anchor = new View(screen);
        FrameLayout.LayoutParams anchorParams = new FrameLayout.LayoutParams(10, 10);
        anchorParams.bottomMargin = 16;
        screen.addContentView(anchor, anchorParams);

        screen.showAds(slot, AdFormat.NATIVE_COLLAPSE, AdPlacement.Collapse.INSTANCE,
                new AdStyle.Builder().setAdSize(AdSize2.COLLAPSIBLE).build(), Collections.singletonList(anchor));
        AdLoops.until(() -> slot.getChildAt(0) instanceof NativeAdView);
        int large = AdsExtensionKt.adaptiveHeight(screen, true);
        int small = AdsExtensionKt.adaptiveHeight(screen, false);
        assertEquals(large, slot.getLayoutParams().height);
        assertEquals("Test ad ca-app-pub-1234567890123456/7422564879", ((TextView) slot.findViewById(R.id.headline)).getText().toString());
        assertEquals(16 + small, anchorParams.bottomMargin);

        View first = slot.getChildAt(0);
        View band = slot.findViewById(R.id.clickableArea);
        band.layout(0, 0, 100, 100);
        long now = SystemClock.uptimeMillis();
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 10, 0));
        AdLoops.until(() -> slot.getChildAt(0) != first && slot.getChildAt(0) instanceof NativeAdView);
        assertEquals(small, slot.getLayoutParams().height);

        controller.pause().stop().destroy();
        assertEquals(16, anchorParams.bottomMargin);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(Collections.emptyMap());
    }
}
