/*
 * Implements the tracking-event DAO over a Room database, keeping one prepared statement holder
 * per SQL operation and reusing them across calls. insert binds the thirty-one columns of a
 * TrackingEvent into an INSERT OR REPLACE inside its own transaction. insertAll runs a DELETE by
 * eid for each listed event inside one transaction. getAllEvents returns LiveData whose query
 * reruns when Room's invalidation tracker reports a change to tracking_events. The column order in
 * the insert query, the bind positions and the by-name cursor reads must all cover the same
 * thirty-one columns.
 */
package event.source;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl implements EventDao {
  // Every statement holder below is built against this one database, and every transaction in this
  // class is opened and closed on it.
  private final RoomDatabase db;

  // Built on SharedSQLiteStatement, so the INSERT is compiled on first use and then rebound for
  // each event rather than parsed again per call.
  private final EntityInsertionAdapter<TrackingEvent> __insertionAdapterOfTrackingEvent;

  // Deletes one row per entity, matched only on eid; the other fields of the passed events play no
  // part.
  private final EntityDeletionOrUpdateAdapter<TrackingEvent> __deletionAdapterOfTrackingEvent;

  // Deletes every row of tracking_events with no condition and takes no bind arguments.
  private final SharedSQLiteStatement __preparedStmtOfClearStatement;

  // Only stores the database and builds the three statement holders; no SQL runs until one of the
  // operations below is called.
  public EventDaoImpl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfTrackingEvent = new EntityInsertionAdapter<TrackingEvent>(db) {
      @Override
      public String createQuery() {
        // Column list and placeholders must stay in the same order as the bind positions in bind
        // below. nullif(?, 0) writes NULL instead of 0 for eid. OR REPLACE overwrites any existing
        // row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `tracking_events` (`eid`,`bundleId`,`platform`,`eventTime`,`eventName`,`advertisingId`,`userId`,`experimentId`,`variant`,`screen`,`screenName`,`actionScreen`,`actionType`,`actionName`,`activeDay`,`adPlace`,`adType`,`adEvent`,`adUnitId`,`eventParams`,`note`,`deviceId`,`deviceType`,`deviceBrand`,`deviceModel`,`deviceName`,`osVersion`,`locale`,`appVersion`,`appVersionCode`,`hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 31 in the exact column order of createQuery. Each String field goes
      // through a null check so that a null field becomes SQL NULL, while eid, eventTime,
      // experimentId, variant, activeDay and appVersionCode go straight to bindLong. Example: an
      // event with bundleId null and platform set binds NULL at 2 and the platform string at 3.
      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingEvent value) {
        // eid is bound even when it is 0, because the query's nullif deals with the 0 itself.
        stmt.bindLong(1, value.eid);
        if (value.bundleId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bundleId);
        }
        if (value.platform == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.platform);
        }
        // eventTime is bound as a long and read back with getLong in getAllEvents.
        stmt.bindLong(4, value.eventTime);
        if (value.eventName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.eventName);
        }
        if (value.advertisingId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.advertisingId);
        }
        if (value.userId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.userId);
        }
        // experimentId and variant are bound as longs here and read back with getInt in
        // getAllEvents.
        stmt.bindLong(8, value.experimentId);
        stmt.bindLong(9, value.variant);
        if (value.screen == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.screen);
        }
        if (value.screenName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.screenName);
        }
        if (value.actionScreen == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.actionScreen);
        }
        if (value.actionType == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.actionType);
        }
        if (value.actionName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.actionName);
        }
        stmt.bindLong(15, value.activeDay);
        if (value.adPlace == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.adPlace);
        }
        if (value.adType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.adType);
        }
        if (value.adEvent == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.adEvent);
        }
        if (value.adUnitId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.adUnitId);
        }
        if (value.eventParams == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.eventParams);
        }
        if (value.note == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.note);
        }
        if (value.deviceId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.deviceId);
        }
        if (value.deviceType == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.deviceType);
        }
        if (value.deviceBrand == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.deviceBrand);
        }
        if (value.deviceModel == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.deviceModel);
        }
        if (value.deviceName == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.deviceName);
        }
        if (value.osVersion == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.osVersion);
        }
        if (value.locale == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.locale);
        }
        if (value.appVersion == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.appVersion);
        }
        // appVersionCode sits at 30 and hash at 31; any new column must be added at the same place
        // in the query, here and in the reads.
        stmt.bindLong(30, value.appVersionCode);
        if (value.hash == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.hash);
        }
      }
    };
    // Matches rows only by eid, the same value the insert adapter binds first; an eid that matches
    // no row deletes nothing and raises no error.
    this.__deletionAdapterOfTrackingEvent = new EntityDeletionOrUpdateAdapter<TrackingEvent>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tracking_events` WHERE `eid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingEvent value) {
        stmt.bindLong(1, value.eid);
      }
    };
    this.__preparedStmtOfClearStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracking_events";
        return _query;
      }
    };
  }

  // The empty list means no type converter class is needed: every column maps straight to a string
  // or a number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // assertNotMainThread throws when called on the main thread unless the database allows
  // main-thread queries, so callers must move to a background thread first. If the adapter throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back. Called inside an
  // outer transaction, this one nests in it.
  @Override
  public void insert(TrackingEvent event) {
    this.db.assertNotMainThread();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfTrackingEvent.insert(event);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Runs the eid DELETE once per listed event inside one transaction and ignores the row count
  // that handleMultiple returns. Example: events with eid 3 and 7 issue the DELETE for 3, then for
  // 7; if the second throws, endTransaction rolls back both. An empty list opens and commits a
  // transaction that changes nothing.
  @Override
  public void insertAll(List<TrackingEvent> event) {
    this.db.assertNotMainThread();
    this.db.beginTransaction();
    try {
      this.__deletionAdapterOfTrackingEvent.handleMultiple(event);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Builds the query once and hands Room a Callable that reruns it. The LiveData is tied to
  // tracking_events with inTransaction false, so a committed change to that table, including the
  // inserts and deletes above, triggers a fresh full read while the LiveData has active observers.
  // The SELECT has no ORDER BY, so row order is whatever SQLite returns.
  @Override
  public LiveData<List<TrackingEvent>> getAllEvents() {
    final String _sql = "SELECT * FROM tracking_events";
    // Zero bind arguments. The acquired query is kept for the life of the Callable and not
    // released after each run, because every recompute reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.db.getInvalidationTracker().createLiveData(new String[]{"tracking_events"}, false, new Callable<List<TrackingEvent>>() {
      @Override
      public List<TrackingEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indices are looked up once per run by column name, not by position, so reads do not
          // depend on the table's column order; a missing column throws here before any row is
          // read.
          final int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
          final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfAdvertisingId = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId");
          final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
          final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
          final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
          final int _cursorIndexOfActionScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "actionScreen");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionName");
          final int _cursorIndexOfActiveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDay");
          final int _cursorIndexOfAdPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "adPlace");
          final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
          final int _cursorIndexOfAdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "adEvent");
          final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
          final int _cursorIndexOfEventParams = CursorUtil.getColumnIndexOrThrow(_cursor, "eventParams");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfDeviceBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceBrand");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionCode");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          // Presized to the row count so the list does not grow while it fills.
          final List<TrackingEvent> _result = new ArrayList<TrackingEvent>(_cursor.getCount());
          // Each row becomes a new TrackingEvent; an empty table skips the loop and returns an
          // empty list, not null.
          while (_cursor.moveToNext()) {
            final TrackingEvent _item;
            _item = new TrackingEvent();
            // Numeric columns take the cursor value directly with no isNull check, unlike the
            // String columns.
            _item.eid = _cursor.getInt(_cursorIndexOfEid);
            // String columns check isNull first and store null explicitly. Example: a row with
            // bundleId NULL leaves _item.bundleId null and never calls getString for it.
            if (_cursor.isNull(_cursorIndexOfBundleId)) {
              _item.bundleId = null;
            } else {
              _item.bundleId = _cursor.getString(_cursorIndexOfBundleId);
            }
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _item.platform = null;
            } else {
              _item.platform = _cursor.getString(_cursorIndexOfPlatform);
            }
            _item.eventTime = _cursor.getLong(_cursorIndexOfEventTime);
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _item.eventName = null;
            } else {
              _item.eventName = _cursor.getString(_cursorIndexOfEventName);
            }
            if (_cursor.isNull(_cursorIndexOfAdvertisingId)) {
              _item.advertisingId = null;
            } else {
              _item.advertisingId = _cursor.getString(_cursorIndexOfAdvertisingId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.experimentId = _cursor.getInt(_cursorIndexOfExperimentId);
            _item.variant = _cursor.getInt(_cursorIndexOfVariant);
            if (_cursor.isNull(_cursorIndexOfScreen)) {
              _item.screen = null;
            } else {
              _item.screen = _cursor.getString(_cursorIndexOfScreen);
            }
            if (_cursor.isNull(_cursorIndexOfScreenName)) {
              _item.screenName = null;
            } else {
              _item.screenName = _cursor.getString(_cursorIndexOfScreenName);
            }
            if (_cursor.isNull(_cursorIndexOfActionScreen)) {
              _item.actionScreen = null;
            } else {
              _item.actionScreen = _cursor.getString(_cursorIndexOfActionScreen);
            }
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _item.actionType = null;
            } else {
              _item.actionType = _cursor.getString(_cursorIndexOfActionType);
            }
            if (_cursor.isNull(_cursorIndexOfActionName)) {
              _item.actionName = null;
            } else {
              _item.actionName = _cursor.getString(_cursorIndexOfActionName);
            }
            _item.activeDay = _cursor.getInt(_cursorIndexOfActiveDay);
            if (_cursor.isNull(_cursorIndexOfAdPlace)) {
              _item.adPlace = null;
            } else {
              _item.adPlace = _cursor.getString(_cursorIndexOfAdPlace);
            }
            if (_cursor.isNull(_cursorIndexOfAdType)) {
              _item.adType = null;
            } else {
              _item.adType = _cursor.getString(_cursorIndexOfAdType);
            }
            if (_cursor.isNull(_cursorIndexOfAdEvent)) {
              _item.adEvent = null;
            } else {
              _item.adEvent = _cursor.getString(_cursorIndexOfAdEvent);
            }
            if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
              _item.adUnitId = null;
            } else {
              _item.adUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
            }
            if (_cursor.isNull(_cursorIndexOfEventParams)) {
              _item.eventParams = null;
            } else {
              _item.eventParams = _cursor.getString(_cursorIndexOfEventParams);
            }
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _item.deviceId = null;
            } else {
              _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _item.deviceType = null;
            } else {
              _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceBrand)) {
              _item.deviceBrand = null;
            } else {
              _item.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _item.deviceModel = null;
            } else {
              _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _item.deviceName = null;
            } else {
              _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            if (_cursor.isNull(_cursorIndexOfOsVersion)) {
              _item.osVersion = null;
            } else {
              _item.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
            }
            if (_cursor.isNull(_cursorIndexOfLocale)) {
              _item.locale = null;
            } else {
              _item.locale = _cursor.getString(_cursorIndexOfLocale);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _item.appVersion = null;
            } else {
              _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            _item.appVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode);
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _item.hash = null;
            } else {
              _item.hash = _cursor.getString(_cursorIndexOfHash);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup throws, so a failed
          // recompute does not leak it.
          _cursor.close();
        }
      }

      // Returns the shared query to RoomSQLiteQuery's pool only when this Callable is garbage
      // collected, since it has to stay valid for every rerun the LiveData triggers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
