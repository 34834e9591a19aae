/*
 * Checks the daily cap on rewarded ads on the set-wallpaper sheet of a saved lock screen. The ad
 * history lives in the ads_log.xml shared preferences under show_reward_time_count and
 * last_show_reward_time; the test writes those keys directly to place the app at the cap or past
 * it, then reads the count back. openSheet saves a wallpaper, opens the hub on tab 1 and clicks
 * through the preview and lock settings to reach the sheet, while settle drives the main looper
 * between steps. The outcome is read from the sheet's HomeType status and from the lock-screen
 * bitmap held by the shadow WallpaperManager.
 */
package ads.reward;

import static app.wallpaper.model.Suspend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.lockscreen2.WallpaperConfirmDialog;
import app.wallpaper.model.LockScreenItem;
import app.wallpaper.model.WallpaperModel;
import wallpaper.viewmodel.WallpaperViewModel;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rewarded ad's daily cap, on the set-wallpaper sheet that plays it. */
@RunWith(RobolectricTestRunner.class)
public class RewardManagerImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSheet and read by settle, so settle works only after the hub is built.
     */
    private HomeNewActivity hub;

    @Before
    public void setUp() {
        FreshProcess.start(app);
    }

    /**
     * Runs up to 300 rounds of 100 ms of looper time plus 10 ms of real sleep for background work,
     * at most 30 s of looper time, fails if the condition never holds, and returns the fragment in
     * R.id.frame so callers can chain on it.
     */
    private Fragment settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The set-wallpaper sheet of a saved lock screen, from My lock screens' customize lock. */
    private WallpaperConfirmDialog openSheet() throws Exception {
        // Granted so the saved wallpaper can be read back for My lock screens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // await blocks until the save reports through its callback, so the hub opens with the item
        // already stored.
        await(c -> new WallpaperModel(app).saveWallpaper(new LockScreenItem(), bitmap, null, "", c));
        hub = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent(app, HomeNewActivity.class).putExtra("home_nav", 1)).setup().get();
        // One pass with an always-true condition just returns the fragment now shown.
        ViewPager2 pager = settle(() -> true).requireView().findViewById(R.id.preview_pager);
        // ViewPager2 holds a RecyclerView as its child; the click must wait until the current
        // page's holder is bound.
        settle(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()) != null);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem())
                .itemView.findViewById(R.id.preview_lock).performClick();
        WallpaperViewModel model = WallpaperViewModel.FACTORY.create(hub);
        // Done is pressed only once the edit state has a current bitmap.
        settle(() -> model.getEditStateLive().getValue().getCurrentBitmap() != null)
                .requireView().findViewById(R.id.lock_settings_done).performClick();
        settle(() -> hub.getSupportFragmentManager().findFragmentByTag("set_wallpaper") != null);
        return (WallpaperConfirmDialog) hub.getSupportFragmentManager().findFragmentByTag("set_wallpaper");
    }

    private Bitmap lockWallpaper() {
        // The bitmap applied to the lock screen, or null while none has been set.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK);
    }

    // With daily_show_reward_time_count ads already shown today, the sheet's ad is refused and Set
    // applies nothing; on the next day the count starts over and Set plays the ad and applies.
    @Test
    public void dailyCapHoldsTheRewardedAdUntilTomorrow() throws Exception {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app))
                .setDefaultsAsync(Map.of("daily_show_reward_time_count", 1L));
        SharedPreferences log = app.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE);
        // A count of 1 with a last show time of now puts today at the cap; commit writes
        // synchronously, so the sheet reads these values.
        log.edit().putInt("show_reward_time_count", 1).putLong("last_show_reward_time", System.currentTimeMillis()).commit();
        WallpaperConfirmDialog sheet = openSheet();
        settle(() -> sheet.getStatus() == HomeType.LIMIT);
        View set = sheet.requireView().findViewById(R.id.bottomLayout);
        set.performClick();
        // Both the refused Set and the check below follow a settle, so nothing is still pending
        // when the wallpaper is read.
        settle(() -> true);
        assertEquals(HomeType.LIMIT, sheet.getStatus());
        assertNull(lockWallpaper());

        // Moving the last show a full day back makes the stored count belong to an earlier day.
        log.edit().putLong("last_show_reward_time", System.currentTimeMillis() - 24 * 3600_000L).commit();
        set.performClick();
        // The first Set plays the ad and the status turns to SUCCESS; only the second Set applies
        // the wallpaper.
        settle(() -> sheet.getStatus() == HomeType.SUCCESS);
        set.performClick();
        settle(() -> lockWallpaper() != null);
        // The count started over for the new day and one ad was shown, so it reads 1 again.
        assertEquals(1, log.getInt("show_reward_time_count", 0));
        assertNotNull(lockWallpaper());
    }
}
