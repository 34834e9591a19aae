/*
 * Stores, reads and trims notification rows in the notifications table of a Room database. The
 * constructor builds one statement object per kind of write. Each suspending method hands a
 * Callable to CoroutinesRoom, which runs it and resumes the coroutine with its result. Inside, the
 * Callable acquires the shared statement, binds its arguments, runs it within a begin,
 * mark-successful, end transaction and releases the statement in a finally block. getAll instead
 * returns a Flow that re-runs its query as the table changes, and insertAndCleanup wraps the
 * interface's default body in one transaction.
 */
package app.notification;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotificationDaoImpl implements NotificationDao {
    /**
     * Shared by every statement and Callable below; all transactions begin and end on this object.
     */
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<NotificationEntity> deleteAdapter;
    private final SharedSQLiteStatement deleteAllAdapter;
    private final SharedSQLiteStatement deleteByKeyAdapter;
    private final SharedSQLiteStatement deleteByPackageAdapter;
    /**
     * Backs cleanup; its query takes three parameters, explained where it is built.
     */
    private final SharedSQLiteStatement deleteOldAdapter;
    private final EntityInsertionAdapter<NotificationEntity> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<NotificationEntity> updateAdapter;

    public NotificationDaoImpl(@NonNull RoomDatabase __db) {
        this.database = __db;
        // Binds all ten columns of an entity; placeholder positions 1 to 10 must follow the column
        // order in createQuery, or values land in the wrong columns.
        this.insertAdapter = new EntityInsertionAdapter<NotificationEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) sends NULL for the id when the entity's id is 0, which is the
                // default the NotificationEntity mask constructor supplies, so such rows go in
                // without an explicit id. OR REPLACE makes a row that clashes on a unique key
                // replace the old row instead of failing.
                return "INSERT OR REPLACE INTO `notifications` (`id`,`title`,`content`,`package_name`,`timestamp`,`is_read`,`notification_key`,`app_name`,`category`,`group_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull NotificationEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContent());
                }
                if (entity.getPackageName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPackageName());
                }
                statement.bindLong(5, entity.getTimestamp());
                // isRead is stored as 1 or 0, and getAll turns it back into a boolean with != 0.
                statement.bindLong(6, entity.isRead() ? 1L : 0L);
                if (entity.getNotificationKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getNotificationKey());
                }
                if (entity.getAppName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getAppName());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCategory());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getGroupId());
                }
            }
        };
        // Matches rows by id alone, so only the id of the passed entity affects which row goes.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `notifications` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull NotificationEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // There are eleven placeholders: ten SET values plus the WHERE id. OR ABORT makes
                // a constraint clash fail the statement.
                return "UPDATE OR ABORT `notifications` SET `id` = ?,`title` = ?,`content` = ?,`package_name` = ?,`timestamp` = ?,`is_read` = ?,`notification_key` = ?,`app_name` = ?,`category` = ?,`group_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull NotificationEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContent());
                }
                if (entity.getPackageName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPackageName());
                }
                statement.bindLong(5, entity.getTimestamp());
                statement.bindLong(6, entity.isRead() ? 1L : 0L);
                if (entity.getNotificationKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getNotificationKey());
                }
                if (entity.getAppName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getAppName());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCategory());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getGroupId());
                }
                // The same id as position 1 selects the row to overwrite, so the row keeps its
                // key.
                statement.bindLong(11, entity.getId());
            }
        };
        // Statements that bind no entity are SharedSQLiteStatement objects, reused across calls
        // through acquire and release rather than compiled each time.
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM notifications";
            }
        };
        this.deleteByKeyAdapter = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Backs deleteByTag: the single parameter is compared with notification_key.
                return "DELETE FROM notifications WHERE notification_key = ?";
            }
        };
        this.deleteByPackageAdapter = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM notifications WHERE package_name = ?";
            }
        };
        this.deleteOldAdapter = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A row is deleted if it passes any one of three tests: it is older than the
                // cutoff, it is not among the newest rows overall up to the second limit, or it is
                // not among the newest rows of its own package up to the third limit. IS makes
                // NULL package names match each other, so rows without a package are capped as one
                // group. For example, with cutoff 1000, an overall limit 3 and a per-package limit
                // 2, a row stamped 500 falls to the first test, and a package's third-newest row
                // falls to the third.
                return "DELETE FROM notifications WHERE timestamp < ? OR id NOT IN ( SELECT id FROM notifications ORDER BY timestamp DESC LIMIT ?) OR id NOT IN ( SELECT n2.id FROM notifications AS n2 WHERE n2.package_name IS notifications.package_name ORDER BY n2.timestamp DESC LIMIT ?)";
            }
        };
    }

    // Accessors used by the anonymous callables below.
    static RoomDatabase getDatabase(NotificationDaoImpl dao) {
        return dao.database;
    }

    static EntityInsertionAdapter getInsertAdapter(NotificationDaoImpl dao) {
        return dao.insertAdapter;
    }

    static SharedSQLiteStatement getDeleteOldAdapter(NotificationDaoImpl dao) {
        return dao.deleteOldAdapter;
    }

    static SharedSQLiteStatement getDeleteAllAdapter(NotificationDaoImpl dao) {
        return dao.deleteAllAdapter;
    }

    static SharedSQLiteStatement getDeleteByKeyAdapter(NotificationDaoImpl dao) {
        return dao.deleteByKeyAdapter;
    }

    static SharedSQLiteStatement getDeleteByPackageAdapter(NotificationDaoImpl dao) {
        return dao.deleteByPackageAdapter;
    }

    /**
     * Returns an empty list: every column maps to a long, a boolean or a String, so no type
     * converter is required.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object cleanup(final long timestamp, final int maxPackage, final int maxGrouped, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The arguments fill the deleteOld placeholders in order: timestamp is the cutoff,
                // maxPackage the overall LIMIT and maxGrouped the per-package LIMIT.
                SupportSQLiteStatement _stmt = NotificationDaoImpl.getDeleteOldAdapter(NotificationDaoImpl.this).acquire();
                _stmt.bindLong(1, timestamp);
                _stmt.bindLong(2, maxPackage);
                _stmt.bindLong(3, maxGrouped);
                try {
                    // Binding happens before the transaction starts. The outer finally releases
                    // the statement even if beginTransaction or the delete throws, so the shared
                    // statement is always returned.
                    NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // endTransaction commits only after this call; if executeUpdateDelete
                        // throws, this line is skipped and the delete rolls back.
                        NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).endTransaction();
                    }
                } finally {
                    NotificationDaoImpl.getDeleteOldAdapter(NotificationDaoImpl.this).release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object clearAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = NotificationDaoImpl.getDeleteAllAdapter(NotificationDaoImpl.this).acquire();
                try {
                    NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).endTransaction();
                    }
                } finally {
                    NotificationDaoImpl.getDeleteAllAdapter(NotificationDaoImpl.this).release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByPackage(final String packageName, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = NotificationDaoImpl.getDeleteByPackageAdapter(NotificationDaoImpl.this).acquire();
                String str = packageName;
                // A null name binds SQL NULL, and package_name = NULL is never true, so nothing is
                // deleted. Unlike the IS test in the cleanup query, = does not match NULL to NULL.
                if (str == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, str);
                }
                try {
                    NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).endTransaction();
                    }
                } finally {
                    NotificationDaoImpl.getDeleteByPackageAdapter(NotificationDaoImpl.this).release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByTag(final String notificationKey, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = NotificationDaoImpl.getDeleteByKeyAdapter(NotificationDaoImpl.this).acquire();
                String str = notificationKey;
                if (str == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, str);
                }
                try {
                    NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).endTransaction();
                    }
                } finally {
                    NotificationDaoImpl.getDeleteByKeyAdapter(NotificationDaoImpl.this).release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final NotificationEntity entity, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).beginTransaction();
                try {
                    // The transaction here begins before the adapter runs, so a failed insert is
                    // rolled back at endTransaction.
                    long _result = NotificationDaoImpl.getInsertAdapter(NotificationDaoImpl.this).insertAndReturnId(entity);
                    NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).setTransactionSuccessful();
                    return Long.valueOf(_result);
                } finally {
                    NotificationDaoImpl.getDatabase(NotificationDaoImpl.this).endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAndCleanup(final NotificationEntity entity, final long maxDays, final int maxPackage, final int maxGrouped, Continuation<? super Unit> $completion) {
        // withTransaction runs the lambda inside one transaction, so the insert and any trimming
        // it performs commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.database, continuation -> insertAndTrimInternal(entity, maxDays, maxPackage, maxGrouped, continuation), $completion);
    }

    private Object insertAndTrimInternal(final NotificationEntity entity, final long maxDays, final int maxPackage, final int maxGrouped, Continuation $completion) {
        // The steps of insert-and-trim come from NotificationDao.DefaultImpls; this DAO and the
        // arguments are passed on unchanged.
        return NotificationDao.DefaultImpls.insertAndCleanup(this, entity, maxDays, maxPackage, maxGrouped, $completion);
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<NotificationEntity>> getAll() {
        // Caps the list at 1500 rows, newest first, with package name ordering rows that share a
        // timestamp. The statement takes no arguments, hence the count 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY timestamp DESC, package_name ASC LIMIT 1500", 0);
        // false means the read is not wrapped in a transaction; the table-name array makes the
        // flow re-run the Callable and emit a fresh list whenever notifications changes.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"notifications"}, new Callable<List<NotificationEntity>>() {
            @Override
            @NonNull
            public List<NotificationEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(NotificationDaoImpl.getDatabase(NotificationDaoImpl.this), _statement, false, null);
                try {
                    // Column positions are looked up by name once per run; a missing column throws
                    // instead of reading the wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    int _cursorIndexOfNotificationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_key");
                    int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    // Pre-sizing to the cursor's row count avoids growing the list while rows are
                    // read.
                    List<NotificationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each nullable text column is checked with isNull first so that SQL NULL
                        // becomes a Java null. The NotificationEntity constructor then rejects
                        // null for every text field except category.
                        NotificationEntity _item = new NotificationEntity(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent), _cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName), _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getInt(_cursorIndexOfIsRead) != 0, _cursor.isNull(_cursorIndexOfNotificationKey) ? null : _cursor.getString(_cursorIndexOfNotificationKey), _cursor.isNull(_cursorIndexOfAppName) ? null : _cursor.getString(_cursorIndexOfAppName), _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory), _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if building an entity throws
                    // partway through.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The same query object serves every emission of the flow, so it is released only
                // when this Callable is finalized rather than after each run.
                _statement.release();
            }
        });
    }
}
