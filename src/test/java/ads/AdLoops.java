package ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, giving the ad loads' IO threads time, until a condition holds. */
public final class AdLoops {
    private AdLoops() {
    }

    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the ads did not get there in time", done.getAsBoolean());
    }

    /** Lets time pass on the main looper (delays, countdowns, expiries), then settles the loads it started. */
    public static void after(Duration time, BooleanSupplier done) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        until(done);
    }
}
