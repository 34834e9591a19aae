/*
 * Declares the Room database for notification records and gives out one shared instance per
 * process. Callers use the static getDatabase, which forwards to Companion.getDatabase. That
 * method checks the volatile INSTANCE field, builds the database while holding a lock on the
 * Companion object, and stores it through setInstance. The builder registers a migration from
 * schema version 1 to 2 that rebuilds the notifications table by copying it, dropping the old
 * table and renaming the new one.
 */
package com.alretra.lockscreen.models;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import app.notification.NotificationDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class NotificationRoomDatabase extends RoomDatabase {

    public abstract NotificationDao getNotificationDao();

    /**
     * Volatile so that a value written by setInstance inside the lock is visible to threads doing
     * the unlocked first read in getDatabase.
     */
    private static volatile NotificationRoomDatabase INSTANCE;

    public static final Companion Companion = new Companion();

    public static NotificationRoomDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the shared instance without locking. A later getDatabase returns whatever was set
     * here; if it was null, getDatabase builds a new database.
     */
    public static void setInstance(NotificationRoomDatabase instance) {
        INSTANCE = instance;
    }

    /** The Kotlin callers' static form of Companion.getDatabase. */
    public static NotificationRoomDatabase getDatabase(@NonNull Context context) {
        return Companion.getDatabase(context);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the second read inside the synchronized block stops two threads
         * that both saw null from each building a database. The application context is passed so
         * the instance is tied to the application rather than to the caller's context.
         */
        public NotificationRoomDatabase getDatabase(@NonNull final Context context) {
            NotificationRoomDatabase instance = getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = getInstance();
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                                        context.getApplicationContext(),
                                        NotificationRoomDatabase.class,
                                        "notification_database")
                                .addMigrations(new NotificationMigration1To2())
                                .build();
                        setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }


    private static final class NotificationMigration1To2 extends Migration {

        public NotificationMigration1To2() {
            super(1, 2);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // If notifications_new already exists, the migration returns at once and leaves both
            // tables as they are. Otherwise it creates notifications_new and copies every row from
            // notifications with the same ten columns. It then drops the old table and renames the
            // new one into its place; the drop has to come first so that the name notifications is
            // free for the rename.
            final Cursor cursor = db.query(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name='notifications_new'");
            final boolean tableExists = cursor.getCount() > 0;
            cursor.close();

            if (tableExists) {
                return;
            }

            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS notifications_new (\n"
                    + "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
                    + "    title TEXT NOT NULL DEFAULT '',\n"
                    + "    content TEXT NOT NULL DEFAULT '',\n"
                    + "    package_name TEXT NOT NULL,\n"
                    + "    timestamp INTEGER NOT NULL,\n"
                    + "    is_read INTEGER NOT NULL,\n"
                    + "    notification_key TEXT NOT NULL,\n"
                    + "    app_name TEXT NOT NULL DEFAULT '',\n"
                    + "    category TEXT,\n"
                    + "    group_id TEXT NOT NULL DEFAULT ''\n"
                    + ")");

            db.execSQL(
                    "INSERT INTO notifications_new (id, title, content, package_name, timestamp, is_read, notification_key, app_name, category, group_id)\n"
                    + "SELECT id, title, content, package_name, timestamp, is_read, notification_key, app_name, category, group_id\n"
                    + "FROM notifications");

            db.execSQL("DROP TABLE IF EXISTS notifications");

            db.execSQL("ALTER TABLE notifications_new RENAME TO notifications");
        }
    }

}
