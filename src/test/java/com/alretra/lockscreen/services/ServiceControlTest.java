/*
 * Tests drive ServiceControl the way the system does: connect resolves its accessibility-service
 * manifest entry, builds and binds it, calls onServiceConnected and can deliver a start intent.
 * screenOn turns the shadow display off and then on, and the test waits for the service to add a
 * LockScreenView. Overlay windows are found through the ShadowWindowManagerImpl view list of the
 * service's window manager. Each test seeds the notification and lock-screen Room databases
 * directly, taps or swipes views, and polls with waitFor. setUp resets the database singletons and
 * DisplayStateTracker's static instance so each test starts clean, and tearDown destroys any
 * service the test still holds.
 */
package com.alretra.lockscreen.services;

import static app.wallpaper.model.Suspend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.BlurItemBinding;
import app.databinding.BlurPanelBinding;
import app.databinding.PasscodeLockBinding;
import app.extensions.ExtensionsKt;
import app.home.NotificationIosAdapter;
import app.lockscreen.LockScreenView;
import app.lockscreen.LockWallpaperEditView;
import app.lockscreen.PasscodeScreen;
import app.lockscreen.util.LockScreenPrefs;
import app.notification.NotificationListItem;
import app.wallpaper.model.LockScreenItem;
import app.wallpaper.model.WallpaperUtilsKt;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.models.NotificationRoomDatabase;
import com.norravo.wallpaper.database.LockScreenDatabase;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock screen: ServiceControl, bound as the system binds an accessibility service, and its overlay windows. */
@RunWith(RobolectricTestRunner.class)
public class ServiceControlTest {
    private Application app;
    /**
     * Set by connect and destroyed in tearDown; a test that destroys the service itself sets this
     * back to null so it is not destroyed twice.
     */
    private ServiceControl service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Prefs are initialised before any setter runs. Tests change further prefs before connect
        // so the service reads them when it starts.
        LockScreenPrefs.init(app);
        LockScreenPrefs.setLockScreenEnabled(app, true);
        // Clearing both singletons makes the next getDatabase call build a database for this
        // test's application instead of reusing one from an earlier test.
        NotificationRoomDatabase.setInstance(null);
        LockScreenDatabase.setInstance(null);
        // A fresh process: the display tracker of an earlier test listened to that test's displays.
        try {
            // The static field is reached by reflection because the tests have no setter for it; a
            // rename of the field makes setup fail with an AssertionError rather than leaving
            // stale state.
            java.lang.reflect.Field tracker = DisplayStateTracker.class.getDeclaredField("instance");
            tracker.setAccessible(true);
            tracker.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        // The service is null when connect never ran or when the test destroyed it itself; idle
        // then runs any window removals the destroy posted.
        if (service != null) service.onDestroy();
        idle();
    }

    /** Binds ServiceControl from its manifest entry, as the system does once the user enables it. */
    private void connect(Intent start) {
        Intent bind = new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // GET_META_DATA is needed for serviceInfo.metaData to be filled; without it the getInt
        // lookup on the next lines would dereference null.
        ResolveInfo info = app.getPackageManager().resolveService(bind, PackageManager.GET_META_DATA);
        // These three checks fail if a manifest change would stop the system binding the service:
        // wrong class, missing bind permission, or missing config meta-data.
        assertEquals(ServiceControl.class.getName(), info.serviceInfo.name);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.serviceInfo.permission);
        assertEquals(R.xml.accessibility_service_config, info.serviceInfo.metaData.getInt(AccessibilityService.SERVICE_META_DATA));
        // Robolectric's bind() only runs onBind, so the system's onServiceConnected callback is
        // made by hand on the next line.
        service = Robolectric.buildService(ServiceControl.class, bind).create().bind().get();
        service.onServiceConnected();
        // A null start intent skips onStartCommand; otherwise the intent arrives with start id 1,
        // after the service is already connected.
        if (start != null) service.onStartCommand(start, 0, 1);
        // Runs the posts queued by connecting and starting, so windows added on the main thread
        // exist when connect returns.
        idle();
    }

    /** The notification centre on, with the access it needs, as the settings start it. */
    private void connectWithTheNotificationCenter() {
        LockScreenPrefs.setUsingNotificationCenter(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String me = app.getPackageName();
        // Listener and accessibility entries are written as "package/class" component strings, the
        // form these secure settings hold.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", me + "/" + LockScreenService.class.getName());
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services", me + "/" + ServiceControl.class.getName());
        // The notification centre is also switched on through the start intent's
        // data_notification_center extra.
        connect(new Intent().putExtra("data_notification_center", 1));
    }

    /** The screen turns off and on again: ServiceControl shows the lock view. */
    private LockScreenView screenOn() {
        setDisplayState(Display.STATE_OFF);
        // About 300 ms of wall time passes with the screen off; waitFor keeps advancing the main
        // looper during the wait, so the off state is processed before the screen comes back on.
        long off = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > off);
        setDisplayState(Display.STATE_ON);
        return awaitWindow(LockScreenView.class);
    }

    /** A new clock scale scales the clock's 92 dp height, not the height an earlier scale left. */
    @Test
    public void newClockScaleIsAppliedToTheBaseHeight() {
        connect(null);
        LockScreenView lock = screenOn();
        // The 92 dp base is converted to pixels. For example, at a base of 92 px, scale 1.5 gives
        // 138 and scale 2 must give 184, not the 276 that scaling 138 again would give.
        int base = ExtensionsKt.dpToPx(92, app);
        LockScreenItem scaled = new LockScreenItem();
        scaled.setScaleY(1.5f);
        lock.getMediaStateFlow().setValue(scaled);
        waitFor(() -> lock.getBinding().clockText.getHeight() == (int) (base * 1.5f));
        LockScreenItem larger = new LockScreenItem();
        larger.setScaleY(2f);
        lock.getMediaStateFlow().setValue(larger);
        // The new scale is applied asynchronously, so the test first waits for the layout height
        // to leave the 1.5 value and only then checks the exact result.
        waitFor(() -> lock.getBinding().clockText.getLayoutParams().height != (int) (base * 1.5f));
        assertEquals(base * 2, lock.getBinding().clockText.getLayoutParams().height);
    }

    @Test
    public void lockViewShowsTheChosenLockScreenAndNotificationsAndASwipeUpUnlocks() throws Exception {
        // The lock is stored with a red colour and one widget entry, then marked as the current
        // lock screen before the service connects.
        WallpaperUtilsKt.setLockScreenId(app, insertLock("#FF0000", "1|1"));
        insertNotification("com.chat", "Anna", "Lunch?", 1);
        connect(null);
        LockScreenView lock = screenOn();
        // The clock colour follows the chosen lock screen's "#FF0000", which equals Color.RED.
        waitFor(() -> lock.getBinding().clockText.getCurrentTextColor() == Color.RED);
        assertEquals(Color.RED, lock.getBinding().dateText.getCurrentTextColor());
        // The one widget string stored with the lock gives exactly one child in the top widget
        // row.
        assertEquals(1, lock.getBinding().topWidgets.getChildCount());
        // The single stored notification gives a two-item list whose second entry is a SingleItem
        // card.
        waitFor(() -> items(lock).size() == 2);
        assertTrue(items(lock).get(1) instanceof NotificationListItem.SingleItem);

        // Swipes up 300 px from y 400 on the swipe button. No passcode is set, so the lock window
        // is simply removed.
        swipe(lock.getBinding().viewSwipeButton, 400, -300);
        waitFor(() -> window(LockScreenView.class) == null);
    }

    @Test
    public void notificationsGroupByAppExpandAndClear() {
        // Three notifications from one package, at times 5, 6 and 7, plus one from a second
        // package at time 1.
        for (int i = 1; i <= 3; i++) insertNotification("com.chat", "Anna", "Message " + i, 4 + i);
        insertNotification("com.mail", "Bob", "Invoice", 1);
        connect(null);
        LockScreenView lock = screenOn();
        // The list holds three items: a header first, then entries for the two apps.
        waitFor(() -> items(lock).size() == 3);
        assertTrue(items(lock).get(0) instanceof NotificationListItem.HeaderItem);

        // A group of three shows as one stacked card; tapping it lists each notification under the app's header.
        itemView(lock, NotificationListItem.MultiItem.class).performClick();
        // Expanding the stacked card raises the list from 3 to 6 items.
        waitFor(() -> items(lock).size() == 6);
        // The app header may sit at position 1 or 2, because the test does not fix the order of
        // the two apps.
        assertTrue(items(lock).get(1) instanceof NotificationListItem.HeaderChildItem || items(lock).get(2) instanceof NotificationListItem.HeaderChildItem);

        // The app header's clear removes that app's notifications; the list header clears the rest on a second tap.
        BlurPanelBinding.bind(itemView(lock, NotificationListItem.HeaderChildItem.class)).blurTop.performClick();
        // After that app is cleared, two items are left: the list header and the other app's card.
        waitFor(() -> items(lock).size() == 2);
        View header = BlurItemBinding.bind(itemView(lock, NotificationListItem.HeaderItem.class)).blurLayout;
        header.performClick();
        // The idle and the unchanged count show that the first tap on the list header removes
        // nothing.
        idle();
        assertEquals(2, items(lock).size());
        BlurItemBinding.bind(itemView(lock, NotificationListItem.HeaderItem.class)).blurLayout.performClick();
        waitFor(() -> items(lock).isEmpty());
    }

    @Test
    public void withShowNotificationsOffTheLockListsNone() {
        insertNotification("com.chat", "Anna", "Lunch?", 1);
        LockScreenPrefs.setShowNotify(app, false);
        connect(null);
        LockScreenView lock = screenOn();
        // A fixed 1.5 s of wall time, with the looper advancing, gives a late list load time to
        // arrive before the empty list is asserted.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(items(lock).isEmpty());
    }

    @Test
    public void passcodeUnlocksOnTheRightCodeOnlyAndItsTitleDeletesOrCancels() {
        // The passcode is set to 1234 before connecting, so the service reads it when it starts.
        LockScreenPrefs.setPassUsed(app, true);
        LockScreenPrefs.setPassCode(app, "1234");
        LockScreenPrefs.setPassType(app, 4);
        connect(null);
        LockScreenView lock = screenOn();
        // With nothing typed the title cancels: the pad closes, the lock stays.
        swipe(lock.getBinding().viewSwipeButton, 400, -300);
        // The title is tapped with nothing typed, which closes the pad while leaving the lock
        // window open.
        PasscodeLockBinding.bind(awaitWindow(PasscodeScreen.class).getChildAt(0)).titleText.performClick();
        assertNull(window(PasscodeScreen.class));
        assertNotNull(window(LockScreenView.class));
        swipe(lock.getBinding().viewSwipeButton, 400, -300);
        PasscodeLockBinding pad = PasscodeLockBinding.bind(awaitWindow(PasscodeScreen.class).getChildAt(0));

        // 1 2 3 5 is a wrong code, so both windows must remain.
        for (View key : new View[]{pad.numberKey1, pad.numberKey2, pad.numberKey3, pad.numberKey5}) key.performClick();
        idle();
        assertNotNull(window(PasscodeScreen.class));
        assertNotNull(window(LockScreenView.class));

        // After a digit the title deletes it: 1 2 9, delete, 3 4 is the code.
        for (View key : new View[]{pad.numberKey1, pad.numberKey2, pad.numberKey9, pad.titleText, pad.numberKey3, pad.numberKey4}) key.performClick();
        waitFor(() -> window(PasscodeScreen.class) == null && window(LockScreenView.class) == null);
    }

    @Test
    public void lockChooserPicksDeletesEditsAndAdds() throws Exception {
        long first = insertLock("#FF0000");
        long second = insertLock("#00FF00");
        long third = insertLock("#0000FF");
        WallpaperUtilsKt.setLockScreenId(app, first);
        connect(null);
        LockScreenView lock = screenOn();
        // The long click is sent only after the lock view has been laid out.
        waitFor(() -> lock.getWidth() > 0);
        lock.getBinding().clockText.performLongClick();
        LockWallpaperEditView chooser = awaitWindow(LockWallpaperEditView.class);
        ViewPager2 pager = chooser.findViewById(R.id.pager);
        // ViewPager2 holds its pages in an internal RecyclerView, its first child, which is used
        // to reach the individual cards.
        RecyclerView cards = (RecyclerView) pager.getChildAt(0);
        pager.setCurrentItem(1, false);
        // Jumps to page 1 without animation, then waits until that card is bound and laid out to
        // the right of the pager's left edge.
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null && cards.findViewHolderForAdapterPosition(1).itemView.getLeft() > 0);

        // Delete: a card swiped up leaves the list and the database.
        View card = cards.findViewHolderForAdapterPosition(1).itemView;
        // Swipes from the card's centre upward by the card's full height.
        swipe(cards, card.getLeft() + card.getWidth() / 2f, card.getTop() + card.getHeight() / 2f, -card.getHeight());
        // Advances the looper by 2 s so the removal animation can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        // The list drops the card at once; the row goes on a background thread.
        waitFor(() -> LockScreenDatabase.getDatabase(app).getLockScreenDao().getItemById(second) == null);

        // Pick: a tapped card becomes the current lock screen and the chooser closes.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> window(LockWallpaperEditView.class) == null);
        assertEquals(third, WallpaperUtilsKt.getLockScreenId(app));

        // Edit and add open the editor (WallpaperSettingsActivity) on that lock screen or on a new one.
        lock.getBinding().clockText.performLongClick();
        // nextButton is the edit action: it starts the editor with ACTION_UPDATE_WALLPAPER and the
        // current lock's id.
        awaitWindow(LockWallpaperEditView.class).findViewById(R.id.nextButton).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals("ACTION_UPDATE_WALLPAPER", edit.getAction());
        // 0 is the default for a missing extra, so this check also proves that the id was actually
        // sent.
        assertEquals(third, edit.getLongExtra("extra_lock_id", 0));
        // Opening the editor removes every overlay window, so the lock must be brought back with
        // screenOn before the chooser is opened again.
        assertTrue(windows().isEmpty());
        screenOn().getBinding().clockText.performLongClick();
        awaitWindow(LockWallpaperEditView.class).findViewById(R.id.addButton).performClick();
        // The add button sends -1 as the lock id, which the test tells apart from the edit case
        // and from a missing extra.
        assertEquals(-1L, shadowOf(app).getNextStartedActivity().getLongExtra("extra_lock_id", 0));
    }

    @Test
    public void screenOnShowsTheLockAndARingingCallHidesIt() {
        connect(null);
        screenOn();
        // A ringing phone-state broadcast must remove every overlay window.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        waitFor(() -> windows().isEmpty());

        // The screen goes off and on again: the lock view is back.
        screenOn();
    }

    @Test
    public void settingsTurnTheNotificationCenterStripOnAndLandscapeTurnsItOff() {
        connectWithTheNotificationCenter();
        View strip = awaitWindow(widgets.SwipeView.class);
        assertNotNull(window(widgets.TouchView.class));

        // Dragging the strip down pulls the lock view in.
        service.hideAllViews();
        idle();
        // Drags the strip 2000 px down, starting at y 10.
        swipe(strip, 10, 2000);
        awaitWindow(LockScreenView.class);

        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The orientation is changed in place on the resources' configuration before the
        // broadcast, so the service reads landscape when it reacts.
        app.getResources().getConfiguration().setTo(landscape);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        waitFor(() -> window(widgets.SwipeView.class) == null);
    }

    // The strip and touch windows go with the service.
    @Test
    public void destroyingTheServiceRemovesTheStripAndTouchWindows() {
        connectWithTheNotificationCenter();
        awaitWindow(widgets.SwipeView.class);
        service.onDestroy();
        idle();
        assertNull(window(widgets.SwipeView.class));
        assertNull(window(widgets.TouchView.class));
        // Cleared so tearDown does not call onDestroy a second time.
        service = null;
    }

    @Test
    public void theActiveMediaSessionShowsItsTrackUntilItEnds() throws Exception {
        // Active media sessions are read as an enabled notification listener, so the listener
        // component is marked enabled first.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + LockScreenService.class.getName());
        connect(null);
        LockScreenView lock = screenOn();
        MediaController controller = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        shadowOf(controller).setPackageName("com.player");
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putText(MediaMetadata.METADATA_KEY_TITLE, "Song").putText(MediaMetadata.METADATA_KEY_ARTIST, "Band")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 125_000).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5_000, 1f).build());
        ShadowMediaSessionManager sessions = shadowOf((MediaSessionManager) app.getSystemService(MediaSessionManager.class));
        // Adding the controller makes it an active session, which the lock view then picks up.
        sessions.addController(controller);
        waitFor(() -> "Song".contentEquals(lock.getBinding().content.subtitle.getText()));
        assertEquals("Band", lock.getBinding().content.album.getText().toString());
        assertEquals("2:05", lock.getBinding().content.duration.getText().toString());
        assertEquals(View.VISIBLE, lock.getBinding().mediaControls.root.getVisibility());

        // Destroying the session must hide the media controls again.
        shadowOf(controller).executeOnSessionDestroyed();
        idle();
        assertEquals(View.GONE, lock.getBinding().mediaControls.root.getVisibility());
    }

    // --- helpers

    private static List<NotificationListItem> items(LockScreenView lock) {
        // Returns the list last submitted to the adapter, which can differ from the rows drawn on
        // screen at that moment.
        return ((NotificationIosAdapter) lock.getBinding().recyclerView.getAdapter()).getCurrentList();
    }

    /**
     * Walks positions in order and waits for each row to be bound before checking its type, so it
     * returns the view of the first item of that type. An unbound row makes waitFor fail after 10
     * s, and no match throws an AssertionError.
     */
    private static View itemView(LockScreenView lock, Class<?> type) {
        List<NotificationListItem> items = items(lock);
        for (int i = 0; i < items.size(); i++) {
            int position = i;
            RecyclerView list = lock.getBinding().recyclerView;
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            if (type.isInstance(items.get(i))) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void insertNotification(String pkg, String title, String content, long time) {
        // Rows are written with raw SQL, bypassing the DAO. Each notification key is the package
        // plus the time, for example "com.chat5", so keys differ only when package or time
        // differs.
        SupportSQLiteDatabase db = NotificationRoomDatabase.getDatabase(app).getOpenHelper().getWritableDatabase();
        // app_name and group_id both take the package name, so notifications from one package form
        // one group.
        db.execSQL("INSERT INTO notifications (title, content, package_name, timestamp, is_read, notification_key, app_name, category, group_id)"
                + " VALUES (?, ?, ?, ?, 0, ?, ?, NULL, ?)", new Object[]{title, content, pkg, time, pkg + time, pkg, pkg});
    }

    private long insertLock(String color, String... widgets) throws Exception {
        LockScreenItem item = new LockScreenItem();
        item.setColor(color);
        item.setWidgets(Arrays.asList(widgets));
        item.setWidgetTop(true);
        item.setPathWallpaperNormal("/lock/" + color + ".png");
        // The DAO's continuation-style insert is wrapped by await, and its result is returned as
        // the new row's id for the tests to use.
        return await(c -> LockScreenDatabase.getDatabase(app).getLockScreenDao().insertItem(item, c));
    }

    private void setDisplayState(int state) {
        ((ShadowDisplay) Shadow.extract(ShadowDisplay.getDefaultDisplay())).setState(state);
        // The device counts as interactive only in STATE_ON, so the power state stays in line with
        // the display state.
        shadowOf(app.getSystemService(android.os.PowerManager.class)).setIsInteractive(state == Display.STATE_ON);
        // Reports a change of the default display to display listeners; this is how the service
        // notices the new state.
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "");
    }

    private static void swipe(View view, float fromY, float dy) {
        // Uses a fixed x of 10 px.
        swipe(view, 10, fromY, dy);
    }

    private static void swipe(View view, float x, float y, float dy) {
        // Sends a down, ten moves 10 ms apart each covering a tenth of dy, then an up at 120 ms.
        // For example, y 400 and dy -300 give moves at 370, 340, down to 100, and the up at 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs whatever the gesture posted before the caller checks its effect.
        idle();
    }

    private List<View> windows() {
        // The windows are read from the service's own window manager, which is where the overlay
        // views are added.
        WindowManager wm = (WindowManager) service.getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private <T extends View> T window(Class<T> type) {
        for (View v : windows()) if (type.isInstance(v)) return type.cast(v);
        return null;
    }

    private <T extends View> T awaitWindow(Class<T> type) {
        // A window only counts once it is attached, not just added, so callers can work with its
        // views right away.
        waitFor(() -> { return window(type) != null && window(type).isAttachedToWindow(); });
        return window(type);
    }

    private static void idle() {
        // Runs only the tasks already due; unlike waitFor it does not move the looper clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of wall time. Each round advances the main looper 50 ms and sleeps
        // 10 ms so background threads, such as Room's, can make progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks the condition one last time, so a timeout fails as an AssertionError instead of
        // returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
