/*
 * Implements the Room database for the single `tracking_events` table. `createOpenHelper` wraps a
 * `RoomOpenHelper` delegate at schema version 1, which creates, drops, validates and opens the
 * schema, and passes it to the configured SQLite open-helper factory. The identity hash written
 * into `room_master_table` is also handed to `RoomOpenHelper`, so an on-disk schema that differs
 * is detected when the database opens. `getEventDao` builds one `EventDaoImpl` per database object
 * using double-checked locking. `clearAllTables` empties the table and then checkpoints and
 * vacuums the file.
 */
package com.quaravex.eventlog.lib.database;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import event.source.EventDao;
import event.source.EventDaoImpl;

public final class EventDB_Impl extends EventDB {
    /**
     * Volatile so that a DAO published inside the synchronized block in `getEventDao` is seen by
     * threads that take the unlocked fast path.
     */
    private volatile EventDao eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version. The two hash strings passed after the delegate are
        // checked against the row that `createAllTables` stores in `room_master_table`, and the
        // first must equal that stored value.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column names, types and NOT NULL flags here must match the `TableInfo` built
                // in `onValidateSchema`, or validation fails. `eid` is AUTOINCREMENT, so SQLite
                // assigns ids and does not reuse deleted ones.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_events` (`eid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bundleId` TEXT, `platform` TEXT, `eventTime` INTEGER NOT NULL, `eventName` TEXT, `advertisingId` TEXT, `userId` TEXT, `experimentId` INTEGER NOT NULL, `variant` INTEGER NOT NULL, `screen` TEXT, `screenName` TEXT, `actionScreen` TEXT, `actionType` TEXT, `actionName` TEXT, `activeDay` INTEGER NOT NULL, `adPlace` TEXT, `adType` TEXT, `adEvent` TEXT, `adUnitId` TEXT, `eventParams` TEXT, `note` TEXT, `deviceId` TEXT, `deviceType` TEXT, `deviceBrand` TEXT, `deviceModel` TEXT, `deviceName` TEXT, `osVersion` TEXT, `locale` TEXT, `appVersion` TEXT, `appVersionCode` INTEGER NOT NULL, `hash` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even if
                // creation runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99f5323f040a6a2fb92b592403c44f8e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on destructive migration, for example a version change with no migration
                // path when `fallbackToDestructiveMigration` is set. The table is dropped first
                // and registered callbacks are told afterwards.
                db.execSQL("DROP TABLE IF EXISTS `tracking_events`");
                // `mCallbacks` is null when no `RoomDatabase.Callback` was registered, hence the
                // guard here and in `onCreate` and `onOpen`.
                if (EventDB_Impl.this.mCallbacks != null) {
                    int _size = EventDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) (EventDB_Impl.this.mCallbacks.get(_i))).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (EventDB_Impl.this.mCallbacks != null) {
                    int _size = EventDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) (EventDB_Impl.this.mCallbacks.get(_i))).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the handle and starts invalidation tracking before the user callbacks
                // run, so those callbacks see a database that is ready to query.
                EventDB_Impl.this.mDatabase = db;
                EventDB_Impl.this.internalInitInvalidationTracker(db);
                if (EventDB_Impl.this.mCallbacks != null) {
                    int _size = EventDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) (EventDB_Impl.this.mCallbacks.get(_i))).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 31 equals the number of columns put below.
                final HashMap<String, TableInfo.Column> _columnsTrackingEvents = new HashMap<String, TableInfo.Column>(31);
                // The arguments are name, type, not-null flag, primary-key position (1 for `eid`,
                // 0 for columns outside the key), default value and how the column was created.
                _columnsTrackingEvents.put("eid", new TableInfo.Column("eid", "INTEGER", true, 1, null, 1));
                _columnsTrackingEvents.put("bundleId", new TableInfo.Column("bundleId", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
                // The INTEGER columns are marked not-null and match NOT NULL in the CREATE
                // statement, while the TEXT columns are nullable.
                _columnsTrackingEvents.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1));
                _columnsTrackingEvents.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("advertisingId", new TableInfo.Column("advertisingId", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("experimentId", new TableInfo.Column("experimentId", "INTEGER", true, 0, null, 1));
                _columnsTrackingEvents.put("variant", new TableInfo.Column("variant", "INTEGER", true, 0, null, 1));
                _columnsTrackingEvents.put("screen", new TableInfo.Column("screen", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("actionScreen", new TableInfo.Column("actionScreen", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("actionName", new TableInfo.Column("actionName", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("activeDay", new TableInfo.Column("activeDay", "INTEGER", true, 0, null, 1));
                _columnsTrackingEvents.put("adPlace", new TableInfo.Column("adPlace", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("adType", new TableInfo.Column("adType", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("adEvent", new TableInfo.Column("adEvent", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("adUnitId", new TableInfo.Column("adUnitId", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("eventParams", new TableInfo.Column("eventParams", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("deviceBrand", new TableInfo.Column("deviceBrand", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, 1));
                _columnsTrackingEvents.put("appVersionCode", new TableInfo.Column("appVersionCode", "INTEGER", true, 0, null, 1));
                _columnsTrackingEvents.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrackingEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrackingEvents = new TableInfo("tracking_events", _columnsTrackingEvents, _foreignKeysTrackingEvents, _indicesTrackingEvents);
                // Reads the live schema from SQLite. Any difference in columns, foreign keys or
                // indices yields a failed result carrying both descriptions, which makes opening
                // the database fail.
                final TableInfo _existingTrackingEvents = TableInfo.read(db, "tracking_events");
                if (!_infoTrackingEvents.equals(_existingTrackingEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "tracking_events(com.quaravex.eventlog.lib.models.TrackingEvent).\n"
                            + " Expected:\n" + _infoTrackingEvents + "\n"
                            + " Found:\n" + _existingTrackingEvents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "99f5323f040a6a2fb92b592403c44f8e", "34e16077ebed2f216dfb16a412251b22");
        // The file name comes from the Room builder configuration, which is "tracking_db" when the
        // database is built by `EventDB.buildDatabase`.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // Goes through the `RoomDatabase` transaction methods so that the invalidation tracker
            // notices the delete once the transaction ends.
            super.beginTransaction();
            database.execSQL("DELETE FROM `tracking_events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // In `finally`, so the write-ahead log is checkpointed even if the delete failed.
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations exist; a version change falls back to the destructive path set in
        // `EventDB`.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keyed by DAO class, so Room can check that every type converter the DAO needs was
        // supplied.
        _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views exist, so `tracking_events` is the only table tracked for
        // changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracking_events");
    }

    @Override
    public EventDao getEventDao() {
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // stops two threads from each creating one.
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized (this) {
                if (eventDao == null) {
                    eventDao = new EventDaoImpl(this);
                }
                return eventDao;
            }
        }
    }
}
