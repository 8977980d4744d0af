/*
 * Implements the stock form DAO over Room for the stock_form table. The constructor builds an
 * insert adapter, an update adapter and two shared statements on the given database, and each of
 * the four write methods runs inside a transaction on that database. Both adapters bind entity
 * fields to eleven column slots in one fixed order, and getFormId reads the same columns back into
 * the same fields, so the adapters and the reader must change together. Pooled statements and
 * queries are released in finally blocks, so they go back for reuse even when a call throws.
 */
package com.bralalix.newstudios.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.form.StockFormEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StockFormDaoImpl implements StockFormDao {
  /**
   * Database that every adapter and statement is built on; all transactions here begin and end on
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StockFormEntity> __insertionAdapterOfStockFormEntity;

  private final EntityDeletionOrUpdateAdapter<StockFormEntity> __updateAdapterOfStockFormEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForm;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStockId;

  public StockFormDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockFormEntity = new EntityInsertionAdapter<StockFormEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw. insertForm then
        // ends its transaction without marking it successful, so nothing is kept.
        return "INSERT OR ABORT INTO `stock_form` (`form_id`,`user_id`,`stock_id`,`type`,`title`,`cover_url`,`video_path`,`mime_type`,`size`,`duration`,`ext1`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockFormEntity value) {
        // Slot pairing: title goes to the type column, description to title, createdAt to size and
        // modifiedAt to duration, which is the same pairing getFormId reads back. Null strings
        // bind SQL NULL, while userId, createdAt and modifiedAt are bound with bindLong and no
        // null check.
        if (value.formId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.formId);
        }
        stmt.bindLong(2, value.userId);
        if (value.stockId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.stockId);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.coverUrl);
        }
        if (value.videoPath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.videoPath);
        }
        if (value.mimeType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.mimeType);
        }
        stmt.bindLong(9, value.createdAt);
        stmt.bindLong(10, value.modifiedAt);
        if (value.extra1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.extra1);
        }
      }
    };
    this.__updateAdapterOfStockFormEntity = new EntityDeletionOrUpdateAdapter<StockFormEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by form_id alone. user_id is written as a new value rather than used as
        // a filter, so the row is updated whoever it belongs to.
        return "UPDATE OR ABORT `stock_form` SET `form_id` = ?,`user_id` = ?,`stock_id` = ?,`type` = ?,`title` = ?,`cover_url` = ?,`video_path` = ?,`mime_type` = ?,`size` = ?,`duration` = ?,`ext1` = ? WHERE `form_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockFormEntity value) {
        // Slots 1 to 11 repeat the insert adapter's mapping, and slot 12 binds formId again for
        // the WHERE clause.
        if (value.formId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.formId);
        }
        stmt.bindLong(2, value.userId);
        if (value.stockId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.stockId);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.coverUrl);
        }
        if (value.videoPath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.videoPath);
        }
        if (value.mimeType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.mimeType);
        }
        stmt.bindLong(9, value.createdAt);
        stmt.bindLong(10, value.modifiedAt);
        if (value.extra1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.extra1);
        }
        // With a null formId the clause becomes form_id = NULL, which is never true in SQL, so no
        // row changes.
        if (value.formId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.formId);
        }
      }
    };
    // A shared statement is compiled once and handed to one caller at a time through acquire and
    // release.
    this.__preparedStmtOfDeleteForm = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stock_form WHERE stock_form.form_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStockId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stock_form SET stock_id=? WHERE form_id=? and user_id=?";
        return _query;
      }
    };
  }

  /**
   * Returns an immutable empty list.
   */
  public static List<Class<?>> getEmptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public void insertForm(final StockFormEntity form) {
    // Fails fast if called inside a suspending transaction, before this method opens its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfStockFormEntity.insert(form);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateForm(final StockFormEntity form) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity. A formId that matches no row changes nothing
      // and raises no error.
      __updateAdapterOfStockFormEntity.handle(form);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForm(final String formId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and released only after it ends, so no
    // other caller gets it while it is in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForm.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and form_id=NULL matches no row, so nothing is deleted.
    if (formId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, formId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForm.release(_stmt);
    }
  }

  @Override
  public void updateStockId(final String stock_id, final String form_id, final long user_id) {
    __db.assertNotSuspendingTransaction();
    // Only the row with both this form_id and this user_id changes. For example, stock "s2", form
    // "f1" and user 7 set stock_id to s2 on f1 only if user 7 owns it. A null stock_id clears the
    // column, and a null form_id matches nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStockId.acquire();
    int _argIndex = 1;
    if (stock_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stock_id);
    }
    _argIndex = 2;
    if (form_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, form_id);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, user_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStockId.release(_stmt);
    }
  }

  @Override
  public StockFormEntity getFormId(final String form_id, final long user_id) {
    final String _sql = "SELECT * FROM stock_form WHERE form_id=? and user_id=?";
    // Pooled query sized for two arguments; the finally block releases it after closing the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (form_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, form_id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from SELECT *, so a schema without any of
      // these eleven columns fails here instead of reading the wrong field.
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
      final StockFormEntity _result;
      // Only the first row is read. With no match the result is null, as for form "f1" under user
      // 7 when no such row exists; StockUploadDao.submitUpload takes that null as the cue to
      // insert rather than update.
      if(_cursor.moveToFirst()) {
        _result = new StockFormEntity();
        if (_cursor.isNull(_cursorIndexOfFormId)) {
          _result.formId = null;
        } else {
          _result.formId = _cursor.getString(_cursorIndexOfFormId);
        }
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfStockId)) {
          _result.stockId = null;
        } else {
          _result.stockId = _cursor.getString(_cursorIndexOfStockId);
        }
        // The type column fills title and the title column fills description, mirroring the
        // adapters. size and duration likewise fill createdAt and modifiedAt below.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _result.coverUrl = null;
        } else {
          _result.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _result.videoPath = null;
        } else {
          _result.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _result.mimeType = null;
        } else {
          _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.modifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _result.extra1 = null;
        } else {
          _result.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
