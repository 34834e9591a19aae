package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alretra.lockscreen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ads.AdLoops;
import ads.style.AdSize2;
import ads.style.AdStyle;
import ads.style.AdVisibility;
import app.config.AdManager;
import app.config.AppConfigInitializer;
import model.NoAdsModel;

/** The in-screen native ad, as a screen asks AdManager's ad provider for it. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdPresenterTest {
    private final Map<String, Object> remote = new HashMap<>();
    private ComponentActivity activity;
    private FrameLayout frame;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigInitializer.initialize(app, 60 * 1000L);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(remote);
        // as BaseAdsApplication registers the in-app native ad
        NativeAdPresenter presenter = new NativeAdPresenter();
        presenter.setupAdConfig(app, "native-unit", "in_app_native_id");
        AdManager.getInstance().setAdProvider(presenter);
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        frame = new FrameLayout(activity);
        frame.setTag("settings");
        activity.setContentView(frame);
    }

    @After
    public void tearDown() {
        AdRequest.failLoads = false;
    }

    private void show(AdStyle style) {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(activity)).setDefaultsAsync(remote);
        AdManager.getInstance().getAdProvider().showNativeAd(activity, activity, frame, style);
    }

    @Test
    public void screenShowsTheLoadedAdThenRefreshesItAtMostThreeTimes() {
        remote.put("native_settings_refresh_time", 5000L);
        remote.put("native_max_refresh_count", 1L);
        show(new AdStyle.Builder().setAdSize(AdSize2.MEDIUM).build());
        AdLoops.until(() -> frame.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Test ad native-unit", ((TextView) frame.findViewById(R.id.headline)).getText().toString());

        Set<NativeAdData> shown = new HashSet<>();
        new ViewModelProvider(activity).get(NativeAdViewModel.class).getAds().observeForever(shown::add);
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
        show(new AdStyle.Builder().setVisibility(AdVisibility.SHOW_CROSS).setMediaStyle(cross).build());
        AdLoops.until(() -> frame.getChildAt(0) instanceof NativeAdView);
        assertEquals("Cross app", ((TextView) frame.findViewById(R.id.headline)).getText().toString());

        // another screen, whose style keeps no space for a missing ad
        ComponentActivity screen = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        FrameLayout slot = new FrameLayout(screen);
        screen.setContentView(slot);
        AdManager.getInstance().getAdProvider().showNativeAd(screen, screen, slot, new AdStyle.Builder().build());
        AdLoops.until(() -> slot.getVisibility() == View.GONE);
    }
}
