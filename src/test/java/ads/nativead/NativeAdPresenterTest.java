package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alretra.lockscreen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ads.AdLoops;
import ads.placement.AdPlacement;
import ads.screen.AdFormat;
import ads.screen.TestAdsActivity;
import ads.style.AdStyle;
import ads.style.AdVisibility;
import app.config.AdManager;
import app.config.AppConfigInitializer;
import model.NoAdsModel;

/** The in-screen native ad, as a screen asks AdManager's ad provider for it. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdPresenterTest {
    @After
    public void tearDown() {
        AdRequest.failLoads = false;
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(Collections.emptyMap());
    }

    private static TestAdsActivity show(AdStyle style) {
        TestAdsActivity screen = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
        screen.showAds(screen.slot, AdFormat.NATIVE_MEDIUM, AdPlacement.Default.INSTANCE, style, Collections.emptyList());
        return screen;
    }

    @Test
    public void screenShowsTheLoadedAdThenRefreshesItAtMostThreeTimes() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigInitializer.initialize(app, 60 * 1000L);
        Map<String, Object> remote = new HashMap<>();
        remote.put("native_test_scr_refresh_time", 5000L);
        remote.put("native_max_refresh_count", 1L);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(remote);
        TestAdsActivity screen = show(null);
        AdLoops.until(() -> screen.slot.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, screen.slot.getVisibility());
        assertEquals("Test ad ca-app-pub-1234567890123456/7422564879", ((TextView) screen.slot.findViewById(R.id.headline)).getText().toString());

        Set<NativeAdData> shown = new HashSet<>();
        new ViewModelProvider(screen).get(NativeAdViewModel.class).getAds().observeForever(shown::add);
        // each shown ad is replaced 5 s after its impression, three times (the cap is never below 3)
        AdLoops.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return shown.size() == 4;
        });
        int[] rounds = {0};
        AdLoops.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return ++rounds[0] == 10;
        });
        assertEquals(4, shown.size());
    }

    @Test
    public void failedLoadShowsTheStylesCrossAdOrCollapsesTheSlot() {
        AdRequest.failLoads = true;
        NoAdsModel cross = new NoAdsModel(2, "market://details?id=cross.app", "cross.app", null, false, null, null,
                null, "Cross app", "Try it", null, null, null, null, null, "Get");
        TestAdsActivity screen = show(new AdStyle.Builder().setVisibility(AdVisibility.SHOW_CROSS).setMediaStyle(cross).build());
        AdLoops.until(() -> screen.slot.getChildAt(0) instanceof NativeAdView);
        assertEquals("Cross app", ((TextView) screen.slot.findViewById(R.id.headline)).getText().toString());

        // the screen's default style keeps no space for a missing ad
        TestAdsActivity other = show(null);
        AdLoops.until(() -> other.slot.getVisibility() == View.GONE);
    }
}
