/*
 * Robolectric tests for customizing a saved lock screen's home wallpaper and for the set-wallpaper
 * sheet that follows the lock editor. Each test opens the hub on My lock screens with two saved
 * lock screens and drives it by clicking views. It then calls settle to pump the main looper until
 * a condition holds. Results are checked in the database, in the shadow WallpaperManager's lock
 * and system bitmaps, and in the stored count of rewarded ads. Unpaid runs go through the sheet's
 * rewarded-ad status. A lifetime test purchase makes the flow skip the ad.
 */
package app.lockscreen2;

import static app.wallpaper.model.Suspend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.BillingManagerTest;
import app.wallpaper.model.BackgroundType;
import app.wallpaper.model.LockScreenItem;
import app.wallpaper.model.WallpaperModel;
import app.wallpaper.model.WallpaperUtilsKt;
import wallpaper.viewmodel.WallpaperHomeViewModel;
import wallpaper.viewmodel.WallpaperViewModel;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;
import com.alretra.lockscreen.screens.PaymentActivity;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.norravo.wallpaper.color_picker.ColorPickerActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WallpaperHomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test through openMyLockScreens; every helper reads fragments from this activity.
     */
    private HomeNewActivity hub;

    @After
    public void tearDown() {
        // failLoads is static, so a test that forces ad failures would otherwise leave every later
        // test failing its loads.
        AdRequest.failLoads = false;
    }

    /** Runs the main looper (with its clock) and the saves' threads until done holds. */
    private Fragment settle(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each advancing the main looper's clock by 100 ms and sleeping 10 ms so
        // background save threads can run, giving about 30 s of looper time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
        return WallpaperPreviewFragmentTest.shown(hub);
    }

    private View page(int id) throws InterruptedException {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so the
        // current page's views come from that list's holder at getCurrentItem.
        ViewPager2 pager = WallpaperPreviewFragmentTest.shown(hub).requireView().findViewById(R.id.preview_pager);
        return ((RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(id);
    }

    private Bitmap wallpaper(int which) {
        // Returns null until a bitmap has been set for that flag (FLAG_LOCK or FLAG_SYSTEM).
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(which);
    }

    private int rewardsShown() {
        // Reads the stored count of shown rewarded ads, with 0 when nothing has been written.
        return app.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE).getInt("show_reward_time_count", 0);
    }

    /** The set-wallpaper sheet of a saved lock screen, from My lock screens' customize lock. */
    private WallpaperConfirmDialog openSheet() throws Exception {
        hub = WallpaperPreviewFragmentTest.openMyLockScreens(app);
        // Opens the lock editor for the current page.
        page(R.id.preview_lock).performClick();
        WallpaperViewModel model = WallpaperViewModel.FACTORY.create(hub);
        // Done is only tapped once the edit state holds a bitmap; the sheet is then expected under
        // the "set_wallpaper" tag.
        Fragment lock = settle(() -> model.getEditStateLive().getValue().getCurrentBitmap() != null);
        lock.requireView().findViewById(R.id.lock_settings_done).performClick();
        WallpaperPreviewFragmentTest.shown(hub);
        return (WallpaperConfirmDialog) hub.getSupportFragmentManager().findFragmentByTag("set_wallpaper");
    }

    private long editedLockId() {
        // Reads the lock id of the item held in the hub-scoped WallpaperViewModel, so tests can
        // wait for that id to become current.
        return WallpaperViewModel.FACTORY.create(hub).getWallpaperItemLive().getValue().getLockId();
    }

    // Job 5: My lock screens' customize home; a colour from the colour screen becomes the home
    // wallpaper of the current lock screen: saved, set on the home screen only, and the screen closes.
    @Test
    public void customizeHomeSavesAndAppliesThePickedColour() throws Exception {
        hub = WallpaperPreviewFragmentTest.openMyLockScreens(app);
        // Making the current page the active lock screen first sets both wallpapers, so a lock
        // wallpaper exists to compare against later.
        WallpaperPreviewFragmentTest.shown(hub).requireView().findViewById(R.id.set_default_button).performClick();
        settle(() -> wallpaper(WallpaperManager.FLAG_SYSTEM) != null);
        long id = WallpaperUtilsKt.getLockScreenId(app);
        // The lock wallpaper's pixel at (5, 5) is kept to prove that the home change leaves the
        // lock screen alone.
        int lockColour = wallpaper(WallpaperManager.FLAG_LOCK).getPixel(5, 5);

        page(R.id.home_button).performClick();
        View home = WallpaperPreviewFragmentTest.shown(hub).requireView();
        ImageView preview = home.findViewById(R.id.wallpaperImage);
        // Pair mode previews the lock screen's own wallpaper.
        settle(() -> preview.getDrawable() != null);
        home.findViewById(R.id.colorButton).performClick();
        home.findViewById(R.id.colorAddButton).performClick();
        // The colour screen is started for a result; it is built from that same intent and its
        // result is handed back to the hub below.
        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        grid.performItemClick(null, 7, 7);
        // The string at grid position 7 is the colour the home wallpaper should store.
        String colour = (String) grid.getAdapter().getItem(7);
        picker.findViewById(R.id.btnApply).performClick();
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        WallpaperPreviewFragmentTest.shown(hub);
        home.findViewById(R.id.doneButton).performClick();
        WallpaperModel model = new WallpaperModel(app);
        // Done is finished once the frame no longer holds the home fragment.
        Fragment back = settle(() -> !(hub.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof WallpaperHomeFragment));
        assertTrue(back instanceof WallpaperPreviewFragment);
        LockScreenItem saved = await(c -> model.getLockItem(id, c));
        assertEquals(BackgroundType.COLOR.getValue(), saved.getHomeType());
        assertEquals(colour, saved.getHomeColor());
        Bitmap shownHome = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The system wallpaper must match the width of the bitmap shown in the preview.
        assertEquals(shownHome.getWidth(), wallpaper(WallpaperManager.FLAG_SYSTEM).getWidth());
        // An unchanged lock pixel shows that only the home (system) wallpaper was set.
        assertEquals(lockColour, wallpaper(WallpaperManager.FLAG_LOCK).getPixel(5, 5));
    }

    /** The colour dialog reopens on the colour and transparency picked before, so the same stop gives the same colour. */
    @Test
    public void colourDialogKeepsItsTransparency() throws Exception {
        hub = WallpaperPreviewFragmentTest.openMyLockScreens(app);
        page(R.id.home_button).performClick();
        Fragment home = WallpaperPreviewFragmentTest.shown(hub);
        View colorButton = home.requireView().findViewById(R.id.colorButton);
        // One tap before the loop, then one per round. The dialog is looked up by the
        // "color_dialog" tag and used only once its view exists.
        colorButton.performClick();
        WallpaperHomeViewModel model = WallpaperHomeViewModel.Factory.create(home);
        String[] picked = new String[2];
        for (int i = 0; i < 2; i++) {
            colorButton.performClick();
            settle(() -> hub.getSupportFragmentManager().findFragmentByTag("color_dialog") != null
                    && hub.getSupportFragmentManager().findFragmentByTag("color_dialog").getView() != null);
            View view = hub.getSupportFragmentManager().findFragmentByTag("color_dialog").requireView();
            SeekBar bar = view.findViewById(R.id.seekBar);
            // Only the first round picks grid item 3 and moves the bar to 51. The second round
            // keeps whatever the reopened dialog restored.
            if (i == 0) {
                GridView grid = view.findViewById(R.id.grid);
                grid.performItemClick(null, 3, 3);
                bar.setProgress(51);
            }
            // Ending a touch takes the bar's current value into the primary colour. Equal results
            // from both rounds mean the transparency was restored.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            picked[i] = model.getPrimaryColor().getValue();
            view.findViewById(R.id.close_button).performClick();
            // Waits until the dialog is removed so the next tap opens a fresh one.
            settle(() -> hub.getSupportFragmentManager().findFragmentByTag("color_dialog") == null);
        }
        assertEquals(picked[0], picked[1]);
    }

    // Without the lifetime purchase "Set" plays the rewarded ad and sets lock and home when it
    // closes; "Get Pro" opens the pro screen.
    @Test
    public void unpaidSetGoesThroughTheRewardedAd() throws Exception {
        WallpaperConfirmDialog sheet = openSheet();
        long id = editedLockId();
        View view = sheet.requireView();
        assertTrue(view.findViewById(R.id.iv_reward_set_default).isShown());
        view.findViewById(R.id.get_pro).performClick();
        // The pro screen is started as a new activity and shows up in the application's started
        // activities.
        assertEquals(PaymentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // bottomLayout is only tapped once the sheet reports a loaded ad, with status SUCCESS.
        settle(() -> sheet.getStatus() == ads.reward.HomeType.SUCCESS);
        view.findViewById(R.id.bottomLayout).performClick();
        // Waits until the edited lock screen is current and a home wallpaper is set.
        settle(() -> WallpaperUtilsKt.getLockScreenId(app) == id && wallpaper(WallpaperManager.FLAG_SYSTEM) != null);
        // Exactly one rewarded ad is counted for the set.
        assertEquals(1, rewardsShown());
        assertNotNull(wallpaper(WallpaperManager.FLAG_LOCK));
    }

    // A rewarded ad that fails to load leaves the wallpaper as it was; the sheet loads another.
    @Test
    public void failedRewardedAdAppliesNothing() throws Exception {
        // Every ad load fails from here on; tearDown turns this off again.
        AdRequest.failLoads = true;
        WallpaperConfirmDialog sheet = openSheet();
        settle(() -> sheet.getStatus() == ads.reward.HomeType.ERROR);
        // Status goes back to INIT so the next wait can only pass on a new ERROR from the load
        // that the tap starts.
        sheet.setStatus(ads.reward.HomeType.INIT);
        sheet.requireView().findViewById(R.id.bottomLayout).performClick();
        settle(() -> sheet.getStatus() == ads.reward.HomeType.ERROR);
        assertTrue(sheet.isAdded());
        // -1 is the id reported while no lock screen is current, so nothing was applied.
        assertEquals(-1L, WallpaperUtilsKt.getLockScreenId(app));
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
        assertEquals(0, rewardsShown());
    }

    // With the lifetime purchase there is no ad and no "Get Pro": customize home goes straight on,
    // and its Done saves the edited lock screen with that home, set on lock and home. The hub stays
    // open after it: the add list's back card goes back to My lock screens.
    @Test
    public void proSkipsTheRewardedAd() throws Exception {
        // The first lifetime product id is registered as an owned in-app purchase, and billing is
        // restarted so it is read.
        String lifetime = app.getResources().getStringArray(R.array.default_product_id_lifetime)[0];
        BillingClient.setTestPurchases("inapp", lifetime);
        try {
            BillingManagerTest.startBilling(app);
            WallpaperConfirmDialog sheet = openSheet();
            long id = editedLockId();
            View view = sheet.requireView();
            assertFalse(view.findViewById(R.id.get_pro).isShown());
            assertFalse(view.findViewById(R.id.iv_reward_customize_home).isShown());
            // infoLayout leads straight into customize home, which here is opened with
            // extra_lock_id 0.
            view.findViewById(R.id.infoLayout).performClick();
            Fragment home = WallpaperPreviewFragmentTest.shown(hub);
            assertEquals(0L, home.requireArguments().getLong("extra_lock_id"));
            settle(() -> ((ImageView) home.requireView().findViewById(R.id.wallpaperImage)).getDrawable() != null);
            home.requireView().findViewById(R.id.doneButton).performClick();
            settle(() -> WallpaperUtilsKt.getLockScreenId(app) == id && wallpaper(WallpaperManager.FLAG_SYSTEM) != null);
            assertNotNull(wallpaper(WallpaperManager.FLAG_LOCK));
            assertEquals(0, rewardsShown());
            // Once the preview is back, "add new" opens the add list. Its header card must return
            // to My lock screens without finishing the hub.
            settle(() -> hub.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof WallpaperPreviewFragment)
                    .requireView().findViewById(R.id.set_new_button).performClick();
            WallpaperPreviewFragmentTest.shown(hub).requireView().findViewById(R.id.headerCard).performClick();
            assertFalse(hub.isFinishing());
            assertTrue(WallpaperPreviewFragmentTest.shown(hub) instanceof WallpaperPreviewFragment);
        } finally {
            // Clears the test purchases and restarts billing so later tests run as unpaid, even
            // when an assertion failed.
            BillingClient.setTestPurchases("inapp");
            BillingManagerTest.startBilling(app);
        }
    }
}
