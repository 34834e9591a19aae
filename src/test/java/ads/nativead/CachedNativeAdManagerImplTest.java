package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.alretra.lockscreen.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ads.AdLoops;
import ads.screen.LoadTogetherHelper;
import ads.style.AdSize2;
import ads.style.AdStyle;
import ads.style.BannerAd;
import app.config.AdManager;

/** The cached natives of the start pages: loaded together before the pages, shared by their frames. */
@RunWith(RobolectricTestRunner.class)
public class CachedNativeAdManagerImplTest {
    @Test
    public void pagesLoadTogetherShareTheAdAndReloadItOnceShown() {
        BannerAd page = AdManager.getInstance().getBannerAd("start-page");
        boolean[] done = {false};
        new LoadTogetherHelper(Arrays.asList(page, AdManager.getInstance().getBannerAd("start-language")), 5000)
                .loadTogether(() -> done[0] = true);
        AdLoops.until(() -> done[0]);
        assertTrue(page.hasNativeAd());
        assertTrue(AdManager.getInstance().getBannerAd("start-language").hasNativeAd());

        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        first.setId(View.generateViewId());
        second.setId(View.generateViewId());
        screen.addView(first);
        screen.addView(second);
        activity.setContentView(screen);
        AdStyle style = new AdStyle.Builder().setAdSize(AdSize2.LARGE).build();
        // as the start pages show it: each frame gets the cached ad, and a load if none is cached
        page.show(first, style);
        page.show(second, style);
        for (FrameLayout frame : Arrays.asList(first, second)) {
            assertTrue(frame.getChildAt(0) instanceof NativeAdView);
            assertEquals("Test ad ca-app-pub-1234567890123456/7422564879", ((TextView) frame.findViewById(R.id.headline)).getText().toString());
        }

        // not shown yet: the cached ad is kept
        NativeAdView shownFirst = (NativeAdView) first.getChildAt(0);
        NativeAdView shownSecond = (NativeAdView) second.getChildAt(0);
        page.show(first, style);
        assertSame(shownFirst, first.getChildAt(0));
        // shown now (its impression is recorded on screen): the next load replaces it
        shadowOf(Looper.getMainLooper()).idle();
        page.show(first, style);
        AdLoops.until(() -> first.getChildAt(0) instanceof NativeAdView && first.getChildAt(0) != shownFirst);
        assertTrue(second.getChildAt(0) instanceof NativeAdView);
        assertNotSame(shownSecond, second.getChildAt(0));
    }
}
