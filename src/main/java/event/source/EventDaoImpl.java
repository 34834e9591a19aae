package event.source;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import o0.i_2;
import o0.j_2;
import o0.r_2;
import o0.u_2;
import o0.z_2;

import q0.a_2;
import q0.b_2;

import s0.k_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl implements EventDao {
  private final r_2 db;

  // These statement holders are built once in the constructor around db and reused by every call.
  private final j_2<TrackingEvent> __insertionAdapterOfTrackingEvent;

  private final i_2<TrackingEvent> __deletionAdapterOfTrackingEvent;

  private final z_2 __preparedStmtOfClearStatement;

  public EventDaoImpl(r_2 db) {
    this.db = db;
    this.__insertionAdapterOfTrackingEvent = new j_2<TrackingEvent>(db) {
      @Override
      public String e() {
        // Column list and placeholders must stay in the same order as the bind positions in i
        // below. nullif(?, 0) writes NULL instead of 0 for eid. OR REPLACE overwrites any existing
        // row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `tracking_events` (`eid`,`bundleId`,`platform`,`eventTime`,`eventName`,`advertisingId`,`userId`,`experimentId`,`variant`,`screen`,`screenName`,`actionScreen`,`actionType`,`actionName`,`activeDay`,`adPlace`,`adType`,`adEvent`,`adUnitId`,`eventParams`,`note`,`deviceId`,`deviceType`,`deviceBrand`,`deviceModel`,`deviceName`,`osVersion`,`locale`,`appVersion`,`appVersionCode`,`hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(k_2 stmt, TrackingEvent value) {
        // Bound as-is and mapped by the SQL: eid 0 is stored as NULL, eid 12 is stored as 12.
        stmt.a0(1, value.eid);
        if (value.bundleId == null) {
          stmt.i0(2);
        } else {
          stmt.V(2, value.bundleId);
        }
        if (value.platform == null) {
          stmt.i0(3);
        } else {
          stmt.V(3, value.platform);
        }
        stmt.a0(4, value.eventTime);
        if (value.eventName == null) {
          stmt.i0(5);
        } else {
          stmt.V(5, value.eventName);
        }
        if (value.advertisingId == null) {
          stmt.i0(6);
        } else {
          stmt.V(6, value.advertisingId);
        }
        if (value.userId == null) {
          stmt.i0(7);
        } else {
          stmt.V(7, value.userId);
        }
        stmt.a0(8, value.experimentId);
        stmt.a0(9, value.variant);
        if (value.screen == null) {
          stmt.i0(10);
        } else {
          stmt.V(10, value.screen);
        }
        if (value.screenName == null) {
          stmt.i0(11);
        } else {
          stmt.V(11, value.screenName);
        }
        if (value.actionScreen == null) {
          stmt.i0(12);
        } else {
          stmt.V(12, value.actionScreen);
        }
        if (value.actionType == null) {
          stmt.i0(13);
        } else {
          stmt.V(13, value.actionType);
        }
        if (value.actionName == null) {
          stmt.i0(14);
        } else {
          stmt.V(14, value.actionName);
        }
        stmt.a0(15, value.activeDay);
        if (value.adPlace == null) {
          stmt.i0(16);
        } else {
          stmt.V(16, value.adPlace);
        }
        if (value.adType == null) {
          stmt.i0(17);
        } else {
          stmt.V(17, value.adType);
        }
        if (value.adEvent == null) {
          stmt.i0(18);
        } else {
          stmt.V(18, value.adEvent);
        }
        if (value.adUnitId == null) {
          stmt.i0(19);
        } else {
          stmt.V(19, value.adUnitId);
        }
        if (value.eventParams == null) {
          stmt.i0(20);
        } else {
          stmt.V(20, value.eventParams);
        }
        if (value.note == null) {
          stmt.i0(21);
        } else {
          stmt.V(21, value.note);
        }
        if (value.deviceId == null) {
          stmt.i0(22);
        } else {
          stmt.V(22, value.deviceId);
        }
        if (value.deviceType == null) {
          stmt.i0(23);
        } else {
          stmt.V(23, value.deviceType);
        }
        if (value.deviceBrand == null) {
          stmt.i0(24);
        } else {
          stmt.V(24, value.deviceBrand);
        }
        if (value.deviceModel == null) {
          stmt.i0(25);
        } else {
          stmt.V(25, value.deviceModel);
        }
        if (value.deviceName == null) {
          stmt.i0(26);
        } else {
          stmt.V(26, value.deviceName);
        }
        if (value.osVersion == null) {
          stmt.i0(27);
        } else {
          stmt.V(27, value.osVersion);
        }
        if (value.locale == null) {
          stmt.i0(28);
        } else {
          stmt.V(28, value.locale);
        }
        if (value.appVersion == null) {
          stmt.i0(29);
        } else {
          stmt.V(29, value.appVersion);
        }
        stmt.a0(30, value.appVersionCode);
        if (value.hash == null) {
          stmt.i0(31);
        } else {
          stmt.V(31, value.hash);
        }
      }
    };
    this.__deletionAdapterOfTrackingEvent = new i_2<TrackingEvent>(db) {
      @Override
      public String e() {
        // Matches on eid alone, so only the eid of each passed event matters, and the other fields
        // may differ from the stored row. If no row has that eid, nothing is removed.
        return "DELETE FROM `tracking_events` WHERE `eid` = ?";
      }

      @Override
      public void i(k_2 stmt, TrackingEvent value) {
        stmt.a0(1, value.eid);
      }
    };
    this.__preparedStmtOfClearStatement = new z_2(db) {
      @Override
      public String e() {
        // There is no WHERE clause, so running this empties the whole table.
        final String _query = "DELETE FROM tracking_events";
        return _query;
      }
    };
  }

  // Empty because every mapped field is a primitive or a String, as the binds above show.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(TrackingEvent event) {
    this.db.d();
    this.db.e();
    try {
      // The call in finally runs whether or not this throws. The call after it in try is skipped
      // when the insert fails.
      this.__insertionAdapterOfTrackingEvent.j(event);
      this.db.E();
    } finally {
      this.db.i();
    }
  }

  @Override
  public void insertAll(List<TrackingEvent> event) {
    this.db.d();
    this.db.e();
    try {
      // This runs the DELETE-by-eid statement for the events in the list, not the INSERT
      // statement.
      this.__deletionAdapterOfTrackingEvent.k(event);
      this.db.E();
    } finally {
      this.db.i();
    }
  }

  @Override
  public LiveData<List<TrackingEvent>> getAllEvents() {
    final String _sql = "SELECT * FROM tracking_events";
    final u_2 _statement = u_2.c(_sql, 0);
    return this.db.m().e(new String[]{"tracking_events"}, false, new Callable<List<TrackingEvent>>() {
      @Override
      public List<TrackingEvent> call() throws Exception {
        final Cursor _cursor = b_2.c(db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order returned by SELECT * does not
          // affect the mapping.
          final int _cursorIndexOfEid = a_2.e(_cursor, "eid");
          final int _cursorIndexOfBundleId = a_2.e(_cursor, "bundleId");
          final int _cursorIndexOfPlatform = a_2.e(_cursor, "platform");
          final int _cursorIndexOfEventTime = a_2.e(_cursor, "eventTime");
          final int _cursorIndexOfEventName = a_2.e(_cursor, "eventName");
          final int _cursorIndexOfAdvertisingId = a_2.e(_cursor, "advertisingId");
          final int _cursorIndexOfUserId = a_2.e(_cursor, "userId");
          final int _cursorIndexOfExperimentId = a_2.e(_cursor, "experimentId");
          final int _cursorIndexOfVariant = a_2.e(_cursor, "variant");
          final int _cursorIndexOfScreen = a_2.e(_cursor, "screen");
          final int _cursorIndexOfScreenName = a_2.e(_cursor, "screenName");
          final int _cursorIndexOfActionScreen = a_2.e(_cursor, "actionScreen");
          final int _cursorIndexOfActionType = a_2.e(_cursor, "actionType");
          final int _cursorIndexOfActionName = a_2.e(_cursor, "actionName");
          final int _cursorIndexOfActiveDay = a_2.e(_cursor, "activeDay");
          final int _cursorIndexOfAdPlace = a_2.e(_cursor, "adPlace");
          final int _cursorIndexOfAdType = a_2.e(_cursor, "adType");
          final int _cursorIndexOfAdEvent = a_2.e(_cursor, "adEvent");
          final int _cursorIndexOfAdUnitId = a_2.e(_cursor, "adUnitId");
          final int _cursorIndexOfEventParams = a_2.e(_cursor, "eventParams");
          final int _cursorIndexOfNote = a_2.e(_cursor, "note");
          final int _cursorIndexOfDeviceId = a_2.e(_cursor, "deviceId");
          final int _cursorIndexOfDeviceType = a_2.e(_cursor, "deviceType");
          final int _cursorIndexOfDeviceBrand = a_2.e(_cursor, "deviceBrand");
          final int _cursorIndexOfDeviceModel = a_2.e(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceName = a_2.e(_cursor, "deviceName");
          final int _cursorIndexOfOsVersion = a_2.e(_cursor, "osVersion");
          final int _cursorIndexOfLocale = a_2.e(_cursor, "locale");
          final int _cursorIndexOfAppVersion = a_2.e(_cursor, "appVersion");
          final int _cursorIndexOfAppVersionCode = a_2.e(_cursor, "appVersionCode");
          final int _cursorIndexOfHash = a_2.e(_cursor, "hash");
          // Sized to the row count up front so the list does not grow while it is filled.
          final List<TrackingEvent> _result = new ArrayList<TrackingEvent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackingEvent _item;
            _item = new TrackingEvent();
            // Numeric columns are read with no isNull check, matching the write side, which binds
            // them as plain numbers.
            _item.eid = _cursor.getInt(_cursorIndexOfEid);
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
          // Closed in finally so the cursor is released even if a getter throws partway through a
          // row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // _statement is created once per getAllEvents call and reused by every run of call(). It
        // is released only when the garbage collector finalizes this Callable, not after each
        // query.
        _statement.release();
      }
    });
  }
}
