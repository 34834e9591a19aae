/*
 * Drives the permission wizard, opened with init_param 3, under Robolectric and checks its native
 * ad slot against remote config values. Remote defaults are set through FirebaseRemoteConfig
 * before the activity is built, so the wizard sees them when it starts. tearDown resets them and
 * the failLoads switch because both are process-wide and would otherwise carry into the next test.
 * One test follows the ad through its refresh rounds by observing the NativeAdViewModel's
 * LiveData; the other checks the empty slot and the collapsed slot.
 */
package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.PermissionActivity;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ads.AdLoops;

/** The in-screen native ad, on the permission wizard as the Settings tab opens it (NATIVE_SMALL). */
@RunWith(RobolectricTestRunner.class)
public class NativeAdPresenterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FreshProcess.start(app);
    }

    @After
    public void tearDown() {
        // failLoads is static, so it stays on after a failing test unless it is turned off here.
        AdRequest.failLoads = false;
        // Setting an empty map replaces whatever defaults the test set, so the next test starts
        // from the app's own values.
        remote(Collections.emptyMap());
    }

    private void remote(Map<String, Object> values) {
        // The FirebaseApp is initialised first so getInstance has an app to bind the config to.
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app)).setDefaultsAsync(values);
    }

    private PermissionActivity wizard() {
        // setup() runs create, start and resume, so the returned activity has already begun
        // loading its ad.
        return Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("init_param", 3)).setup().get();
    }

    @Test
    public void wizardShowsTheLoadedAdThenRefreshesItAtMostThreeTimes() {
        Map<String, Object> values = new HashMap<>();
        values.put("enable_native_permission", true);
        // A 5000 ms refresh time matches the 5 s the looper is advanced per round below.
        values.put("native_permission_scr_refresh_time", 5000L);
        values.put("native_max_refresh_count", 1L);
        remote(values);
        PermissionActivity screen = wizard();
        FrameLayout slot = screen.findViewById(R.id.permission_screen);
        AdLoops.until(() -> slot.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Test ad ca-app-pub-1234567890123456/7422564879", ((TextView) slot.findViewById(R.id.headline)).getText().toString());

        Set<NativeAdData> shown = new HashSet<>();
        // The provider scoped to the activity returns the wizard's own view model, and
        // observeForever delivers the current value at once, so the ad already shown is the first
        // entry; the set counts each distinct ad once, so 4 means that ad plus three replacements.
        new ViewModelProvider(screen).get(NativeAdViewModel.class).getAds().observeForever(shown::add);
        // each shown ad is replaced 5 s after its impression, three times (the cap is never below 3)
        AdLoops.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return shown.size() == 4;
        });
        // Ten more rounds of 5 s each, 50 s of looper time, with no new ad prove the refresh cap
        // has been reached.
        int[] rounds = {0};
        AdLoops.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return ++rounds[0] == 10;
        });
        assertEquals(4, shown.size());
    }

    /** The remote switch off keeps the slot empty; a failed load collapses it (the app's style has no cross ad). */
    @Test
    public void switchOffOrFailedLoadLeavesNoAd() {
        FrameLayout off = wizard().findViewById(R.id.permission_screen);
        // The condition is always true, so this only lets 5 s pass before the slot is checked.
        AdLoops.after(Duration.ofSeconds(5), () -> true);
        assertNull(off.getChildAt(0));

        remote(Collections.singletonMap("enable_native_permission", true));
        // Switch on but every load failing: the slot must end hidden and still empty.
        AdRequest.failLoads = true;
        FrameLayout failed = wizard().findViewById(R.id.permission_screen);
        AdLoops.until(() -> failed.getVisibility() == View.GONE);
        assertNull(failed.getChildAt(0));
    }
}
