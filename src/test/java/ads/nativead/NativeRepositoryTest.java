/*
 * Checks NativeRepository.INSTANCE, the process-wide pool, using NativeAdData entries built around
 * an empty NativeAd with a chosen load time. The boolean passed to add and poll picks one of two
 * queues, and the test checks which entry, if any, poll hands back from each. The
 * native_repository_enable remote default, set through enable, decides whether add stores anything
 * at all.
 */
package ads.nativead;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.config.AppConfigInitializer;

/** The shared pool of loaded native ads that the screens take from before they load one. */
@RunWith(RobolectricTestRunner.class)
public class NativeRepositoryTest {
    private static NativeAdData ad(long loadedAgoMillis) {
        // The load time is now minus loadedAgoMillis; 16 minutes back gives an entry poll treats
        // as expired, 0 gives a fresh one.
        return new NativeAdData(new NativeAd(null, null, null, null, null, null, null, null),
                System.currentTimeMillis() - loadedAgoMillis);
    }

    private static void enable(boolean enabled) {
        Application app = RuntimeEnvironment.getApplication();
        // The app config is initialised before the remote default is written.
        AppConfigInitializer.initialize(app, 60 * 1000L);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app))
                .setDefaultsAsync(Collections.singletonMap("native_repository_enable", enabled));
    }

    @Test
    public void poolHandsOutFreshUnshownAdsInLoadOrderPerQueue() {
        NativeRepository pool = NativeRepository.INSTANCE;
        enable(true);
        NativeAdData expired = ad(16 * 60 * 1000L);
        NativeAdData first = ad(0);
        NativeAdData impressed = ad(0);
        impressed.setImpressedTime(System.currentTimeMillis());
        NativeAdData second = ad(0);
        NativeAdData full = ad(0);
        pool.add(expired, false);
        pool.add(first, false);
        pool.add(impressed, false);
        pool.add(second, false);
        pool.add(full, true);
        // second is taken out, so in the false queue only first is left that is fresh and not yet
        // impressed.
        pool.remove(second);

        // Each queue hands out its own entry; expired and impressed are passed over, so both
        // queues are empty afterwards.
        assertSame(full, pool.poll(true));
        assertSame(first, pool.poll(false));
        assertNull(pool.poll(false));
        assertNull(pool.poll(true));

        enable(false);
        // With the switch off this add stores nothing, so turning the switch back on still finds
        // the false queue empty.
        pool.add(ad(0), false);
        enable(true);
        assertNull(pool.poll(false));
        // The switch is turned off again before the test ends.
        enable(false);
    }
}
