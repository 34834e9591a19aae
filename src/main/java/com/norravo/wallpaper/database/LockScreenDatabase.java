/*
 * Holds one process-wide Room database over the LockScreenItem table, created lazily by
 * Companion.getDatabase and kept in the volatile INSTANCE field that the static getInstance and
 * setInstance accessors read and write. The first getDatabase call builds the
 * "lockscreen_database" file with three hand-written migrations, which bring an older file from
 * schema version 1 through 2 and 3 up to 4 by adding columns. Later calls return the cached
 * instance. The static getDatabase forwards to the Companion object, so both entry points share
 * the same state and lock.
 */
package com.norravo.wallpaper.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.lockscreen.db.LockScreenItemDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LockScreenDatabase extends RoomDatabase {
    /**
     * Shared by every caller. It is volatile so that a database stored by setInstance under the
     * Companion lock is seen by threads that read it through getInstance without taking the lock.
     */
    private static volatile LockScreenDatabase INSTANCE;

    /**
     * Implemented by the concrete subclass, which hands out one DAO per database object.
     */
    public abstract LockScreenItemDao getLockScreenDao();

    public static final Companion Companion = new Companion(null);

    public static final LockScreenDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Only replaces the cached reference; nothing here closes the previous database. A later
     * getDatabase returns whatever is stored, and storing null makes the next getDatabase build a
     * fresh one.
     */
    public static final void setInstance(LockScreenDatabase originalDatabase) {
        INSTANCE = originalDatabase;
    }

    /** The Kotlin callers' static form of Companion.getDatabase. */
    public static LockScreenDatabase getDatabase(Context appContext) {
        return Companion.getDatabase(appContext);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Synchronized on the Companion object, so two threads calling at once cannot both see
         * null and build two databases. Room then runs only the migrations needed to reach version
         * 4, in order. For example, a version-2 file runs Migration2To3 and then Migration3To4.
         */
        public final synchronized LockScreenDatabase getDatabase(Context appContext) {
            if (getInstance() == null) {
                setInstance((LockScreenDatabase) Room.databaseBuilder(appContext, LockScreenDatabase.class, "lockscreen_database")
                        .allowMainThreadQueries().addMigrations(new Migration1To2(), new Migration2To3(), new Migration3To4()).build());
            }
            LockScreenDatabase originalDatabase = getInstance();
            return originalDatabase;
        }
    }

    /**
     * Every ADD COLUMN carries a non-null DEFAULT because SQLite refuses to add a NOT NULL column
     * without one. Rows that already exist take that default.
     */
    private static final class Migration1To2 extends Migration {
        public Migration1To2() {
            super(1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_emojis TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_color TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_alpha INTEGER NOT NULL DEFAULT 177");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_type INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_position INTEGER NOT NULL DEFAULT 0");

            // Columns for the home-screen wallpaper, added in the same version step as the
            // lock-screen wallpaper columns above.
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_home TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_type INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_blur INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_color TEXT NOT NULL DEFAULT '#079ecb'");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_original_path TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_home_blur TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN is_fold_out INTEGER NOT NULL DEFAULT 0");
        }
    }

    /**
     * Adds a single text column, and rows that existed before the upgrade get an empty string.
     */
    private static final class Migration2To3 extends Migration {
        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_image_original TEXT NOT NULL DEFAULT ''");
        }
    }
    /**
     * Takes a version-3 file to version 4, the version the open helper declares, so it is the last
     * step in the chain.
     */
    private static final class Migration3To4 extends Migration {
        public Migration3To4() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // These defaults are plain text written into every existing row, and they match the
            // defaults in the create statement that fresh installs use.
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN shortcutLeft TEXT NOT NULL DEFAULT 'android.hardware.camera.flash'");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN shortcutRight TEXT NOT NULL DEFAULT 'android.media.action.STILL_IMAGE_CAMERA'");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_image_effect TEXT NOT NULL DEFAULT ''");
            // Existing rows get 1.0 for both scale columns.
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN scale_x REAL NOT NULL DEFAULT 1.0");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN scale_y REAL NOT NULL DEFAULT 1.0");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN font_weight INTEGER NOT NULL DEFAULT 400");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN is_parallax INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN is_depth_effect INTEGER NOT NULL DEFAULT 1");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN name TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN is_widget_top INTEGER NOT NULL DEFAULT 1");
            db.execSQL("ALTER TABLE LockScreenItem ADD COLUMN letterSpacing REAL NOT NULL DEFAULT 0.0");
        }
    }
}
