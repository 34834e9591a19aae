/*
 * Builds one lock-screen card through ClockWidgetAdapter and checks what it shows. The first test
 * turns a list of "type|span" strings into widget views in the card's row. The second binds the
 * same holder several times and checks that the clock's height is scaled once. It also checks that
 * a plain item then resets the clock's scale and height. Each test creates the holder with
 * onCreateViewHolder and binds it directly with bindItem, without a RecyclerView.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.home.widget.BatteryCircleView;
import app.extensions.ExtensionsKt;
import app.home.widget.BatteryInfoView;
import app.wallpaper.model.LockScreenItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock-screen cards build their widgets from the stored "type|span" strings. */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetAdapterTest {
    @Test
    public void widgetsAreCreatedFromTheStoredStrings() {
        Context context = RuntimeEnvironment.getApplication();
        LockScreenItem item = new LockScreenItem();
        // Three strings go in, but the row is expected to hold two children, so the "99|1" entry
        // produces no view.
        item.setWidgets(Arrays.asList("1|1", "13|2", "99|1"));
        // The card is bound with widgetTop set, and the row read below is leftLayout.
        item.setWidgetTop(true);
        ArrayList<LockScreenItem> items = new ArrayList<>(Arrays.asList(item));
        ClockWidgetAdapter adapter = new ClockWidgetAdapter(items, position -> null, () -> null);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.bindItem(holder, 0);

        android.widget.LinearLayout row = ((ClockWidgetAdapter.ClockViewHolder) holder).getBinding().leftLayout;
        assertEquals(2, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof BatteryCircleView);
        assertTrue(row.getChildAt(1) instanceof BatteryInfoView);
        // The view keeps its source string as its tag, so the second child is matched to "13|2".
        assertEquals("13|2", row.getChildAt(1).getTag());
        // A span of 2 gives twice the width of a span of 1, e.g. 2 × the first child's width.
        assertEquals(2 * row.getChildAt(0).getLayoutParams().width, row.getChildAt(1).getLayoutParams().width);
    }

    /** A rebound card keeps its clock's scaled height, and a card of scale 1 drops an earlier card's scale. */
    @Test
    public void reboundClockIsScaledOnce() {
        Context context = RuntimeEnvironment.getApplication();
        LockScreenItem item = new LockScreenItem();
        item.setScaleY(1.5f);
        ArrayList<LockScreenItem> items = new ArrayList<>(Arrays.asList(item));
        ClockWidgetAdapter adapter = new ClockWidgetAdapter(items, position -> null, () -> null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        ClockWidgetAdapter.ClockViewHolder clockHolder = (ClockWidgetAdapter.ClockViewHolder) holder;
        View root = clockHolder.getBinding().getRoot();
        // Expected height is 72 dp in pixels times 1.5, truncated by the int cast.
        int scaled = (int) (ExtensionsKt.dpToPx(72, context) * 1.5f);

        // The holder is bound, measured and laid out at 1080 px wide, then bound again. The second
        // bind must leave the height at a single scaling rather than 72 dp × 1.5 × 1.5.
        adapter.bindItem(holder, 0);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        adapter.bindItem(holder, 0);
        assertEquals(scaled, clockHolder.getBinding().clock.getLayoutParams().height);

        // A default item replaces the scaled one in the same holder, so the leftover scaleY and
        // fixed height must be undone on rebind.
        items.set(0, new LockScreenItem());
        adapter.bindItem(holder, 0);
        assertEquals(1f, clockHolder.getBinding().clock.getScaleY(), 0f);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, clockHolder.getBinding().clock.getLayoutParams().height);
    }
}
