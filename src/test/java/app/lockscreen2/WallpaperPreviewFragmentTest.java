/*
 * Robolectric tests for My lock screens, the hub tab that pages through saved lock screens.
 * openMyLockScreens starts a fresh process and database, saves two lock screens, and opens the hub
 * on that tab. WallpaperHomeFragmentTest reuses it along with shown. The main test sets the second
 * page as current, then opens customize home, customize lock and add new, and checks each screen's
 * arguments. The second test checks that PreviewAdapter ignores taps from a holder that has no
 * adapter position.
 */
package app.lockscreen2;

import static app.wallpaper.model.Suspend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.wallpaper.model.LockScreenItem;
import app.wallpaper.model.WallpaperModel;
import app.wallpaper.model.WallpaperUtilsKt;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;
import com.norravo.wallpaper.database.LockScreenDatabase;
import com.norravo.wallpaper.view.PreviewAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewFragmentTest {
    private HomeNewActivity hub;

    /**
     * Package-visible so WallpaperHomeFragmentTest can use the same looper pumping. It idles the
     * main looper 20 times with 10 ms sleeps and returns the frame's fragment.
     */
    static Fragment shown(HomeNewActivity hub) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private View page(int id) throws InterruptedException {
        ViewPager2 pager = shown(hub).requireView().findViewById(R.id.preview_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The pager's first child is its internal RecyclerView; the view is looked up in the
        // holder of the current page.
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(id);
    }

    private Fragment back() throws InterruptedException {
        hub.getSupportFragmentManager().popBackStack();
        return shown(hub);
    }

    /** My lock screens, from the hub's second tab, with two saved lock screens. */
    static HomeNewActivity openMyLockScreens(Application app) throws Exception {
        // Resets process state and clears the database singleton so this run opens a fresh
        // database holding only the two saves below.
        FreshProcess.start(app);
        LockScreenDatabase.setInstance(null);
        // Image-reading permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        WallpaperModel model = new WallpaperModel(app);
        // Two 90×160 lock screens, red then blue, are saved as new items with an empty effect
        // path.
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            await(c -> model.saveWallpaper(new LockScreenItem(), bitmap, null, "", c));
        }
        Intent intent = new Intent(app, HomeNewActivity.class).putExtra("home_nav", 1);
        return Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
    }

    // Job 3: the saved lock screens in the pager; set one as current, customize home and lock,
    // add new.
    @Test
    public void myLockScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        hub = openMyLockScreens(app);
        ViewPager2 pager = shown(hub).requireView().findViewById(R.id.preview_pager);
        // The two saves give exactly two pages.
        assertEquals(2, pager.getAdapter().getItemCount());

        pager.setCurrentItem(1, false);
        // Index 1 of the stored list is taken as the lock screen on page 1.
        List<LockScreenItem> saved = await(c -> new WallpaperModel(app).getWallpaperList(c));
        long second = saved.get(1).getLockId();
        shown(hub).requireView().findViewById(R.id.set_default_button).performClick();
        // Waits up to 300 rounds for the set to make the second lock screen current.
        for (int i = 0; i < 300 && WallpaperUtilsKt.getLockScreenId(app) != second; i++) shown(hub);
        assertEquals(second, WallpaperUtilsKt.getLockScreenId(app));

        page(R.id.home_button).performClick();
        Fragment home = shown(hub);
        assertTrue(home instanceof WallpaperHomeFragment);
        // Customize home receives the page's lock id.
        assertEquals(second, home.requireArguments().getLong("extra_lock_id"));

        assertTrue(back() instanceof WallpaperPreviewFragment);
        page(R.id.preview_lock).performClick();
        Fragment lock = shown(hub);
        assertTrue(lock instanceof LockSettingsFragment);
        // The lock editor is told it was opened from the preview.
        assertTrue(lock.requireArguments().getBoolean("extra_from_preview"));

        assertTrue(back() instanceof WallpaperPreviewFragment);
        shown(hub).requireView().findViewById(R.id.set_new_button).performClick();
        assertTrue(shown(hub) instanceof WallpaperListFragment);
    }

    // A tap on a preview whose row has no adapter position (e.g. while it is removed) does nothing.
    @Test
    public void tapOnAPreviewWithNoPositionDoesNothing() {
        List<Long> tapped = new ArrayList<>();
        // Both click callbacks record the id they get. They return Unit because they stand in for
        // Kotlin function types.
        PreviewAdapter adapter = new PreviewAdapter(id -> { tapped.add(id); return Unit.INSTANCE; },
                id -> { tapped.add(id); return Unit.INSTANCE; });
        adapter.setItems(List.of(new LockScreenItem()));
        // The holder is created but never bound, so it has no adapter position
        // (RecyclerView.NO_POSITION).
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        holder.itemView.findViewById(R.id.home_button).performClick();
        holder.itemView.findViewById(R.id.preview_lock).performClick();
        assertTrue(tapped.isEmpty());
    }
}
