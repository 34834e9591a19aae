/*
 * Tests save a lock screen through WallpaperModel and open WallpaperSettingsActivity on it with
 * ACTION_UPDATE_WALLPAPER and its id. open waits until the view model's edit state holds a bitmap
 * before anything is tapped. They then tap the LockSettingsFragment tools and the rows of the
 * panel in lock_dialog_container, reading state from WallpaperViewModel and saved rows back
 * through the same model. setUp clears the database singleton and installs a rewarded-ad manager
 * in AdManager; tearDown closes the database. idle advances the looper 500 ms, and waitUntil
 * repeats it up to 400 times.
 */
package com.norravo.wallpaper;

import static app.wallpaper.model.Suspend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import ads.reward.RewardManagerImpl;
import app.config.AdManager;
import app.fonts.FontFamily;
import app.lockscreen2.LockSettingsFragment;
import app.wallpaper.model.ContentType2;
import app.wallpaper.model.LockScreenItem;
import app.wallpaper.model.WallpaperImageLoader;
import app.wallpaper.model.WallpaperModel;
import wallpaper.viewmodel.WallpaperViewModel;
import weather.ForecastServer;
import weather.WeatherUtils;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.appsgenz.photopicker.PhotoSelectActivity;
import com.norravo.wallpaper.database.LockScreenDatabase;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lock chooser opens the editor on a saved lock screen (ACTION_UPDATE_WALLPAPER). */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsActivityTest {
    private Application app;
    private WallpaperModel model;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.start(app);
        // The singleton is cleared before a new model is created, so this test does not reuse an
        // earlier test's database.
        LockScreenDatabase.setInstance(null);
        model = new WallpaperModel(app);
        // "Set wallpaper" runs behind a rewarded ad, wired as the application wires it at start.
        RewardManagerImpl reward = new RewardManagerImpl(3);
        reward.initialize(app, "ca-app-pub-1234567890123456/8217210440", "reward_id");
        AdManager.getInstance().setAdRevenue(reward);
    }

    @After
    public void tearDown() {
        // Closing before clearing releases the database file held by this test before the next
        // test builds its own.
        LockScreenDatabase.getInstance().close();
        LockScreenDatabase.setInstance(null);
    }

    @Test
    public void editsASavedLockScreenAndStoresIt() throws Exception {
        long id = saveLockScreen();
        WallpaperSettingsActivity activity = open(id);
        View view = editor(activity).requireView();

        // The date, clock and left-shortcut tools each open a list in the panel, and one row of
        // each is tapped.
        view.findViewById(R.id.lock_date_text).performClick();
        click(view, R.id.list, 1);
        view.findViewById(R.id.lock_clock_text).performClick();
        click(view, R.id.secondList, 2);
        view.findViewById(R.id.lock_shortcut_left).performClick();
        click(view, R.id.contentList, 3);
        view.findViewById(R.id.lock_settings_done).performClick();
        idle();
        // Done opens the "set_wallpaper" sheet; tapping its bottomLayout saves the lock and
        // finishes the activity.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("set_wallpaper");
        waitUntil(() -> sheet.getView() != null);
        sheet.requireView().findViewById(R.id.bottomLayout).performClick();
        waitUntil(activity::isFinishing);

        LockScreenItem saved = await(c -> model.getLockItem(id, c));
        // Row 1 of the date list is stored as format 2, row 2 of the font list as Bitter, and row
        // 3 of the shortcut list as ACTION_DIAL.
        assertEquals(2, saved.getFormatDate());
        assertEquals(FontFamily.Bitter.INSTANCE.getId(), saved.getFont());
        assertEquals(Intent.ACTION_DIAL, saved.getShortcutLeft());
        List<LockScreenItem> all = await(c -> model.getWallpaperList(c));
        // Still one lock after saving, which shows the edit updated the existing row instead of
        // adding a new one.
        assertEquals(1, all.size());
    }

    @Test
    public void cancelLeavesTheLockScreenAsItWas() throws Exception {
        long id = saveLockScreen();
        WallpaperSettingsActivity activity = open(id);
        View view = editor(activity).requireView();

        view.findViewById(R.id.lock_date_text).performClick();
        // Row 3 is picked and then cancelled, so the stored format must stay at the saved 0.
        click(view, R.id.list, 3);
        view.findViewById(R.id.lock_settings_cancel).performClick();
        idle();

        assertTrue(activity.isFinishing());
        LockScreenItem kept = await(c -> model.getLockItem(id, c));
        assertEquals(0, kept.getFormatDate());
    }

    @Test
    public void eachPickerChangesTheLockScreenBeingEdited() throws Exception {
        long id = saveLockScreen(ContentType2.EMOJI);
        WallpaperSettingsActivity activity = open(id);
        View view = editor(activity).requireView();
        WallpaperViewModel viewModel = WallpaperViewModel.FACTORY.create(activity);

        // Colour: the emoji wallpaper's background takes the swatch.
        view.findViewById(R.id.lock_tool_color).performClick();
        idle();
        GridView grid = view.findViewById(R.id.lock_dialog_container).findViewById(R.id.grid);
        // Taps grid position 3, whose colour must match entry 3 of WallpaperImageLoader's colour
        // list.
        grid.performItemClick(null, 3, 3);
        waitUntil(() -> WallpaperImageLoader.Companion.getColors().get(3).equals(viewModel.getEditStateLive().getValue().getColor()));

        // Emoji: the picked one joins the pattern.
        view.findViewById(R.id.lock_tool_emoji).performClick();
        idle();
        RecyclerView emojis = view.findViewById(R.id.lock_dialog_container).findViewById(R.id.item_list);
        waitUntil(() -> emojis.findViewHolderForAdapterPosition(0) != null);
        ((ViewGroup) emojis.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        // The saved lock starts with one emoji, so a count of 2 means the picked one was added to
        // it.
        waitUntil(() -> viewModel.getEditStateLive().getValue().getEmojis().size() == 2);

        // Widgets, once their permissions are granted: 4 columns fit, a fifth does not.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR);
        // The widget panel is reopened for each of tiles 2, 1 and 7, and each time the last child
        // of the tile's shortcutFrame is tapped.
        for (int tile : new int[]{2, 1, 7}) {
            view.findViewById(R.id.lock_tool_widget).performClick();
            idle();
            RecyclerView tiles = view.findViewById(R.id.lock_dialog_container).findViewById(R.id.recyclerView);
            waitUntil(() -> tiles.findViewHolderForAdapterPosition(tile) != null);
            ViewGroup frame = tiles.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.shortcutFrame);
            frame.getChildAt(frame.getChildCount() - 1).performClick();
        }
        // Only the first two tiles are kept; tile 7 is refused, and the latest toast says the
        // widget row is full.
        assertEquals(List.of("2|2", "1|1"), viewModel.getWallpaperItemLive().getValue().getWidgets());
        assertEquals(app.getString(R.string.toast_widget_item_full), ShadowToast.getTextOfLatestToast());

        // The depth effect (on by default) and parallax switches.
        view.findViewById(R.id.lock_tool_depth).performClick();
        view.findViewById(R.id.lock_tool_parallax).performClick();
        // Depth starts on, so one tap turns it off; parallax starts off, so one tap turns it on.
        assertTrue(!viewModel.getWallpaperItemLive().getValue().isDepthEffect());
        assertTrue(viewModel.getWallpaperItemLive().getValue().isParallax());

        // Photo: the picked picture becomes the wallpaper.
        view.findViewById(R.id.lock_tool_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is delivered by hand with a file URI, as a finished photo pick would
        // return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> viewModel.getEditStateLive().getValue().getType() == ContentType2.IMAGE
                && viewModel.getEditStateLive().getValue().getCurrentBitmap() != null);
    }

    // Location granted in the editor: the device's place becomes the weather city, and the weather
    // tile shows the forecast the server gives for it.
    @Test
    public void grantedLocationSavesTheWeatherCityForTheWidgets() throws Exception {
        // The forecast server is stopped and weather.url cleared in finally, so a failed assert
        // does not leave either behind.
        ForecastServer server = ForecastServer.start();
        try {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(48.85);
            here.setLongitude(2.35);
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR);
            View view = editor(open(saveLockScreen())).requireView();
            // The widgets' loads run one after another, so the first one's fetch fills the cache.
            RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
            view.findViewById(R.id.lock_tool_widget).performClick();
            idle();
            // Opening the widget panel has stored the simulated latitude, as the string "48.85",
            // as the saved city.
            assertEquals("48.85", WeatherUtils.getSavedCity(app).latitude);
            RecyclerView tiles = view.findViewById(R.id.lock_dialog_container).findViewById(R.id.recyclerView);
            waitUntil(() -> tiles.findViewHolderForAdapterPosition(2) != null);
            TextView temperature = tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.temperatureText);
            waitUntil(() -> temperature.getText().length() > 0);
            // One request means the weather tile's forecast came from a single fetch.
            assertEquals(1, server.getRequestCount());

            // The same place keeps the cached forecast; a new place fetches its own.
            long fetched = WeatherUtils.getLastRefreshTime(app);
            view.findViewById(R.id.lock_tool_widget).performClick();
            idle();
            // Reopening at the same place keeps the last refresh time, so nothing was fetched
            // again.
            assertEquals(fetched, WeatherUtils.getLastRefreshTime(app));
            // Moving the latitude to 35.68 is a new place, so the second reopen must make a second
            // request.
            here.setLatitude(35.68);
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
            view.findViewById(R.id.lock_tool_widget).performClick();
            idle();
            waitUntil(() -> server.getRequestCount() == 2);
        } finally {
            // Restores the default io scheduler so later tests run their io work asynchronously
            // again.
            RxJavaPlugins.reset();
            server.stop();
            System.clearProperty("weather.url");
        }
    }

    private long saveLockScreen() throws Exception {
        return saveLockScreen(ContentType2.COLOR);
    }

    private long saveLockScreen(ContentType2 type) throws Exception {
        LockScreenItem item = new LockScreenItem();
        // The lock screen is stored with one entry in the emoji list, a background colour and full
        // alpha, plus a 40 x 80 bitmap.
        item.setType(type.getValue());
        item.setEmojis(List.of("\uD83D\uDE00"));
        item.setWallpaperColor("#7295DF");
        item.setAlpha(255);
        return await(c -> model.saveWallpaper(item, bitmap(), null, "", c));
    }

    private static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    private WallpaperSettingsActivity open(long id) {
        Intent intent = new Intent(app, WallpaperSettingsActivity.class)
                .setAction("ACTION_UPDATE_WALLPAPER")
                .putExtra("extra_lock_id", id)
                .putExtra("extra_lock_edit_has", true);
        // The extra_lock_edit_has flag is passed alongside the action and id.
        WallpaperSettingsActivity activity =
                Robolectric.buildActivity(WallpaperSettingsActivity.class, intent).setup().get();
        WallpaperViewModel viewModel = WallpaperViewModel.FACTORY.create(activity);
        // The editor is only ready once the saved bitmap has loaded into the edit state; tapping
        // tools earlier could act on an empty state.
        waitUntil(() -> viewModel.getEditStateLive().getValue().getCurrentBitmap() != null);
        return activity;
    }

    private static LockSettingsFragment editor(WallpaperSettingsActivity activity) {
        // The editor fragment lives in the activity's frame container.
        return (LockSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Taps a row of a list in the panel the editor shows. */
    private static void click(View editor, int listId, int position) {
        // The first idle lets the panel the previous tap opened appear; the last lets the row
        // click take effect.
        idle();
        RecyclerView list = editor.findViewById(R.id.lock_dialog_container).findViewById(listId);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Up to 400 rounds of 500 ms of looper time, with a 20 ms sleep each, before the final
        // assert fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
