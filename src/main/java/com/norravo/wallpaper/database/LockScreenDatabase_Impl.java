/*
 * Concrete Room database for the single LockScreenItem table: it lazily creates the DAO, wipes the
 * table on request and builds the open helper that creates, migrates and checks the schema. Room
 * calls createOpenHelper when the database is built. The delegate declared there, for schema
 * version 4, creates the tables on a fresh file, passes create, open and destructive-migration
 * events to registered callbacks, and compares the on-disk table with the expected column list
 * after opening or migrating. onOpen also stores the connection and starts the invalidation
 * tracker, which watches only LockScreenItem so that observers of that table hear about writes.
 */
package com.norravo.wallpaper.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.lockscreen.db.LockScreenItemDao;
import app.lockscreen.db.LockScreenItemDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LockScreenDatabase_Impl extends LockScreenDatabase {
    /**
     * Cached DAO that stays null until the first getLockScreenDao call. It is volatile so that the
     * unlocked fast-path read sees a fully built object.
     */
    private volatile LockScreenItemDao lockScreenDao;

    @Override
    public LockScreenItemDao getLockScreenDao() {
        // Double-checked locking: this first check skips the lock once the DAO exists, and the
        // second check under the lock stops two threads that both saw null from each creating one.
        if (lockScreenDao != null) {
            return lockScreenDao;
        }
        synchronized (this) {
            if (lockScreenDao == null) {
                lockScreenDao = new LockScreenItemDaoImpl(this);
            }
            return lockScreenDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread. The delete of every row runs inside a
        // transaction so that a failure rolls it back.
        super.assertNotMainThread();
        final SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `LockScreenItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction ends, whether it committed or
            // not. VACUUM is skipped while a transaction is still open, for example when this call
            // was nested inside a caller's transaction, because SQLite cannot vacuum inside one.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables and no views, so the tracker only
        // needs the one table name.
        final HashMap<String, String> originalDatabase = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, originalDatabase, viewTables, "LockScreenItem");
    }

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // The 4 is the schema version. Room compares it with the version stored in the file and
        // runs the registered migrations to close any gap before the schema is validated.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase database) {
                // Runs only for a brand-new file. It builds the table with all 31 columns at once,
                // so fresh installs never pass through the migrations.
                database.execSQL("CREATE TABLE IF NOT EXISTS `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT, `path_wallpaper_home` TEXT NOT NULL DEFAULT '', `path_wallpaper_home_blur` TEXT NOT NULL DEFAULT '', `wallpaper_home_type` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_color` TEXT NOT NULL DEFAULT '#079ecb', `wallpaper_home_blur` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_original_path` TEXT NOT NULL DEFAULT '', `formatdate` INTEGER NOT NULL, `wallpaper_emojis` TEXT NOT NULL, `wallpaper_color` TEXT NOT NULL, `wallpaper_alpha` INTEGER NOT NULL, `wallpaper_type` INTEGER NOT NULL, `wallpaper_position` INTEGER NOT NULL, `is_fold_out` INTEGER NOT NULL, `shortcutLeft` TEXT NOT NULL DEFAULT 'android.hardware.camera.flash', `shortcutRight` TEXT NOT NULL DEFAULT 'android.media.action.STILL_IMAGE_CAMERA', `path_wallpaper_image_original` TEXT NOT NULL, `wallpaper_image_effect` TEXT NOT NULL DEFAULT '', `scale_x` REAL NOT NULL DEFAULT 1.0, `scale_y` REAL NOT NULL DEFAULT 1.0, `font_weight` INTEGER NOT NULL DEFAULT 400, `is_widget_top` INTEGER NOT NULL DEFAULT 1, `is_parallax` INTEGER NOT NULL DEFAULT 0, `is_depth_effect` INTEGER NOT NULL DEFAULT 1, `name` TEXT NOT NULL DEFAULT '', `letterSpacing` REAL NOT NULL DEFAULT 0.0)");
                // room_master_table keeps one row holding the identity hash. On later opens Room
                // compares the stored hash with the one passed to RoomOpenHelper to detect a
                // schema that changed without a version bump.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51682427720b85328b8255270fcfd876')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase database) {
                // Called when Room recreates the database destructively. After the drop, each
                // registered callback is told so it can react to the lost data.
                database.execSQL("DROP TABLE IF EXISTS `LockScreenItem`");
                final List<? extends RoomDatabase.Callback> databaseCallbacks = mCallbacks;
                if (databaseCallbacks != null) {
                    for (RoomDatabase.Callback callback : databaseCallbacks) {
                        callback.onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase database) {
                final List<? extends RoomDatabase.Callback> databaseCallbacks = mCallbacks;
                if (databaseCallbacks != null) {
                    for (RoomDatabase.Callback callback : databaseCallbacks) {
                        callback.onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase database) {
                // The connection is stored and the tracker initialised before user callbacks run,
                // so any callback that queries or observes the database finds it ready.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                final List<? extends RoomDatabase.Callback> databaseCallbacks = mCallbacks;
                if (databaseCallbacks != null) {
                    for (RoomDatabase.Callback callback : databaseCallbacks) {
                        callback.onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase database) {
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase database) {
                // Removes Room's FTS sync triggers after a migration. This schema has no FTS
                // table, so no triggers are recreated.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase database) {
                // Expected shape of the table, with one entry per column. The arguments are the
                // name, the type affinity, the not-null flag, the primary-key position (1 only for
                // lockId, 0 otherwise) and the default value as SQL text, or null when there is
                // none.
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(31);
                columns.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("widgets", new TableInfo.Column("widgets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("pathwallpapernormal", new TableInfo.Column("pathwallpapernormal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("pathwallpaperblur", new TableInfo.Column("pathwallpaperblur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("path_wallpaper_home", new TableInfo.Column("path_wallpaper_home", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                columns.put("path_wallpaper_home_blur", new TableInfo.Column("path_wallpaper_home_blur", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_home_type", new TableInfo.Column("wallpaper_home_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_home_color", new TableInfo.Column("wallpaper_home_color", "TEXT", true, 0, "'#079ecb'", TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_home_blur", new TableInfo.Column("wallpaper_home_blur", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_home_original_path", new TableInfo.Column("wallpaper_home_original_path", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                columns.put("formatdate", new TableInfo.Column("formatdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_emojis", new TableInfo.Column("wallpaper_emojis", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_color", new TableInfo.Column("wallpaper_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_alpha", new TableInfo.Column("wallpaper_alpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_type", new TableInfo.Column("wallpaper_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_position", new TableInfo.Column("wallpaper_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("is_fold_out", new TableInfo.Column("is_fold_out", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("shortcutLeft", new TableInfo.Column("shortcutLeft", "TEXT", true, 0, "'android.hardware.camera.flash'", TableInfo.CREATED_FROM_ENTITY));
                columns.put("shortcutRight", new TableInfo.Column("shortcutRight", "TEXT", true, 0, "'android.media.action.STILL_IMAGE_CAMERA'", TableInfo.CREATED_FROM_ENTITY));
                columns.put("path_wallpaper_image_original", new TableInfo.Column("path_wallpaper_image_original", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("wallpaper_image_effect", new TableInfo.Column("wallpaper_image_effect", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                columns.put("scale_x", new TableInfo.Column("scale_x", "REAL", true, 0, "1.0", TableInfo.CREATED_FROM_ENTITY));
                columns.put("scale_y", new TableInfo.Column("scale_y", "REAL", true, 0, "1.0", TableInfo.CREATED_FROM_ENTITY));
                columns.put("font_weight", new TableInfo.Column("font_weight", "INTEGER", true, 0, "400", TableInfo.CREATED_FROM_ENTITY));
                columns.put("is_widget_top", new TableInfo.Column("is_widget_top", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                columns.put("is_parallax", new TableInfo.Column("is_parallax", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                columns.put("is_depth_effect", new TableInfo.Column("is_depth_effect", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                columns.put("letterSpacing", new TableInfo.Column("letterSpacing", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> indices = new HashSet<>(0);
                final TableInfo originalDatabase = new TableInfo("LockScreenItem", columns, foreignKeys, indices);
                // Reads the actual columns, foreign keys and indices from the open file. Any
                // added, missing or retyped column makes the two descriptions unequal, which fails
                // the check.
                final TableInfo existingDatabase = TableInfo.read(database, "LockScreenItem");
                if (!originalDatabase.equals(existingDatabase)) {
                    // A failed result makes Room throw with this message, which prints the
                    // expected and found table descriptions one after the other so the difference
                    // can be seen.
                    return new RoomOpenHelper.ValidationResult(false, "LockScreenItem(com.norravo.wallpaper.model.LockScreenItem).\n"
                            + " Expected:\n" + originalDatabase + "\n"
                            + " Found:\n" + existingDatabase);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "51682427720b85328b8255270fcfd876", "6142418d63b0a4e711261945e6d66997");
        // Carries the file name from the database builder and routes open events into the
        // RoomOpenHelper above. The configured factory then turns this configuration into the real
        // SQLite helper.
        final SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(builder);
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no automatic migrations, so every version step comes from the hand-written
        // migrations registered in LockScreenDatabase.
        return new ArrayList<>();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> autoMigrationSpecsSet = new HashSet<>();
        return autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        // Declares which converter classes the DAO expects, as listed by the DAO implementation.
        // Room checks at build time that each one was supplied.
        typeConvertersMap.put(LockScreenItemDao.class, LockScreenItemDaoImpl.getRequiredConverters());
        return typeConvertersMap;
    }
}
