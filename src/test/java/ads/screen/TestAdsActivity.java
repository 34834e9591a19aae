package ads.screen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;

/**
 * A screen with one ad slot, for the ad tests while no screen of the app can host them.
 */
public class TestAdsActivity extends BaseAdsActivity {
    public FrameLayout slot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slot = new FrameLayout(this);
        slot.setId(android.R.id.custom);
        setContentView(slot);
    }

    @Override
    public String getEventName() {
        return "test_scr";
    }

    /**
     * Lets the given time pass on the main looper. Ad loads resolve their unit ids on a background
     * dispatcher first, so the looper is run a few times around it.
     */
    public static void idle(long millis) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    private static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
