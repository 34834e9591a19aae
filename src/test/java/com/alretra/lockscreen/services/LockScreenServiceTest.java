package com.alretra.lockscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.os.Process;
import android.service.notification.StatusBarNotification;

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
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    private LockScreenService service;
    private SupportSQLiteDatabase db;

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(LockScreenService.class).create().get();
        service.onListenerConnected();
        db = NotificationRoomDatabase.getDatabase(context).getOpenHelper().getWritableDatabase();
    }

    @After
    public void tearDown() {
        service.onDestroy();
        NotificationRoomDatabase.getDatabase(context).close();
        NotificationRoomDatabase.setInstance(null);
    }

    @Test
    public void postedNotificationIsStoredThenRemoved() throws Exception {
        StatusBarNotification sbn = post(7, Notification.CATEGORY_MESSAGE, false, System.currentTimeMillis());
        awaitInserts(1);
        try (Cursor c = db.query("SELECT title, content, app_name, category, notification_key FROM notifications")) {
            c.moveToFirst();
            assertEquals("Anna", c.getString(0));
            assertEquals("Lunch at noon?", c.getString(1));
            assertEquals("Lock Screen", c.getString(2));
            assertEquals(Notification.CATEGORY_MESSAGE, c.getString(3));
            assertEquals(sbn.getKey(), c.getString(4));
        }
        service.onNotificationRemoved(sbn);
        long end = System.currentTimeMillis() + 5000;
        while (count("SELECT COUNT(*) FROM notifications") > 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(0, count("SELECT COUNT(*) FROM notifications"));
    }

    @Test
    public void skippedCategoriesAndGroupSummariesAreNotStored() throws Exception {
        long now = System.currentTimeMillis();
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
        post(100, Notification.CATEGORY_EMAIL, false, now - 15 * DAY);
        awaitInserts(1);
        assertEquals(0, count("SELECT COUNT(*) FROM notifications"));
        for (int i = 1; i <= 51; i++) post(i, Notification.CATEGORY_EMAIL, false, now - 60_000 + i);
        awaitInserts(52);
        assertEquals(50, count("SELECT COUNT(*) FROM notifications"));
        assertFalse(count("SELECT COUNT(*) FROM notifications WHERE timestamp = " + (now - 60_000 + 1)) > 0);
    }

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
        long end = System.currentTimeMillis() + 10000;
        while (count("SELECT COALESCE(MAX(seq), 0) FROM sqlite_sequence WHERE name = 'notifications'") < n
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(n, count("SELECT COALESCE(MAX(seq), 0) FROM sqlite_sequence WHERE name = 'notifications'"));
    }

    private int count(String sql) {
        try (Cursor c = db.query(sql)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
