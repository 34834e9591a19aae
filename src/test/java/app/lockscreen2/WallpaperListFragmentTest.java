/*
 * Robolectric test for adding a lock screen from the hub. It opens the add list, then reaches the
 * lock editor two ways: through the colours category chip, which sets a COLOR edit state, and
 * through a category's see-all grid. shown pumps the main looper a fixed number of times. find
 * re-lays out a list until a visible view appears, because list items only exist after measure and
 * layout.
 */
package app.lockscreen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.model.ContentType2;
import app.wallpaper.model.WallpaperCategory;
import wallpaper.viewmodel.WallpaperViewModel;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListFragmentTest {
    private HomeNewActivity hub;

    private Fragment shown() throws InterruptedException {
        // Twenty rounds of idling the main looper with a 10 ms sleep, then returns whatever
        // fragment sits in the frame.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The first shown view with this id in a laid-out list, once it is there. */
    private View find(int listId, int id) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            RecyclerView list = shown().requireView().findViewById(listId);
            // The raw ints act as measure specs; with no mode bits set they mean UNSPECIFIED with
            // these sizes.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            for (int c = 0; c < list.getChildCount(); c++) {
                View found = list.getChildAt(c).findViewById(id);
                // Only visible matches count, so a hidden view with the same id is skipped.
                if (found != null && found.getVisibility() == View.VISIBLE) return found;
            }
        }
        // The failure message gives the resource name of the id that never appeared.
        throw new AssertionError("not shown: " + hub.getResources().getResourceName(id));
    }

    // Job 4: add a lock screen; the colour shortcut and a category's grid lead to the lock editor.
    @Test
    public void picksLeadToLockEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FreshProcess.start(app);
        // home_nav 1 opens the tab that holds the add-new button.
        hub = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent(app, HomeNewActivity.class).putExtra("home_nav", 1)).setup().get();
        shown().requireView().findViewById(R.id.set_new_button).performClick();
        assertTrue(shown() instanceof WallpaperListFragment);

        WallpaperViewModel viewModel = WallpaperViewModel.FACTORY.create(hub);
        // Waits for the category rows before taking the nested chip list.
        find(R.id.recycler_view, R.id.group_see_all);
        RecyclerView chips = (RecyclerView) find(R.id.recycler_view, R.id.category_row_list);
        String colors = null;
        // The chip titles show group names, so the group whose category is "colors" gives the
        // title to look for.
        for (WallpaperCategory group : viewModel.getGroupsLive().getValue()) {
            if ("colors".equals(group.getCategory())) colors = group.getName();
        }
        View chip = null;
        // Scrolls the chip list one position at a time and lays it out so each holder exists,
        // stopping at the chip titled with that name.
        for (int p = 0; chip == null; p++) {
            chips.scrollToPosition(p);
            chips.measure(1080, 400);
            chips.layout(0, 0, 1080, 400);
            View item = chips.findViewHolderForAdapterPosition(p).itemView;
            TextView title = item.findViewById(R.id.category_title);
            if (title.getText().toString().equals(colors)) chip = item;
        }
        chip.performClick();
        assertTrue(shown() instanceof LockSettingsFragment);
        assertEquals(ContentType2.COLOR, viewModel.getEditStateLive().getValue().getType());

        // Popping the editor returns to the add list for the see-all path.
        hub.getSupportFragmentManager().popBackStack();
        find(R.id.recycler_view, R.id.group_see_all).performClick();
        Fragment grid = shown();
        assertTrue(grid instanceof AllWallpapersFragment);
        assertNotNull(grid.requireArguments().getString("extra_category"));
        RecyclerView items = grid.requireView().findViewById(R.id.item_list);
        // Grid items load asynchronously, so the grid is laid out for up to 300 rounds until it
        // has a child.
        for (int i = 0; i < 300 && items.getChildCount() == 0; i++) {
            shown();
            items.measure(1080, 1920);
            items.layout(0, 0, 1080, 1920);
        }
        items.getChildAt(0).performClick();
        assertTrue(shown() instanceof LockSettingsFragment);
    }
}
