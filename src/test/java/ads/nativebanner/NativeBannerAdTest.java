package ads.nativebanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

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
import ads.nativead.AdPoller;
import ads.style.AdSize2;
import ads.style.AdStyle;
import app.ads.common.AdsExtensionKt;
import app.config.AdManager;
import app.config.AppConfigInitializer;

/** The native banner at the bottom of a screen (the collapsible native slot). */
@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdTest {

    @Test
    public void bannerShowsLargeOverTheAnchorsThenATapMovesToTheNextAdSmall() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigInitializer.initialize(app, 60 * 1000L);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app))
                .setDefaultsAsync(Collections.singletonMap("load_next_native_banner", true));
        // as BaseAdsApplication registers the default native banner
        NativeBannerAd banner = new NativeBannerAd(app, "bottom", false);
        banner.setAdIdsWithNext(app, "banner-unit", "", "native_id_banner_default");
        AdManager.getInstance().setNativeAd(banner);

        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        View anchor = new View(activity);
        LinearLayout.LayoutParams anchorParams = new LinearLayout.LayoutParams(10, 10);
        anchorParams.bottomMargin = 16;
        screen.addView(anchor, anchorParams);
        FrameLayout slot = new FrameLayout(activity);
        screen.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(screen);

        AdPoller poller = AdManager.getInstance().getNativeAd();
        poller.loadBanner("home");
        assertTrue(poller.attachToHost(activity, slot, activity,
                new AdStyle.Builder().setAdSize(AdSize2.COLLAPSIBLE).build(), Collections.singletonList(anchor)));
        AdLoops.until(() -> slot.getChildAt(0) instanceof NativeAdView);
        int large = AdsExtensionKt.adaptiveHeight(activity, true);
        int small = AdsExtensionKt.adaptiveHeight(activity, false);
        assertEquals(large, slot.getLayoutParams().height);
        assertEquals("Test ad banner-unit", ((TextView) slot.findViewById(R.id.headline)).getText().toString());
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
    }
}
