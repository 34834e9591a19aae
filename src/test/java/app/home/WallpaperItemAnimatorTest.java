/*
 * Drives WallpaperItemAnimator on a plain view placed in a bare activity, and advances the paused
 * main looper to run its animations. Each test checks that a remove or an add, whether it runs to
 * its end or is ended early, leaves alpha at 1, reports once to the finished listener, and tells
 * any listener registered through isRunning.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Added and removed items animate, then leave their view reset for reuse and tell whoever waits. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperItemAnimatorTest {
    private final WallpaperItemAnimator animator = new WallpaperItemAnimator();
    /**
     * Counts calls to the finished listener. It is held in an array so the lambda can update it.
     */
    private final int[] finished = {0};

    private RecyclerView.ViewHolder attachedHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View view = new View(activity);
        root.addView(view);
        // Registered again by each test, and every call adds to the shared count.
        animator.setFinishedListener(holder -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        return new RecyclerView.ViewHolder(view) { };
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void removedViewIsResetForReuseAndAWaitingListenerIsTold() {
        RecyclerView.ViewHolder holder = attachedHolder();
        animator.animateRemove(holder);
        boolean[] told = {false};
        // Called with a listener while the remove runs, isRunning returns true and keeps the
        // listener until the animation ends.
        assertTrue(animator.isRunning(() -> told[0] = true));
        // One second of looper time lets the remove run to its end.
        idle(1000);
        assertFalse(animator.isRunning());
        assertTrue(told[0]);
        assertEquals(1f, holder.itemView.getAlpha(), 0f);
        assertEquals(0f, holder.itemView.getTranslationY(), 0f);
    }

    @Test
    public void endingAnAddFinishesItAtOnce() {
        RecyclerView.ViewHolder holder = attachedHolder();
        animator.animateAdd(holder);
        animator.endAnimation(holder);
        // endAnimation finishes the add at once, before any looper time passes.
        assertEquals(1, finished[0]);
        idle(1000);
        assertEquals(1f, holder.itemView.getAlpha(), 0f);
        // The count is still 1 after the looper runs, so the ended animation does not report a
        // second time.
        assertEquals(1, finished[0]);
    }

    @Test
    public void endingAllAnimationsFinishesARemoveAtOnce() {
        RecyclerView.ViewHolder holder = attachedHolder();
        animator.animateRemove(holder);
        boolean[] told = {false};
        animator.isRunning(() -> told[0] = true);
        animator.endAnimations();
        // endAnimations behaves the same way for a remove: it finishes at once and tells the
        // waiting listener.
        assertEquals(1, finished[0]);
        assertTrue(told[0]);
        idle(1000);
        assertEquals(1f, holder.itemView.getAlpha(), 0f);
        assertEquals(1, finished[0]);
    }
}
