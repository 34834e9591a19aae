package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import com.alretra.lockscreen.screens.StartFlow;
import ads.AdLoops;
import app.config.AdManager;

/** The cached native of the start pages: the splash loads it with its other ads, both page frames show it. */
@RunWith(RobolectricTestRunner.class)
public class CachedNativeAdManagerImplTest {

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashLoadsTheStartPageAdAndBothFramesShowIt() throws Exception {
        Intent pagesIntent = StartFlow.toStartPage();
        // The splash started the load; on a busy machine it may still be finishing.
        AdLoops.until(() -> AdManager.getInstance().getBannerAd("start-page").hasNativeAd());

        Activity pages = StartFlow.open(pagesIntent);
        for (int id : Arrays.asList(R.id.start_ad_frame_first, R.id.start_ad_frame_second)) {
            FrameLayout frame = pages.findViewById(id);
            assertTrue(frame.getChildAt(0) instanceof NativeAdView);
            assertTrue(((TextView) frame.findViewById(R.id.headline)).getText().toString().startsWith("Test ad ca-app-pub-"));
        }
        assertEquals(android.view.View.VISIBLE, pages.findViewById(R.id.start_ad_frame_first).getVisibility());
    }
}
