package com.alretra.lockscreen.models;

import androidx.annotation.NonNull;

import app.notification.NotificationDao;
import app.notification.NotificationDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o0.g_2;
import o0.r_2;
import o0.t_2;

import s0.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationRoomDatabase_Impl extends NotificationRoomDatabase {
  // Volatile so the unlocked read in getNotificationDao sees a fully built DAO.
  private volatile NotificationDao _notificationDao;

  @Override
  public NotificationDao getNotificationDao() {
    // This fast path takes no lock. The re-check inside the lock keeps a single DAO per database.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  @NonNull
  protected androidx.room.InvalidationTracker g() {
    // There are no shadow tables or views, so invalidation tracks only notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "notifications");
  }

  @Override
  @NonNull
  protected h_2 h(@NonNull final g_2 config) {
    // The 2 matches the target version of NotificationMigration1To2.
    final t_2 _openCallback = new t_2(config, new t_2.b_2(2) {
      @Override
      public void a(@NonNull final s0.g_2 db) {
        // This column list must stay in step with the expected schema built in g below.
        db.F("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `package_name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `notification_key` TEXT NOT NULL, `app_name` TEXT NOT NULL, `category` TEXT, `group_id` TEXT NOT NULL)");
        db.F("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here is the same string as the first hash passed with this callback;
        // keep the two equal.
        db.F("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7803cc7bff654a6e0ac6c8b0e0eb8840')");
      }

      @Override
      public void b(@NonNull final s0.g_2 db) {
        // Drops all notification data. The callbacks then run with the table already gone.
        db.F("DROP TABLE IF EXISTS `notifications`");
        final List<? extends r_2.b_2> _callbacks = NotificationRoomDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (r_2.b_2 _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      @Override
      public void c(@NonNull final s0.g_2 db) {
        final List<? extends r_2.b_2> _callbacks = NotificationRoomDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (r_2.b_2 _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void d(@NonNull final s0.g_2 db) {
        NotificationRoomDatabase_Impl.this.a = db;
        NotificationRoomDatabase_Impl.this.x(db);
        final List<? extends r_2.b_2> _callbacks = NotificationRoomDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (r_2.b_2 _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void e(@NonNull final s0.g_2 db) {
      }

      @Override
      public void f(@NonNull final s0.g_2 db) {
        q0.b_2.b(db);
      }

      @Override
      @NonNull
      public t_2.c_2 g(@NonNull final s0.g_2 db) {
        // Expected schema has ten columns. The flags mirror the CREATE statement: only category is
        // false, matching its missing NOT NULL, and only id has 1, matching its primary key.
        final HashMap<String, q0.d_2.a_2> _columnsNotifications = new HashMap<String, q0.d_2.a_2>(10);
        _columnsNotifications.put("id", new q0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNotifications.put("title", new q0.d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("content", new q0.d_2.a_2("content", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("package_name", new q0.d_2.a_2("package_name", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("timestamp", new q0.d_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("is_read", new q0.d_2.a_2("is_read", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("notification_key", new q0.d_2.a_2("notification_key", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("app_name", new q0.d_2.a_2("app_name", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("category", new q0.d_2.a_2("category", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("group_id", new q0.d_2.a_2("group_id", "TEXT", true, 0, null, 1));
        // The expected table has no foreign keys and no indices.
        final HashSet<q0.d_2.c_2> _foreignKeysNotifications = new HashSet<q0.d_2.c_2>(0);
        final HashSet<q0.d_2.e_2> _indicesNotifications = new HashSet<q0.d_2.e_2>(0);
        final q0.d_2 _infoNotifications = new q0.d_2("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final q0.d_2 _existingNotifications = q0.d_2.a(db, "notifications");
        // On mismatch the result carries false and a message listing the expected and found
        // schemas, for example after a migration that produced different columns.
        if (!_infoNotifications.equals(_existingNotifications)) {
          return new t_2.c_2(false, "notifications(com.alretra.lockscreen.models.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        return new t_2.c_2(true, null);
      }
    }, "7803cc7bff654a6e0ac6c8b0e0eb8840", "49361377c53c8dc5367db33d624a9dfb");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<p0.b_2> j(
      @NonNull final Map<Class<? extends p0.a_2>, p0.a_2> autoMigrationSpecs) {
    // No auto-migrations. The 1-to-2 step is NotificationMigration1To2, registered when the
    // database is built.
    return new ArrayList<p0.b_2>();
  }

  @Override
  @NonNull
  public Set<Class<? extends p0.a_2>> p() {
    final HashSet<Class<? extends p0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends p0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only NotificationDao is listed; its required converters come from NotificationDaoImpl.
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
