/*
 * Stores and loads LockScreenItem rows in the LockScreenItem table of a Room database. On write,
 * each item's 31 fields become statement parameters; on read, they become the arguments of a new
 * LockScreenItem. Writes use three entity adapters built in the constructor (insert-or-replace,
 * delete by lockId, full update by lockId) plus one shared partial UPDATE of the home-wallpaper
 * and shortcut columns, and each write is wrapped in a begin, mark-successful, end transaction.
 * Reads come in blocking, suspending and Flow forms that repeat the same column-to-field mapping:
 * lists filtered on is_fold_out, or a single item looked up by lockId. One StringListConverter
 * serves every write and read, storing the widgets and emojis lists as single text columns.
 */
package app.lockscreen.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.wallpaper.model.LockScreenItem;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LockScreenItemDaoImpl implements LockScreenItemDao {
  /**
   * The database that every adapter, shared statement and query in this class runs against. The
   * write methods also begin and end transactions on it directly, so all work here goes through
   * this one instance.
   */
  private final RoomDatabase __db;

  /**
   * Adapter behind insertItem. It holds the INSERT OR REPLACE text and the bind step that fills
   * its 31 parameters from one item, and it is reused for every insert.
   */
  private final EntityInsertionAdapter<LockScreenItem> __insertionAdapterOfLockScreenItem;

  /**
   * A single converter instance that flattens the widgets and emojis lists into text when binding
   * and rebuilds them when reading. Whatever format listToString writes is therefore what
   * stringToList must parse, for writes and reads alike.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  /**
   * Adapter behind deleteItem. It binds only lockId, so two items with the same id delete the same
   * row no matter what their other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<LockScreenItem> __deletionAdapterOfLockScreenItem;

  /**
   * Adapter behind updateItem. It rewrites every column of the row whose lockId matches the item's
   * id, using the same 31 values the insert adapter writes.
   */
  private final EntityDeletionOrUpdateAdapter<LockScreenItem> __updateAdapterOfLockScreenItem;

  /**
   * The UPDATE used by updateHomeWallpaper. It changes nine columns of one row and leaves the
   * rest, such as color, font, widgets and name, as they were stored.
   */
  private final SharedSQLiteStatement __updateHomeStatement;

  /**
   * Builds the four write helpers against the given database up front; nothing runs against the
   * database in the constructor. Each helper keeps its own SQL text, and the read methods build
   * their queries per call instead.
   */
  public LockScreenItemDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockScreenItem = new EntityInsertionAdapter<LockScreenItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the parameter positions that bind fills: position 1 is lockId and
        // position 31 is letterSpacing. nullif(?, 0) turns a lockId of 0 into NULL, so a new item
        // still holding 0 is not written under key 0. OR REPLACE makes an existing row with the
        // same key be replaced whole instead of raising a conflict.
        return "INSERT OR REPLACE INTO `LockScreenItem` (`lockId`,`color`,`font`,`widgets`,`pathwallpapernormal`,`pathwallpaperblur`,`path_wallpaper_home`,`path_wallpaper_home_blur`,`wallpaper_home_type`,`wallpaper_home_color`,`wallpaper_home_blur`,`wallpaper_home_original_path`,`formatdate`,`wallpaper_emojis`,`wallpaper_color`,`wallpaper_alpha`,`wallpaper_type`,`wallpaper_position`,`is_fold_out`,`shortcutLeft`,`shortcutRight`,`path_wallpaper_image_original`,`wallpaper_image_effect`,`scale_x`,`scale_y`,`font_weight`,`is_widget_top`,`is_parallax`,`is_depth_effect`,`name`,`letterSpacing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills parameter i with the value for the i-th column in the INSERT list, so widgets go to
      // 4, is_fold_out to 19 and name to 30. Adding or moving a column means renumbering here and
      // in the update adapter's bind in the same way.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LockScreenItem entity) {
        // An item with lockId 7 is bound as 7 and keeps it. An item with lockId 0 is also bound as
        // 0, but the nullif in the SQL replaces it with NULL before the row is written.
        stmt.bindLong(1, entity.getLockId());
        // Each nullable text field needs an explicit bindNull branch. Every string column below
        // follows the same null-or-string pattern, so a null field is stored as SQL NULL, never as
        // the text "null".
        if (entity.getColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getColor());
        }
        stmt.bindLong(3, entity.getFont());
        // The widgets list becomes one string through the shared converter. If the converter
        // returns null, the column is stored as SQL NULL instead of text, and the readers hand
        // that null back to stringToList.
        final String _tmp = __stringListConverter.listToString(entity.getWidgets());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (entity.getPathWallpaperNormal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getPathWallpaperNormal());
        }
        if (entity.getPathWallpaperBlur() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getPathWallpaperBlur());
        }
        if (entity.getPathWallpaperHome() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getPathWallpaperHome());
        }
        if (entity.getPathWallpaperHomeBlur() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getPathWallpaperHomeBlur());
        }
        // The int fields are widened to long for bindLong, so no value changes on the way in; -1
        // is stored as -1, and getInt reads it back unchanged.
        stmt.bindLong(9, entity.getHomeType());
        if (entity.getHomeColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getHomeColor());
        }
        // Booleans are stored as integers, true as 1 and false as 0. The read methods turn any
        // nonzero value back into true, so this pair round-trips exactly.
        final int _tmp_1 = entity.getHomeBlur() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (entity.getWallpaperHomeOriginalPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getWallpaperHomeOriginalPath());
        }
        stmt.bindLong(13, entity.getFormatDate());
        // The emojis list takes the same path as widgets, through the same converter instance, so
        // both list columns share one text format.
        final String _tmp_2 = __stringListConverter.listToString(entity.getEmojis());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (entity.getWallpaperColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getWallpaperColor());
        }
        stmt.bindLong(16, entity.getAlpha());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getPosition());
        final int _tmp_3 = entity.isFoldOut() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        if (entity.getShortcutLeft() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getShortcutLeft());
        }
        if (entity.getShortcutRight() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getShortcutRight());
        }
        if (entity.getWallpaperImageOriginalPath() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getWallpaperImageOriginalPath());
        }
        if (entity.getImageEffect() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getImageEffect());
        }
        // Floats are widened to double for binding. Every float is exactly representable as a
        // double, so reading back with getFloat gives the same value: 1.25f is stored as 1.25 and
        // read as 1.25f.
        stmt.bindDouble(24, entity.getScaleX());
        stmt.bindDouble(25, entity.getScaleY());
        stmt.bindLong(26, entity.getFontWeight());
        final int _tmp_4 = entity.isWidgetTop() ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isParallax() ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        final int _tmp_6 = entity.isDepthEffect() ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        if (entity.getName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getName());
        }
        // letterSpacing fills the last of the 31 placeholders. A bind count that differs from the
        // placeholder count would leave a parameter unset or address one that does not exist.
        stmt.bindDouble(31, entity.getLetterSpacing());
      }
    };
    // Delete adapter. Its handle(item) binds the item's id and runs the DELETE; deleteItem calls
    // it inside a transaction.
    this.__deletionAdapterOfLockScreenItem = new EntityDeletionOrUpdateAdapter<LockScreenItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // If no row has the given lockId, the statement deletes nothing and raises no error, so
        // deleting an item twice is not reported as a failure.
        return "DELETE FROM `LockScreenItem` WHERE `lockId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LockScreenItem entity) {
        // The statement has only this one parameter, so only the id of the passed item decides
        // which row is removed.
        stmt.bindLong(1, entity.getLockId());
      }
    };
    // Full-row update adapter. It rewrites all 31 columns of the row chosen by the item's lockId,
    // including columns the caller may not have meant to change.
    this.__updateAdapterOfLockScreenItem = new EntityDeletionOrUpdateAdapter<LockScreenItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With UPDATE OR ABORT, if the new values break a constraint, SQLite aborts this
        // statement, undoes its change and raises an error. updateItem lets that error escape, so
        // its transaction is never marked successful. The SET list repeats the insert's 31 columns
        // in the same order, and WHERE lockId = ? adds a 32nd parameter.
        return "UPDATE OR ABORT `LockScreenItem` SET `lockId` = ?,`color` = ?,`font` = ?,`widgets` = ?,`pathwallpapernormal` = ?,`pathwallpaperblur` = ?,`path_wallpaper_home` = ?,`path_wallpaper_home_blur` = ?,`wallpaper_home_type` = ?,`wallpaper_home_color` = ?,`wallpaper_home_blur` = ?,`wallpaper_home_original_path` = ?,`formatdate` = ?,`wallpaper_emojis` = ?,`wallpaper_color` = ?,`wallpaper_alpha` = ?,`wallpaper_type` = ?,`wallpaper_position` = ?,`is_fold_out` = ?,`shortcutLeft` = ?,`shortcutRight` = ?,`path_wallpaper_image_original` = ?,`wallpaper_image_effect` = ?,`scale_x` = ?,`scale_y` = ?,`font_weight` = ?,`is_widget_top` = ?,`is_parallax` = ?,`is_depth_effect` = ?,`name` = ?,`letterSpacing` = ? WHERE `lockId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LockScreenItem entity) {
        // Positions 1 to 31 mirror the insertion bind exactly, so a change to one bind must be
        // copied to the other.
        stmt.bindLong(1, entity.getLockId());
        if (entity.getColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getColor());
        }
        stmt.bindLong(3, entity.getFont());
        // The widgets list is flattened by the same converter the insert uses, so a row written by
        // either path reads back the same way.
        final String _tmp = __stringListConverter.listToString(entity.getWidgets());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (entity.getPathWallpaperNormal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getPathWallpaperNormal());
        }
        if (entity.getPathWallpaperBlur() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getPathWallpaperBlur());
        }
        if (entity.getPathWallpaperHome() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getPathWallpaperHome());
        }
        if (entity.getPathWallpaperHomeBlur() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getPathWallpaperHomeBlur());
        }
        stmt.bindLong(9, entity.getHomeType());
        if (entity.getHomeColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getHomeColor());
        }
        // homeBlur is stored as 1 or 0 here too, the same encoding the insert and
        // updateHomeWallpaper use for wallpaper_home_blur.
        final int _tmp_1 = entity.getHomeBlur() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (entity.getWallpaperHomeOriginalPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getWallpaperHomeOriginalPath());
        }
        stmt.bindLong(13, entity.getFormatDate());
        final String _tmp_2 = __stringListConverter.listToString(entity.getEmojis());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (entity.getWallpaperColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getWallpaperColor());
        }
        stmt.bindLong(16, entity.getAlpha());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getPosition());
        final int _tmp_3 = entity.isFoldOut() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        if (entity.getShortcutLeft() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getShortcutLeft());
        }
        if (entity.getShortcutRight() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getShortcutRight());
        }
        if (entity.getWallpaperImageOriginalPath() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getWallpaperImageOriginalPath());
        }
        if (entity.getImageEffect() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getImageEffect());
        }
        // Both scale factors are widened to double for the REAL columns and narrowed back to float
        // by the readers without loss.
        stmt.bindDouble(24, entity.getScaleX());
        stmt.bindDouble(25, entity.getScaleY());
        stmt.bindLong(26, entity.getFontWeight());
        final int _tmp_4 = entity.isWidgetTop() ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isParallax() ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        final int _tmp_6 = entity.isDepthEffect() ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        if (entity.getName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getName());
        }
        stmt.bindDouble(31, entity.getLetterSpacing());
        // Parameter 32 feeds the WHERE clause with the same id as parameter 1. The row is found by
        // the item's own lockId and its key is rewritten to the value it already has, so item 12
        // updates row 12 only. An item whose id has no row changes nothing.
        stmt.bindLong(32, entity.getLockId());
      }
    };
    // Shared statement for the partial home-wallpaper update. updateHomeWallpaper acquires it,
    // binds all ten parameters and releases it after every call.
    this.__updateHomeStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Ten parameters: nine SET values in the order listed, with lockId last.
        // updateHomeWallpaper binds them by these positions, not by the order of its own
        // arguments.
        final String _query = "UPDATE lockscreenitem SET path_wallpaper_home = ?, path_wallpaper_home_blur = ?, wallpaper_home_type = ?, wallpaper_home_color = ?, wallpaper_home_blur = ?, shortcutLeft = ?, shortcutRight = ?, wallpaper_home_original_path = ?, wallpaper_image_effect = ? WHERE lockId = ?";
        return _query;
      }
    };
  }

  /**
   * Suspending query for every item whose is_fold_out column equals the flag. When nothing
   * matches, it returns an empty list, not null.
   */
  @Override
  public Object getFoldOutItems(final boolean isFoldOut,
      final Continuation<? super List<LockScreenItem>> $completion) {
    final String _sql = "SELECT * FROM lockscreenitem WHERE is_fold_out = ?";
    // A pooled query with one argument slot. It must be released exactly once, which the finally
    // block inside the callable does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // true binds 1 and false binds 0. Only rows stored with exactly 1 match a true flag, even
    // though the readers treat any nonzero value as true; the writers in this class only ever
    // store 1 or 0.
    final int _tmp = isFoldOut ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // false means the read is not wrapped in a transaction. The list returned by call() is what
    // the suspending function resumes with.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LockScreenItem>>() {
      @Override
      @NonNull
      public List<LockScreenItem> call() throws Exception {
        // The cursor is opened inside the callable, so the database is read only when Room runs
        // the callable, not at the moment getFoldOutItems is invoked.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop, and reused for every
          // row. getColumnIndexOrThrow throws if a named column is absent from the result, and the
          // finally block still closes the cursor and releases the query.
          final int _cursorIndexOfLockId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
          final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfFont = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfWidgets = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
          final int _cursorIndexOfPathWallpaperNormal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
          final int _cursorIndexOfPathWallpaperBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
          final int _cursorIndexOfPathWallpaperHome = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
          final int _cursorIndexOfPathWallpaperHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
          final int _cursorIndexOfHomeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
          final int _cursorIndexOfHomeColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
          final int _cursorIndexOfHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
          final int _cursorIndexOfWallpaperHomeOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
          final int _cursorIndexOfFormatDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
          final int _cursorIndexOfEmojis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
          final int _cursorIndexOfWallpaperColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
          final int _cursorIndexOfAlpha = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
          final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
          final int _cursorIndexOfIsFoldOut = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
          final int _cursorIndexOfShortcutLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutLeft");
          final int _cursorIndexOfShortcutRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutRight");
          final int _cursorIndexOfWallpaperImageOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_image_original");
          final int _cursorIndexOfImageEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_image_effect");
          final int _cursorIndexOfScaleX = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_x");
          final int _cursorIndexOfScaleY = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_y");
          final int _cursorIndexOfFontWeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfIsWidgetTop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_widget_top");
          final int _cursorIndexOfIsParallax = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_parallax");
          final int _cursorIndexOfIsDepthEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_depth_effect");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLetterSpacing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "letterSpacing");
          // The list is sized to the row count up front. With zero rows the loop never runs and an
          // empty list comes back.
          final List<LockScreenItem> _result = new ArrayList<LockScreenItem>(_cursor.getCount());
          // Each row produces a new LockScreenItem. The SQL has no ORDER BY, so the list follows
          // whatever row order SQLite returns.
          while (_cursor.moveToNext()) {
            final LockScreenItem _item;
            final long _tmpLockId;
            // lockId is read as a long to match the long that both write adapters bind for it.
            _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
            final String _tmpColor;
            // isNull is checked before getString, so a NULL column becomes a null field through an
            // explicit branch; every nullable text column below uses the same pattern.
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final int _tmpFont;
            _tmpFont = _cursor.getInt(_cursorIndexOfFont);
            final List<String> _tmpWidgets;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWidgets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWidgets);
            }
            // stringToList receives null when the widgets column is NULL; what it returns in that
            // case is up to the converter.
            _tmpWidgets = __stringListConverter.stringToList(_tmp_1);
            final String _tmpPathWallpaperNormal;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
              _tmpPathWallpaperNormal = null;
            } else {
              _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
            }
            final String _tmpPathWallpaperBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
              _tmpPathWallpaperBlur = null;
            } else {
              _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
            }
            final String _tmpPathWallpaperHome;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
              _tmpPathWallpaperHome = null;
            } else {
              _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
            }
            final String _tmpPathWallpaperHomeBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
              _tmpPathWallpaperHomeBlur = null;
            } else {
              _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
            }
            final int _tmpHomeType;
            _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
            final String _tmpHomeColor;
            if (_cursor.isNull(_cursorIndexOfHomeColor)) {
              _tmpHomeColor = null;
            } else {
              _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
            }
            final boolean _tmpHomeBlur;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHomeBlur);
            // Nonzero means true: 1 gives true, 0 gives false, and any other stored integer also
            // gives true.
            _tmpHomeBlur = _tmp_2 != 0;
            final String _tmpWallpaperHomeOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
              _tmpWallpaperHomeOriginalPath = null;
            } else {
              _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
            }
            final int _tmpFormatDate;
            _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
            final List<String> _tmpEmojis;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEmojis)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEmojis);
            }
            // Emojis are rebuilt by the same converter that wrote them, so a change to the
            // converter's format affects rows already on disk.
            _tmpEmojis = __stringListConverter.stringToList(_tmp_3);
            final String _tmpWallpaperColor;
            if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
              _tmpWallpaperColor = null;
            } else {
              _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
            }
            final int _tmpAlpha;
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpIsFoldOut;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFoldOut);
            _tmpIsFoldOut = _tmp_4 != 0;
            final String _tmpShortcutLeft;
            if (_cursor.isNull(_cursorIndexOfShortcutLeft)) {
              _tmpShortcutLeft = null;
            } else {
              _tmpShortcutLeft = _cursor.getString(_cursorIndexOfShortcutLeft);
            }
            final String _tmpShortcutRight;
            if (_cursor.isNull(_cursorIndexOfShortcutRight)) {
              _tmpShortcutRight = null;
            } else {
              _tmpShortcutRight = _cursor.getString(_cursorIndexOfShortcutRight);
            }
            final String _tmpWallpaperImageOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperImageOriginalPath)) {
              _tmpWallpaperImageOriginalPath = null;
            } else {
              _tmpWallpaperImageOriginalPath = _cursor.getString(_cursorIndexOfWallpaperImageOriginalPath);
            }
            final String _tmpImageEffect;
            if (_cursor.isNull(_cursorIndexOfImageEffect)) {
              _tmpImageEffect = null;
            } else {
              _tmpImageEffect = _cursor.getString(_cursorIndexOfImageEffect);
            }
            final float _tmpScaleX;
            // scale_x and scale_y are narrowed from the stored double to float; values written
            // through this class come back exactly as they were.
            _tmpScaleX = _cursor.getFloat(_cursorIndexOfScaleX);
            final float _tmpScaleY;
            _tmpScaleY = _cursor.getFloat(_cursorIndexOfScaleY);
            final int _tmpFontWeight;
            _tmpFontWeight = _cursor.getInt(_cursorIndexOfFontWeight);
            final boolean _tmpIsWidgetTop;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsWidgetTop);
            _tmpIsWidgetTop = _tmp_5 != 0;
            final boolean _tmpIsParallax;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsParallax);
            _tmpIsParallax = _tmp_6 != 0;
            final boolean _tmpIsDepthEffect;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDepthEffect);
            _tmpIsDepthEffect = _tmp_7 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final float _tmpLetterSpacing;
            _tmpLetterSpacing = _cursor.getFloat(_cursorIndexOfLetterSpacing);
            // The constructor takes its 31 arguments by position, in the same order as the INSERT
            // column list. Swapping two arguments of the same type, such as the two shortcuts,
            // would compile and silently mix up the fields.
            _item = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpType,_tmpPosition,_tmpIsFoldOut,_tmpShortcutLeft,_tmpShortcutRight,_tmpWallpaperImageOriginalPath,_tmpImageEffect,_tmpScaleX,_tmpScaleY,_tmpFontWeight,_tmpIsWidgetTop,_tmpIsParallax,_tmpIsDepthEffect,_tmpName,_tmpLetterSpacing);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when a mapping step throws.
          // The query object must not be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Blocking lookup of one item by id. It returns null when no row matches.
   */
  @Override
  public LockScreenItem getItemById(final long id) {
    // The bound integer contains no % or _ wildcards, so LIKE compares the id's text form whole:
    // 42 matches lockId 42 but not 142 or 420.
    final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // assertNotSuspendingTransaction() is called before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread, unlike loadItemById, which hands the
    // same work to CoroutinesRoom.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // The same name-based column lookup as the list readers; a column missing from the table
      // throws here, before any row is read.
      final int _cursorIndexOfLockId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfFont = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfWidgets = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
      final int _cursorIndexOfPathWallpaperNormal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
      final int _cursorIndexOfPathWallpaperBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
      final int _cursorIndexOfPathWallpaperHome = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
      final int _cursorIndexOfPathWallpaperHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
      final int _cursorIndexOfHomeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
      final int _cursorIndexOfHomeColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
      final int _cursorIndexOfHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
      final int _cursorIndexOfWallpaperHomeOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
      final int _cursorIndexOfFormatDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
      final int _cursorIndexOfEmojis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
      final int _cursorIndexOfWallpaperColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
      final int _cursorIndexOfAlpha = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
      final int _cursorIndexOfIsFoldOut = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
      final int _cursorIndexOfShortcutLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutLeft");
      final int _cursorIndexOfShortcutRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutRight");
      final int _cursorIndexOfWallpaperImageOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_image_original");
      final int _cursorIndexOfImageEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_image_effect");
      final int _cursorIndexOfScaleX = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_x");
      final int _cursorIndexOfScaleY = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_y");
      final int _cursorIndexOfFontWeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
      final int _cursorIndexOfIsWidgetTop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_widget_top");
      final int _cursorIndexOfIsParallax = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_parallax");
      final int _cursorIndexOfIsDepthEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_depth_effect");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLetterSpacing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "letterSpacing");
      final LockScreenItem _result;
      // Only the first row is used. If several rows matched, the rest are ignored; with no rows
      // the result is null.
      if (_cursor.moveToFirst()) {
        final long _tmpLockId;
        _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final int _tmpFont;
        _tmpFont = _cursor.getInt(_cursorIndexOfFont);
        final List<String> _tmpWidgets;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfWidgets)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfWidgets);
        }
        // The widgets text of this single row goes through the shared converter, with null passed
        // on when the column is NULL.
        _tmpWidgets = __stringListConverter.stringToList(_tmp);
        final String _tmpPathWallpaperNormal;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
          _tmpPathWallpaperNormal = null;
        } else {
          _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
        }
        final String _tmpPathWallpaperBlur;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
          _tmpPathWallpaperBlur = null;
        } else {
          _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
        }
        final String _tmpPathWallpaperHome;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
          _tmpPathWallpaperHome = null;
        } else {
          _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
        }
        final String _tmpPathWallpaperHomeBlur;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
          _tmpPathWallpaperHomeBlur = null;
        } else {
          _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
        }
        final int _tmpHomeType;
        _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
        final String _tmpHomeColor;
        if (_cursor.isNull(_cursorIndexOfHomeColor)) {
          _tmpHomeColor = null;
        } else {
          _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
        }
        final boolean _tmpHomeBlur;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHomeBlur);
        // Any nonzero wallpaper_home_blur value maps to true, matching the encoding the writers
        // use.
        _tmpHomeBlur = _tmp_1 != 0;
        final String _tmpWallpaperHomeOriginalPath;
        if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
          _tmpWallpaperHomeOriginalPath = null;
        } else {
          _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
        }
        final int _tmpFormatDate;
        _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
        final List<String> _tmpEmojis;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEmojis)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEmojis);
        }
        _tmpEmojis = __stringListConverter.stringToList(_tmp_2);
        final String _tmpWallpaperColor;
        if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
          _tmpWallpaperColor = null;
        } else {
          _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
        }
        final int _tmpAlpha;
        _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFoldOut;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFoldOut);
        _tmpIsFoldOut = _tmp_3 != 0;
        final String _tmpShortcutLeft;
        if (_cursor.isNull(_cursorIndexOfShortcutLeft)) {
          _tmpShortcutLeft = null;
        } else {
          _tmpShortcutLeft = _cursor.getString(_cursorIndexOfShortcutLeft);
        }
        final String _tmpShortcutRight;
        if (_cursor.isNull(_cursorIndexOfShortcutRight)) {
          _tmpShortcutRight = null;
        } else {
          _tmpShortcutRight = _cursor.getString(_cursorIndexOfShortcutRight);
        }
        final String _tmpWallpaperImageOriginalPath;
        if (_cursor.isNull(_cursorIndexOfWallpaperImageOriginalPath)) {
          _tmpWallpaperImageOriginalPath = null;
        } else {
          _tmpWallpaperImageOriginalPath = _cursor.getString(_cursorIndexOfWallpaperImageOriginalPath);
        }
        final String _tmpImageEffect;
        if (_cursor.isNull(_cursorIndexOfImageEffect)) {
          _tmpImageEffect = null;
        } else {
          _tmpImageEffect = _cursor.getString(_cursorIndexOfImageEffect);
        }
        final float _tmpScaleX;
        _tmpScaleX = _cursor.getFloat(_cursorIndexOfScaleX);
        final float _tmpScaleY;
        _tmpScaleY = _cursor.getFloat(_cursorIndexOfScaleY);
        final int _tmpFontWeight;
        _tmpFontWeight = _cursor.getInt(_cursorIndexOfFontWeight);
        final boolean _tmpIsWidgetTop;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWidgetTop);
        _tmpIsWidgetTop = _tmp_4 != 0;
        final boolean _tmpIsParallax;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsParallax);
        _tmpIsParallax = _tmp_5 != 0;
        final boolean _tmpIsDepthEffect;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDepthEffect);
        _tmpIsDepthEffect = _tmp_6 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final float _tmpLetterSpacing;
        _tmpLetterSpacing = _cursor.getFloat(_cursorIndexOfLetterSpacing);
        // The item is built with the same positional argument order as the other readers, so all
        // four stay interchangeable.
        _result = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpType,_tmpPosition,_tmpIsFoldOut,_tmpShortcutLeft,_tmpShortcutRight,_tmpWallpaperImageOriginalPath,_tmpImageEffect,_tmpScaleX,_tmpScaleY,_tmpFontWeight,_tmpIsWidgetTop,_tmpIsParallax,_tmpIsDepthEffect,_tmpName,_tmpLetterSpacing);
      } else {
        // A missing row is reported as null rather than as an exception, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on both the found and the
      // not-found path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending partial update of one row. It overwrites the home wallpaper paths, type, color and
   * blur flag, both shortcuts, the home original path and the image effect, and leaves every other
   * column as stored.
   */
  @Override
  public Object updateHomeWallpaper(final String path, final String blur, final int type,
      final String homeColor, final boolean homeBlur, final String shortcutLeft,
      final String shortcutRight, final String originalPath, final long id,
      final String imageEffect, final Continuation<? super Unit> $completion) {
    // true makes Room run this callable on its transaction executor. The callable still opens its
    // own transaction around the statement below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Whatever acquire() returns is passed back to release() in the outer finally, on every path.
        final SupportSQLiteStatement _stmt = __updateHomeStatement.acquire();
        // Parameters are set by position to match the SQL, and the argument order differs from it:
        // id is passed before imageEffect but bound last at position 10, while imageEffect goes to
        // position 9.
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, path);
        }
        _argIndex = 2;
        if (blur == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, blur);
        }
        _argIndex = 3;
        // The int type is widened to long for wallpaper_home_type without any change in value.
        _stmt.bindLong(_argIndex, type);
        _argIndex = 4;
        if (homeColor == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, homeColor);
        }
        _argIndex = 5;
        // homeBlur is stored as 1 or 0, the same encoding the entity adapters use for
        // wallpaper_home_blur.
        final int _tmp = homeBlur ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 6;
        if (shortcutLeft == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, shortcutLeft);
        }
        _argIndex = 7;
        if (shortcutRight == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, shortcutRight);
        }
        _argIndex = 8;
        if (originalPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, originalPath);
        }
        _argIndex = 9;
        if (imageEffect == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, imageEffect);
        }
        _argIndex = 10;
        // The id feeds the WHERE clause only; no key column is changed by this update.
        _stmt.bindLong(_argIndex, id);
        // The outer try hands _stmt to release() whether or not the write succeeds. The inner try makes
        // endTransaction() run even when executeUpdateDelete() throws.
        try {
          // The transaction is opened only after all ten parameters are bound, so a failure during
          // binding never leaves a transaction open.
          __db.beginTransaction();
          try {
            // The returned count of changed rows is dropped, so an id that matches nothing
            // finishes as a successful no-op.
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() comes after executeUpdateDelete(), so it is skipped whenever
            // that throws. endTransaction() runs on both paths.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing hands the statement back to the shared holder so the next
          // updateHomeWallpaper call can reuse it.
          __updateHomeStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspending insert that returns the new row id. Because the SQL is INSERT OR REPLACE, an item
   * whose lockId already exists replaces that row instead of failing.
   */
  @Override
  public Object insertItem(final LockScreenItem item,
      final Continuation<? super Long> $completion) {
    // true runs the insert through Room's transaction path; the Long returned by call() becomes
    // the suspending result.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The transaction wraps the single insert, so it commits only through
        // setTransactionSuccessful. If the insert throws, endTransaction ends it without commit
        // and the exception reaches the caller.
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the rowid SQLite reports for the inserted row. For an item
          // with lockId 0, which is bound as NULL, this is the row id the database chose; the
          // passed item object itself is not updated.
          final Long _result = __insertionAdapterOfLockScreenItem.insertAndReturnId(item);
          // setTransactionSuccessful() is reached only if insertAndReturnId(item) returns normally.
          // An exception from it skips it and goes straight to endTransaction() in the finally
          // block.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspending full rewrite of the row whose lockId equals the item's. An id with no row changes
   * nothing and throws nothing.
   */
  @Override
  public Object updateItem(final LockScreenItem item,
      final Continuation<? super Unit> $completion) {
    // The Unit result only signals completion; no row count is reported back to the caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the item into the UPDATE OR ABORT statement and runs it. A constraint
          // failure throws here, and the transaction ends without commit.
          __updateAdapterOfLockScreenItem.handle(item);
          // This runs only when handle(item) returns without throwing. A throw skips it and leads
          // straight to endTransaction().
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspending form of getItemById with the same SQL and the same mapping. It resumes with null
   * when the id has no row.
   */
  @Override
  public Object loadItemById(final long id, final Continuation<? super LockScreenItem> $completion) {
    // The same LIKE match on the id's text form as the blocking lookup: 5 matches lockId 5 only.
    final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before the callable is handed to Room, so the query is fully prepared when
    // Room runs it.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // false means no transaction wraps the read; the item or null returned by call() is the
    // suspending result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LockScreenItem>() {
      @Override
      @Nullable
      public LockScreenItem call() throws Exception {
        // The cursor is opened only when Room runs the callable, and it is closed in this
        // callable's finally block.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLockId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
          final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfFont = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfWidgets = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
          final int _cursorIndexOfPathWallpaperNormal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
          final int _cursorIndexOfPathWallpaperBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
          final int _cursorIndexOfPathWallpaperHome = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
          final int _cursorIndexOfPathWallpaperHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
          final int _cursorIndexOfHomeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
          final int _cursorIndexOfHomeColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
          final int _cursorIndexOfHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
          final int _cursorIndexOfWallpaperHomeOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
          final int _cursorIndexOfFormatDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
          final int _cursorIndexOfEmojis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
          final int _cursorIndexOfWallpaperColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
          final int _cursorIndexOfAlpha = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
          final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
          final int _cursorIndexOfIsFoldOut = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
          final int _cursorIndexOfShortcutLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutLeft");
          final int _cursorIndexOfShortcutRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutRight");
          final int _cursorIndexOfWallpaperImageOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_image_original");
          final int _cursorIndexOfImageEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_image_effect");
          final int _cursorIndexOfScaleX = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_x");
          final int _cursorIndexOfScaleY = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_y");
          final int _cursorIndexOfFontWeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfIsWidgetTop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_widget_top");
          final int _cursorIndexOfIsParallax = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_parallax");
          final int _cursorIndexOfIsDepthEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_depth_effect");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLetterSpacing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "letterSpacing");
          final LockScreenItem _result;
          // The first row alone is mapped; an empty cursor makes the result null.
          if (_cursor.moveToFirst()) {
            final long _tmpLockId;
            _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final int _tmpFont;
            _tmpFont = _cursor.getInt(_cursorIndexOfFont);
            final List<String> _tmpWidgets;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWidgets)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWidgets);
            }
            // The list columns go through the same converter instance here as in the other
            // readers.
            _tmpWidgets = __stringListConverter.stringToList(_tmp);
            final String _tmpPathWallpaperNormal;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
              _tmpPathWallpaperNormal = null;
            } else {
              _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
            }
            final String _tmpPathWallpaperBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
              _tmpPathWallpaperBlur = null;
            } else {
              _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
            }
            final String _tmpPathWallpaperHome;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
              _tmpPathWallpaperHome = null;
            } else {
              _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
            }
            final String _tmpPathWallpaperHomeBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
              _tmpPathWallpaperHomeBlur = null;
            } else {
              _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
            }
            final int _tmpHomeType;
            _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
            final String _tmpHomeColor;
            if (_cursor.isNull(_cursorIndexOfHomeColor)) {
              _tmpHomeColor = null;
            } else {
              _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
            }
            final boolean _tmpHomeBlur;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHomeBlur);
            _tmpHomeBlur = _tmp_1 != 0;
            final String _tmpWallpaperHomeOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
              _tmpWallpaperHomeOriginalPath = null;
            } else {
              _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
            }
            final int _tmpFormatDate;
            _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
            final List<String> _tmpEmojis;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEmojis)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEmojis);
            }
            _tmpEmojis = __stringListConverter.stringToList(_tmp_2);
            final String _tmpWallpaperColor;
            if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
              _tmpWallpaperColor = null;
            } else {
              _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
            }
            final int _tmpAlpha;
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpIsFoldOut;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFoldOut);
            _tmpIsFoldOut = _tmp_3 != 0;
            final String _tmpShortcutLeft;
            if (_cursor.isNull(_cursorIndexOfShortcutLeft)) {
              _tmpShortcutLeft = null;
            } else {
              _tmpShortcutLeft = _cursor.getString(_cursorIndexOfShortcutLeft);
            }
            final String _tmpShortcutRight;
            if (_cursor.isNull(_cursorIndexOfShortcutRight)) {
              _tmpShortcutRight = null;
            } else {
              _tmpShortcutRight = _cursor.getString(_cursorIndexOfShortcutRight);
            }
            final String _tmpWallpaperImageOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperImageOriginalPath)) {
              _tmpWallpaperImageOriginalPath = null;
            } else {
              _tmpWallpaperImageOriginalPath = _cursor.getString(_cursorIndexOfWallpaperImageOriginalPath);
            }
            final String _tmpImageEffect;
            if (_cursor.isNull(_cursorIndexOfImageEffect)) {
              _tmpImageEffect = null;
            } else {
              _tmpImageEffect = _cursor.getString(_cursorIndexOfImageEffect);
            }
            final float _tmpScaleX;
            _tmpScaleX = _cursor.getFloat(_cursorIndexOfScaleX);
            final float _tmpScaleY;
            _tmpScaleY = _cursor.getFloat(_cursorIndexOfScaleY);
            final int _tmpFontWeight;
            _tmpFontWeight = _cursor.getInt(_cursorIndexOfFontWeight);
            final boolean _tmpIsWidgetTop;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWidgetTop);
            _tmpIsWidgetTop = _tmp_4 != 0;
            final boolean _tmpIsParallax;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsParallax);
            _tmpIsParallax = _tmp_5 != 0;
            final boolean _tmpIsDepthEffect;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDepthEffect);
            _tmpIsDepthEffect = _tmp_6 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final float _tmpLetterSpacing;
            _tmpLetterSpacing = _cursor.getFloat(_cursorIndexOfLetterSpacing);
            // The argument order matches the other readers, so an item read here equals one read
            // by getItemById for the same row.
            _result = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpType,_tmpPosition,_tmpIsFoldOut,_tmpShortcutLeft,_tmpShortcutRight,_tmpWallpaperImageOriginalPath,_tmpImageEffect,_tmpScaleX,_tmpScaleY,_tmpFontWeight,_tmpIsWidgetTop,_tmpIsParallax,_tmpIsDepthEffect,_tmpName,_tmpLetterSpacing);
          } else {
            // No matching row yields null, the value the @Nullable return of call() allows.
            _result = null;
          }
          return _result;
        } finally {
          // The pooled query is released after this single run because, unlike the Flow reader,
          // this callable is not run again.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Blocking counterpart of getFoldOutItems with the same SQL, filter and mapping. It returns an
   * empty list when nothing matches.
   */
  @Override
  public List<LockScreenItem> loadFoldOutItems(final boolean isFoldOut) {
    final String _sql = "SELECT * FROM lockscreenitem WHERE is_fold_out = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is encoded as 1 or 0, as in the suspending version, so both return the same rows
    // for the same flag.
    final int _tmp = isFoldOut ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // This blocking read refuses to run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs directly on the caller's thread; there is no coroutine or executor involved.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLockId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfFont = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfWidgets = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
      final int _cursorIndexOfPathWallpaperNormal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
      final int _cursorIndexOfPathWallpaperBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
      final int _cursorIndexOfPathWallpaperHome = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
      final int _cursorIndexOfPathWallpaperHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
      final int _cursorIndexOfHomeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
      final int _cursorIndexOfHomeColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
      final int _cursorIndexOfHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
      final int _cursorIndexOfWallpaperHomeOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
      final int _cursorIndexOfFormatDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
      final int _cursorIndexOfEmojis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
      final int _cursorIndexOfWallpaperColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
      final int _cursorIndexOfAlpha = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
      final int _cursorIndexOfIsFoldOut = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
      final int _cursorIndexOfShortcutLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutLeft");
      final int _cursorIndexOfShortcutRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutRight");
      final int _cursorIndexOfWallpaperImageOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_image_original");
      final int _cursorIndexOfImageEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_image_effect");
      final int _cursorIndexOfScaleX = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_x");
      final int _cursorIndexOfScaleY = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_y");
      final int _cursorIndexOfFontWeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
      final int _cursorIndexOfIsWidgetTop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_widget_top");
      final int _cursorIndexOfIsParallax = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_parallax");
      final int _cursorIndexOfIsDepthEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_depth_effect");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLetterSpacing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "letterSpacing");
      // Pre-sized from getCount; zero rows give an empty list that is returned as is.
      final List<LockScreenItem> _result = new ArrayList<LockScreenItem>(_cursor.getCount());
      // Rows are mapped one at a time in cursor order, with no ORDER BY in the SQL.
      while (_cursor.moveToNext()) {
        final LockScreenItem _item;
        final long _tmpLockId;
        _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final int _tmpFont;
        _tmpFont = _cursor.getInt(_cursorIndexOfFont);
        final List<String> _tmpWidgets;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgets)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgets);
        }
        // A NULL widgets column passes null to the converter, which decides what list, if any, the
        // item gets.
        _tmpWidgets = __stringListConverter.stringToList(_tmp_1);
        final String _tmpPathWallpaperNormal;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
          _tmpPathWallpaperNormal = null;
        } else {
          _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
        }
        final String _tmpPathWallpaperBlur;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
          _tmpPathWallpaperBlur = null;
        } else {
          _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
        }
        final String _tmpPathWallpaperHome;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
          _tmpPathWallpaperHome = null;
        } else {
          _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
        }
        final String _tmpPathWallpaperHomeBlur;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
          _tmpPathWallpaperHomeBlur = null;
        } else {
          _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
        }
        final int _tmpHomeType;
        _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
        final String _tmpHomeColor;
        if (_cursor.isNull(_cursorIndexOfHomeColor)) {
          _tmpHomeColor = null;
        } else {
          _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
        }
        final boolean _tmpHomeBlur;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHomeBlur);
        _tmpHomeBlur = _tmp_2 != 0;
        final String _tmpWallpaperHomeOriginalPath;
        if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
          _tmpWallpaperHomeOriginalPath = null;
        } else {
          _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
        }
        final int _tmpFormatDate;
        _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
        final List<String> _tmpEmojis;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEmojis)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEmojis);
        }
        _tmpEmojis = __stringListConverter.stringToList(_tmp_3);
        final String _tmpWallpaperColor;
        if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
          _tmpWallpaperColor = null;
        } else {
          _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
        }
        final int _tmpAlpha;
        _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFoldOut;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFoldOut);
        _tmpIsFoldOut = _tmp_4 != 0;
        final String _tmpShortcutLeft;
        if (_cursor.isNull(_cursorIndexOfShortcutLeft)) {
          _tmpShortcutLeft = null;
        } else {
          _tmpShortcutLeft = _cursor.getString(_cursorIndexOfShortcutLeft);
        }
        final String _tmpShortcutRight;
        if (_cursor.isNull(_cursorIndexOfShortcutRight)) {
          _tmpShortcutRight = null;
        } else {
          _tmpShortcutRight = _cursor.getString(_cursorIndexOfShortcutRight);
        }
        final String _tmpWallpaperImageOriginalPath;
        if (_cursor.isNull(_cursorIndexOfWallpaperImageOriginalPath)) {
          _tmpWallpaperImageOriginalPath = null;
        } else {
          _tmpWallpaperImageOriginalPath = _cursor.getString(_cursorIndexOfWallpaperImageOriginalPath);
        }
        final String _tmpImageEffect;
        if (_cursor.isNull(_cursorIndexOfImageEffect)) {
          _tmpImageEffect = null;
        } else {
          _tmpImageEffect = _cursor.getString(_cursorIndexOfImageEffect);
        }
        final float _tmpScaleX;
        _tmpScaleX = _cursor.getFloat(_cursorIndexOfScaleX);
        final float _tmpScaleY;
        _tmpScaleY = _cursor.getFloat(_cursorIndexOfScaleY);
        final int _tmpFontWeight;
        _tmpFontWeight = _cursor.getInt(_cursorIndexOfFontWeight);
        final boolean _tmpIsWidgetTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWidgetTop);
        _tmpIsWidgetTop = _tmp_5 != 0;
        final boolean _tmpIsParallax;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsParallax);
        _tmpIsParallax = _tmp_6 != 0;
        final boolean _tmpIsDepthEffect;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDepthEffect);
        _tmpIsDepthEffect = _tmp_7 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final float _tmpLetterSpacing;
        _tmpLetterSpacing = _cursor.getFloat(_cursorIndexOfLetterSpacing);
        // The same positional constructor call as the other readers; each row gets its own new
        // item instance.
        _item = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpType,_tmpPosition,_tmpIsFoldOut,_tmpShortcutLeft,_tmpShortcutRight,_tmpWallpaperImageOriginalPath,_tmpImageEffect,_tmpScaleX,_tmpScaleY,_tmpFontWeight,_tmpIsWidgetTop,_tmpIsParallax,_tmpIsDepthEffect,_tmpName,_tmpLetterSpacing);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed on the normal and the exceptional path, as in the suspending list
      // reader.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending delete of the row with the item's lockId. Other fields of the item are ignored, and
   * a missing row is not an error.
   */
  @Override
  public Object deleteItem(final LockScreenItem item,
      final Continuation<? super Unit> $completion) {
    // true runs the delete through Room's transaction path, like the other write methods.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the item's id into the DELETE and runs it within the open transaction.
          __deletionAdapterOfLockScreenItem.handle(item);
          // Same order as in the other write methods: setTransactionSuccessful() is skipped if handle(item) throws, and
          // endTransaction() always runs.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Flow that emits the item with this id, or null when no row exists. It emits again each time
   * Room reports that the lockscreenitem table changed, for example after an insert, update or
   * delete made through this class.
   */
  @Override
  public Flow<LockScreenItem> observeItemById(final long id) {
    final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here and stays bound, since every re-run of the callable reuses this
    // same query object.
    _statement.bindLong(_argIndex, id);
    // The table list tells Room which invalidations re-run the query, so a change to any row of
    // that table, even another id, triggers a re-query. false means no transaction wraps each run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"lockscreenitem"}, new Callable<LockScreenItem>() {
      @Override
      @Nullable
      public LockScreenItem call() throws Exception {
        // A fresh cursor is opened on every run of the callable, once per emission.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLockId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
          final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfFont = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfWidgets = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
          final int _cursorIndexOfPathWallpaperNormal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
          final int _cursorIndexOfPathWallpaperBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
          final int _cursorIndexOfPathWallpaperHome = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
          final int _cursorIndexOfPathWallpaperHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
          final int _cursorIndexOfHomeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
          final int _cursorIndexOfHomeColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
          final int _cursorIndexOfHomeBlur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
          final int _cursorIndexOfWallpaperHomeOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
          final int _cursorIndexOfFormatDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
          final int _cursorIndexOfEmojis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
          final int _cursorIndexOfWallpaperColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
          final int _cursorIndexOfAlpha = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
          final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
          final int _cursorIndexOfIsFoldOut = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
          final int _cursorIndexOfShortcutLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutLeft");
          final int _cursorIndexOfShortcutRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutRight");
          final int _cursorIndexOfWallpaperImageOriginalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_image_original");
          final int _cursorIndexOfImageEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_image_effect");
          final int _cursorIndexOfScaleX = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_x");
          final int _cursorIndexOfScaleY = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale_y");
          final int _cursorIndexOfFontWeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfIsWidgetTop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_widget_top");
          final int _cursorIndexOfIsParallax = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_parallax");
          final int _cursorIndexOfIsDepthEffect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_depth_effect");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLetterSpacing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "letterSpacing");
          final LockScreenItem _result;
          // Only the first row is mapped; when the row has been deleted, the flow emits null.
          if (_cursor.moveToFirst()) {
            final long _tmpLockId;
            _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final int _tmpFont;
            _tmpFont = _cursor.getInt(_cursorIndexOfFont);
            final List<String> _tmpWidgets;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWidgets)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWidgets);
            }
            _tmpWidgets = __stringListConverter.stringToList(_tmp);
            final String _tmpPathWallpaperNormal;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
              _tmpPathWallpaperNormal = null;
            } else {
              _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
            }
            final String _tmpPathWallpaperBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
              _tmpPathWallpaperBlur = null;
            } else {
              _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
            }
            final String _tmpPathWallpaperHome;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
              _tmpPathWallpaperHome = null;
            } else {
              _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
            }
            final String _tmpPathWallpaperHomeBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
              _tmpPathWallpaperHomeBlur = null;
            } else {
              _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
            }
            final int _tmpHomeType;
            _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
            final String _tmpHomeColor;
            if (_cursor.isNull(_cursorIndexOfHomeColor)) {
              _tmpHomeColor = null;
            } else {
              _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
            }
            final boolean _tmpHomeBlur;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHomeBlur);
            _tmpHomeBlur = _tmp_1 != 0;
            final String _tmpWallpaperHomeOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
              _tmpWallpaperHomeOriginalPath = null;
            } else {
              _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
            }
            final int _tmpFormatDate;
            _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
            final List<String> _tmpEmojis;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEmojis)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEmojis);
            }
            _tmpEmojis = __stringListConverter.stringToList(_tmp_2);
            final String _tmpWallpaperColor;
            if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
              _tmpWallpaperColor = null;
            } else {
              _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
            }
            final int _tmpAlpha;
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpIsFoldOut;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFoldOut);
            _tmpIsFoldOut = _tmp_3 != 0;
            final String _tmpShortcutLeft;
            if (_cursor.isNull(_cursorIndexOfShortcutLeft)) {
              _tmpShortcutLeft = null;
            } else {
              _tmpShortcutLeft = _cursor.getString(_cursorIndexOfShortcutLeft);
            }
            final String _tmpShortcutRight;
            if (_cursor.isNull(_cursorIndexOfShortcutRight)) {
              _tmpShortcutRight = null;
            } else {
              _tmpShortcutRight = _cursor.getString(_cursorIndexOfShortcutRight);
            }
            final String _tmpWallpaperImageOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperImageOriginalPath)) {
              _tmpWallpaperImageOriginalPath = null;
            } else {
              _tmpWallpaperImageOriginalPath = _cursor.getString(_cursorIndexOfWallpaperImageOriginalPath);
            }
            final String _tmpImageEffect;
            if (_cursor.isNull(_cursorIndexOfImageEffect)) {
              _tmpImageEffect = null;
            } else {
              _tmpImageEffect = _cursor.getString(_cursorIndexOfImageEffect);
            }
            final float _tmpScaleX;
            _tmpScaleX = _cursor.getFloat(_cursorIndexOfScaleX);
            final float _tmpScaleY;
            _tmpScaleY = _cursor.getFloat(_cursorIndexOfScaleY);
            final int _tmpFontWeight;
            _tmpFontWeight = _cursor.getInt(_cursorIndexOfFontWeight);
            final boolean _tmpIsWidgetTop;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWidgetTop);
            _tmpIsWidgetTop = _tmp_4 != 0;
            final boolean _tmpIsParallax;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsParallax);
            _tmpIsParallax = _tmp_5 != 0;
            final boolean _tmpIsDepthEffect;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDepthEffect);
            _tmpIsDepthEffect = _tmp_6 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final float _tmpLetterSpacing;
            _tmpLetterSpacing = _cursor.getFloat(_cursorIndexOfLetterSpacing);
            // Each emission is a new LockScreenItem built from the current row contents.
            _result = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpType,_tmpPosition,_tmpIsFoldOut,_tmpShortcutLeft,_tmpShortcutRight,_tmpWallpaperImageOriginalPath,_tmpImageEffect,_tmpScaleX,_tmpScaleY,_tmpFontWeight,_tmpIsWidgetTop,_tmpIsParallax,_tmpIsDepthEffect,_tmpName,_tmpLetterSpacing);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query stays alive so the next run can
          // reuse the same bound id.
          _cursor.close();
        }
      }

      // The flow may run the query many times, so the statement is only freed with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no type converters that must be supplied from outside this class; the
   * StringListConverter this class needs is created in its own field.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list means Room has nothing to look up or inject into this class.
    return Collections.emptyList();
  }
}
