/*
 * Feeds StatusBarNotification objects to LockScreenService by calling its listener callbacks
 * directly. It reads the notifications table through the raw SupportSQLiteDatabase. Writes happen
 * in the background, so checks poll: awaitInserts waits on the AUTOINCREMENT counter in
 * sqlite_sequence and awaitEmpty on the row count, each with a real-time deadline. setUp runs in a
 * fixed order: create, open, insert a marker row, connect, wait for the clear, reset the counter.
 * tearDown closes the database and nulls the singleton instance.
 */
package com.alretra.lockscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.models.NotificationRoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LockScreenService (the notification listener) storing what is posted in notification_database. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to post a notification 15
     * days in the past.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    private LockScreenService service;
    private SupportSQLiteDatabase db;

    @Before
    public void setUp() throws InterruptedException {
        FreshProcess.start(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(LockScreenService.class).create().get();
        db = NotificationRoomDatabase.getDatabase(context).getOpenHelper().getWritableDatabase();
        // Connecting clears the stored list in the background; a row stored first shows when that is done.
        db.execSQL("INSERT INTO notifications (title, content, package_name, timestamp, is_read, notification_key,"
                + " app_name, group_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {"", "", "", 0, 0, "", "", ""});
        // Waiting for the marker row to go proves the connect-time clear has finished. An empty
        // table alone could pass before the clear ran, and the clear could then wipe the test's
        // rows.
        service.onListenerConnected();
        awaitEmpty();
        // The marker insert raised the counter to 1. Deleting the sequence row resets it, so
        // awaitInserts(1) means one insert made by the test.
        db.execSQL("DELETE FROM sqlite_sequence");
    }

    @After
    public void tearDown() {
        service.onDestroy();
        NotificationRoomDatabase.getDatabase(context).close();
        // After closing, the instance is set to null so the closed database is not left in place
        // for the next test.
        NotificationRoomDatabase.setInstance(null);
    }

    @Test
    public void postedNotificationIsStoredThenRemoved() throws Exception {
        // The post time is now, so the row stays clear of the age cleanup that drops 15-day-old
        // rows.
        StatusBarNotification sbn = post(7, Notification.CATEGORY_MESSAGE, false, System.currentTimeMillis());
        awaitInserts(1);
        // Columns are read by position. The app name must be this app's label, and the key must be
        // the StatusBarNotification's own key.
        try (Cursor c = db.query("SELECT title, content, app_name, category, notification_key FROM notifications")) {
            c.moveToFirst();
            assertEquals("Anna", c.getString(0));
            assertEquals("Lunch at noon?", c.getString(1));
            assertEquals("Lock Screen", c.getString(2));
            assertEquals(Notification.CATEGORY_MESSAGE, c.getString(3));
            assertEquals(sbn.getKey(), c.getString(4));
        }
        // Removing the same notification deletes its row, again in the background, so the test
        // waits for an empty table.
        service.onNotificationRemoved(sbn);
        awaitEmpty();
    }

    // A styled title is stored as its text; reconnecting with nothing active clears the stored list.
    @Test
    public void styledTitleIsStoredAndAReconnectWithNothingActiveClearsIt() throws Exception {
        // The title is a SpannableString; the stored title must be its plain text.
        Notification n = new Notification.Builder(context, "chat")
                .setContentTitle(new SpannableString("Anna")).setContentText("Lunch at noon?").build();
        String pkg = context.getPackageName();
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 8, null, Process.myUid(), 0, 0, n,
                Process.myUserHandle(), System.currentTimeMillis()));
        awaitInserts(1);
        try (Cursor c = db.query("SELECT title FROM notifications")) {
            c.moveToFirst();
            assertEquals("Anna", c.getString(0));
        }
        service.onListenerConnected();
        awaitEmpty();
    }

    @Test
    public void skippedCategoriesAndGroupSummariesAreNotStored() throws Exception {
        long now = System.currentTimeMillis();
        // Only one insert is expected. The call, navigation, transport and progress categories and
        // the group summary at id 5 must be skipped, leaving id 6, whose category is null.
        post(1, Notification.CATEGORY_CALL, false, now);
        post(2, Notification.CATEGORY_NAVIGATION, false, now);
        post(3, Notification.CATEGORY_TRANSPORT, false, now);
        post(4, Notification.CATEGORY_PROGRESS, false, now);
        post(5, Notification.CATEGORY_MESSAGE, true, now);
        post(6, null, false, now);
        awaitInserts(1);
        assertEquals(1, count("SELECT COUNT(*) FROM notifications"));
        assertEquals(1, count("SELECT COUNT(*) FROM notifications WHERE category IS NULL"));
    }

    @Test
    public void cleanupDropsOldRowsAndKeepsTheNewestFifty() throws Exception {
        long now = System.currentTimeMillis();
        // A row 15 days old still raises the counter to 1, but the cleanup removes it, so the
        // table is empty.
        post(100, Notification.CATEGORY_EMAIL, false, now - 15 * DAY);
        awaitInserts(1);
        assertEquals(0, count("SELECT COUNT(*) FROM notifications"));
        // Fifty-one rows with times from now − 60000 + 1 to now − 60000 + 51 bring the counter to
        // 52. Keeping the newest fifty drops the one at now − 59999.
        for (int i = 1; i <= 51; i++) post(i, Notification.CATEGORY_EMAIL, false, now - 60_000 + i);
        awaitInserts(52);
        assertEquals(50, count("SELECT COUNT(*) FROM notifications"));
        assertFalse(count("SELECT COUNT(*) FROM notifications WHERE timestamp = " + (now - 60_000 + 1)) > 0);

        // The fifty are counted per app: another app's notification is kept beside them.
        String mail = "com.example.mail";
        PackageInfo info = new PackageInfo();
        info.packageName = mail;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = mail;
        // The other package is installed on the shadow PackageManager before its notification is
        // posted.
        shadowOf(context.getPackageManager()).installPackage(info);
        Notification n = new Notification.Builder(context, "chat").setContentTitle("Bob").setContentText("Invoice")
                .setCategory(Notification.CATEGORY_EMAIL).build();
        service.onNotificationPosted(new StatusBarNotification(mail, mail, 1, null, Process.myUid(), 0, 0, n,
                Process.myUserHandle(), now));
        awaitInserts(53);
        // 51 rows remain: this app's fifty plus the other package's one, so the limit of fifty is
        // counted per package name.
        assertEquals(51, count("SELECT COUNT(*) FROM notifications"));
    }

    /**
     * Builds a notification with a fixed title and text in group g from this app's package. It
     * wraps it with the given id and post time and hands it to onNotificationPosted. The summary
     * flag marks it as the group summary.
     */
    private StatusBarNotification post(int id, String category, boolean summary, long postTime) {
        Notification n = new Notification.Builder(context, "chat")
                .setContentTitle("Anna").setContentText("Lunch at noon?")
                .setCategory(category).setGroup("g").setGroupSummary(summary).build();
        String pkg = context.getPackageName();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, 0, n,
                Process.myUserHandle(), postTime);
        service.onNotificationPosted(sbn);
        return sbn;
    }

    /** Waits until n rows were inserted (AUTOINCREMENT's counter counts rows removed by the cleanup too). */
    private void awaitInserts(int n) throws InterruptedException {
        // Polls every 20 ms for up to 10 s of real time, and COALESCE turns a missing sequence row
        // into 0. Counting inserts rather than rows lets the wait succeed even when the cleanup
        // has already deleted some.
        long end = System.currentTimeMillis() + 10000;
        while (count("SELECT COALESCE(MAX(seq), 0) FROM sqlite_sequence WHERE name = 'notifications'") < n
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(n, count("SELECT COALESCE(MAX(seq), 0) FROM sqlite_sequence WHERE name = 'notifications'"));
    }

    private void awaitEmpty() throws InterruptedException {
        // A shorter 5 s deadline; the final assertion reports how many rows were left when it
        // timed out.
        long end = System.currentTimeMillis() + 5000;
        while (count("SELECT COUNT(*) FROM notifications") > 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(0, count("SELECT COUNT(*) FROM notifications"));
    }

    private int count(String sql) {
        // Returns the first column of the first row, or 0 for an empty result, and
        // try-with-resources closes the cursor.
        try (Cursor c = db.query(sql)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
