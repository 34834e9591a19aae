package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.home.widget.BatteryCircleView;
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
        item.setWidgets(Arrays.asList("1|1", "13|2", "99|1"));
        item.setWidgetTop(true);
        ArrayList<LockScreenItem> items = new ArrayList<>(Arrays.asList(item));
        ClockWidgetAdapter adapter = new ClockWidgetAdapter(items, position -> null, () -> null);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.bindItem(holder, 0);

        android.widget.LinearLayout row = ((ClockWidgetAdapter.ClockViewHolder) holder).getBinding().leftLayout;
        assertEquals(2, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof BatteryCircleView);
        assertTrue(row.getChildAt(1) instanceof BatteryInfoView);
        assertEquals("13|2", row.getChildAt(1).getTag());
        assertEquals(2 * row.getChildAt(0).getLayoutParams().width, row.getChildAt(1).getLayoutParams().width);
    }
}
