/*
 * Stores and reads upload records in the SQLite `upload` table through Room. Writes use statements
 * built from SQL strings given in the constructor. Each write is acquired, bound, run inside its
 * own transaction and released, so a failed write is rolled back. Reads take a pooled query for
 * each call, walk the cursor and map rows to strings, ints or UploadItem objects. The two list
 * reads join `upload` with `form` and turn the categories text into a list through one shared
 * converter. Three methods run the inherited superclass body inside a single transaction, so all
 * of its writes commit together or roll back together.
 */
package com.bralalix.newstudios.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.form.UploadEntity;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.converters.CategoriesConverters;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete DAO bound to one RoomDatabase. Every field is final and set in the constructor, so one
 * instance serves all calls. The shared statements depend on each acquire being paired with a
 * release.
 */
@SuppressWarnings("unchecked")
public final class UploadDaoImpl extends UploadDao {
  /**
   * The database that every query, statement and transaction in this class runs against. Each
   * shared statement and the insertion adapter are bound to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT SQL and binds an UploadEntity's fields to it by position, in the order the
   * column list gives.
   */
  private final EntityInsertionAdapter<UploadEntity> __insertionAdapterOfUploadEntity;

  /**
   * Matches rows on upload_id alone, unlike the other shared update and delete statements below,
   * which all also match on user_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateModifiedAtAndFormToken;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStateAndModifiedAt;

  private final SharedSQLiteStatement __preparedStmtOfUpdateError;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUploadId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserIdAndState;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePreparedResult;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLoadedParts;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskStatus;

  /**
   * Clears four progress columns in one statement, so a reset cannot leave them half-cleared.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetProgress;

  private final SharedSQLiteStatement __preparedStmtOfClearFormToken;

  /**
   * Turns the categories column's text into the list stored on each UploadItem. One instance is
   * reused for every row of every list query.
   */
  private final CategoriesConverters __categoriesConverters = new CategoriesConverters();

  /**
   * Only stores SQL strings here. A statement is created from its createQuery string when it is
   * acquired.
   */
  public UploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadEntity = new EntityInsertionAdapter<UploadEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint conflict fail this insert with an exception and leaves
        // existing rows as they were. The placeholder order fixes the bind positions: 1 upload_id
        // through 14 error_message, for example 8 for state and 12 for task_status.
        return "INSERT OR ABORT INTO `upload` (`upload_id`,`user_id`,`form_id`,`modified_at`,`created_at`,`form_token`,`form_request`,`state`,`operate_type`,`prepared_result`,`loaded_parts`,`task_status`,`error_code`,`error_message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadEntity value) {
        if (value.uploadId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uploadId);
        }
        stmt.bindLong(2, value.userId);
        if (value.formId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.formId);
        }
        stmt.bindLong(4, value.modifiedAt);
        stmt.bindLong(5, value.createdAt);
        if (value.formToken == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.formToken);
        }
        if (value.formRequest == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.formRequest);
        }
        stmt.bindLong(8, value.state);
        if (value.operateType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.operateType);
        }
        if (value.preparedResult == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.preparedResult);
        }
        if (value.loadedParts == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.loadedParts);
        }
        stmt.bindLong(12, value.taskStatus);
        stmt.bindLong(13, value.errorCode);
        stmt.bindLong(14, value.errorMessage);
      }
    };
    // This is the only update that matches on upload_id alone, with no user_id condition.
    this.__preparedStmtOfUpdateModifiedAtAndFormToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE upload SET modified_at=?,form_token=? WHERE upload.upload_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateAndModifiedAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run state, modified_at, upload_id, user_id, and updateState binds its
        // arguments in exactly that order.
        final String _query = "UPDATE upload SET state=?,modified_at=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The positions are code 1, message 2, upload id 3 and user id 4. The SQL order and the
        // bind order in updateErrorInfo must change together.
        final String _query = "UPDATE upload SET error_code=?, error_message=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUploadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload WHERE upload_id=? AND user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserIdAndState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row of that user in that state at once, not just one.
        final String _query = "DELETE FROM upload WHERE user_id=? and state=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePreparedResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE upload SET prepared_result=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLoadedParts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE upload SET loaded_parts=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE upload SET task_status=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets prepared_result and loaded_parts to NULL and sets task_status and error_code to 0.
        // It leaves error_message, state, form_token and the timestamps unchanged.
        final String _query = "UPDATE upload SET prepared_result=null, loaded_parts=null, task_status=0, error_code=0 WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearFormToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only form_token is nulled. The rest of the row stays, so the upload still appears in
        // whichever list its state selects.
        final String _query = "UPDATE upload SET form_token=null WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes that the database must supply. The categories converter used by
   * the list queries is created locally in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the superclass implementation in one transaction. If it throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back every write it made. Unlike the single-statement
   * writes, no assertNotSuspendingTransaction check comes first.
   */
  @Override
  public void deleteByState(final long userId, final int state) {
    __db.beginTransaction();
    try {
      super.deleteByState(userId, state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds userId to position 1 and state to position 2, matching "user_id=? and state=?". It
   * removes all of that user's rows in that state, and matching zero rows is not an error.
   */
  @Override
  public void deleteUploadsByState(final long userId, final int state) {
    // Room's check that this blocking call is not made from inside a suspending, coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or a new one if it is already in use. It must be handed
    // back with release, which the finally block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserIdAndState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, state);
    // Arguments are bound before the transaction starts. Only the execution runs inside it, so a
    // bind error needs no rollback.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether anything was deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement goes back for reuse
      // even when executeUpdateDelete throws.
      __preparedStmtOfDeleteByUserIdAndState.release(_stmt);
    }
  }

  /**
   * A null uploadId is bound as SQL NULL. Since "upload_id=NULL" is never true in SQL, that call
   * deletes no rows.
   */
  @Override
  public void deleteUpload(final String uploadId, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUploadId.acquire();
    int _argIndex = 1;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUploadId.release(_stmt);
    }
  }

  /**
   * Wraps the superclass body in a single transaction with the same commit-or-rollback rule as
   * deleteByState. The arguments pass through unchanged.
   */
  @Override
  public void deleteByUploadId(final String uploadId, final long userId) {
    __db.beginTransaction();
    try {
      super.deleteByUploadId(uploadId, userId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Lists a user's rows with state 1, oldest created first. The inner join drops any upload whose
   * form_id has no row in form, so such uploads never appear here.
   */
  @Override
  public List<UploadItem> getPendingUploads(final long userId) {
    // upload.form_id is qualified because both tables have a form_id column. The result column is
    // still named "form_id", which the index lookup below relies on.
    final String _sql = "SELECT upload_id,upload.form_id,title,video_id,article_id,cover_url,video_path,description,is_private,size,state,form_token,form_request,operate_type,mime_type,task_status,error_code,error_message,loaded_parts,categories,duration,audit_status,pre_publish_time FROM upload INNER JOIN form ON upload.form_id = form.form_id WHERE upload.user_id=? AND upload.state= 1 ORDER BY created_at ASC";
    // Takes a pooled query with one argument slot. It is given back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied into memory first. null means the
    // query takes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if a
      // name is missing, so removing or renaming a selected column fails here before any row is
      // read.
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFormToken = CursorUtil.getColumnIndexOrThrow(_cursor, "form_token");
      final int _cursorIndexOfFormRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "form_request");
      final int _cursorIndexOfOperateType = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_type");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "task_status");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfLoadedParts = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded_parts");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_status");
      final int _cursorIndexOfPrePublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_publish_time");
      // Sizing the list with getCount avoids regrowth. For zero rows this gives an empty, non-null
      // list.
      final List<UploadItem> _result = new ArrayList<UploadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadItem _item;
        _item = new UploadItem();
        final String _tmpUploadId;
        // Each nullable text column is checked with isNull first, so a NULL becomes a Java null
        // rather than passing through getString.
        if (_cursor.isNull(_cursorIndexOfUploadId)) {
          _tmpUploadId = null;
        } else {
          _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
        }
        _item.setUploadId(_tmpUploadId);
        final String _tmpFormId;
        if (_cursor.isNull(_cursorIndexOfFormId)) {
          _tmpFormId = null;
        } else {
          _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
        }
        _item.setFormId(_tmpFormId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final long _tmpVideoId;
        // Numeric columns such as video_id, size and duration are read with getLong or getInt with
        // no null check.
        _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final long _tmpArticleId;
        _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
        _item.setArticleId(_tmpArticleId);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpVideoPath;
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _tmpVideoPath = null;
        } else {
          _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        _item.setVideoPath(_tmpVideoPath);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final boolean _tmpPrivate;
        final int _tmp;
        // is_private is stored as an integer and any nonzero value means true. For example, 1
        // gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfPrivate);
        _tmpPrivate = _tmp != 0;
        _item.setPrivate(_tmpPrivate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpFormToken;
        if (_cursor.isNull(_cursorIndexOfFormToken)) {
          _tmpFormToken = null;
        } else {
          _tmpFormToken = _cursor.getString(_cursorIndexOfFormToken);
        }
        _item.setFormToken(_tmpFormToken);
        final String _tmpFormRequest;
        if (_cursor.isNull(_cursorIndexOfFormRequest)) {
          _tmpFormRequest = null;
        } else {
          _tmpFormRequest = _cursor.getString(_cursorIndexOfFormRequest);
        }
        _item.setFormRequest(_tmpFormRequest);
        final String _tmpOperateType;
        if (_cursor.isNull(_cursorIndexOfOperateType)) {
          _tmpOperateType = null;
        } else {
          _tmpOperateType = _cursor.getString(_cursorIndexOfOperateType);
        }
        _item.setOperateType(_tmpOperateType);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        _item.setMimeType(_tmpMimeType);
        final int _tmpTaskStatus;
        _tmpTaskStatus = _cursor.getInt(_cursorIndexOfTaskStatus);
        _item.setTaskStatus(_tmpTaskStatus);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _item.setErrorMessage(_tmpErrorMessage);
        final String _tmpLoadedParts;
        if (_cursor.isNull(_cursorIndexOfLoadedParts)) {
          _tmpLoadedParts = null;
        } else {
          _tmpLoadedParts = _cursor.getString(_cursorIndexOfLoadedParts);
        }
        _item.setLoadedParts(_tmpLoadedParts);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
        }
        // The raw text, or null when the column is NULL, goes to the converter. Its result is
        // written straight into the public categories field rather than through a setter.
        _item.categories = __categoriesConverters.stringToObjectList(_tmp_1);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        // auditStatus is also a field assigned directly, read as an int with no null check.
        _item.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
        final long _tmpPrePublishTime;
        _tmpPrePublishTime = _cursor.getLong(_cursorIndexOfPrePublishTime);
        _item.setPrePublishTime(_tmpPrePublishTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even if mapping a row
      // throws partway through the list.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same columns, join and row mapping as getPendingUploads, but it selects state 2 and orders by
   * modified_at with the newest first. A change to the column list or mapping has to be made in
   * both methods.
   */
  @Override
  public List<UploadItem> getCompletedUploads(final long userId) {
    // A row whose state is later set back to 1 by updateState leaves this list and shows up in the
    // pending list instead.
    final String _sql = "SELECT upload_id,upload.form_id,title,video_id,article_id,cover_url,video_path,description,is_private,size,state,form_token,form_request,operate_type,mime_type,task_status,error_code,error_message,loaded_parts,categories,duration,audit_status,pre_publish_time FROM upload INNER JOIN form ON upload.form_id = form.form_id WHERE upload.user_id=? AND upload.state= 2 ORDER BY modified_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFormToken = CursorUtil.getColumnIndexOrThrow(_cursor, "form_token");
      final int _cursorIndexOfFormRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "form_request");
      final int _cursorIndexOfOperateType = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_type");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "task_status");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfLoadedParts = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded_parts");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_status");
      final int _cursorIndexOfPrePublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_publish_time");
      final List<UploadItem> _result = new ArrayList<UploadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadItem _item;
        _item = new UploadItem();
        final String _tmpUploadId;
        if (_cursor.isNull(_cursorIndexOfUploadId)) {
          _tmpUploadId = null;
        } else {
          _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
        }
        _item.setUploadId(_tmpUploadId);
        final String _tmpFormId;
        if (_cursor.isNull(_cursorIndexOfFormId)) {
          _tmpFormId = null;
        } else {
          _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
        }
        _item.setFormId(_tmpFormId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final long _tmpVideoId;
        _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final long _tmpArticleId;
        _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
        _item.setArticleId(_tmpArticleId);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpVideoPath;
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _tmpVideoPath = null;
        } else {
          _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        _item.setVideoPath(_tmpVideoPath);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final boolean _tmpPrivate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrivate);
        _tmpPrivate = _tmp != 0;
        _item.setPrivate(_tmpPrivate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpFormToken;
        if (_cursor.isNull(_cursorIndexOfFormToken)) {
          _tmpFormToken = null;
        } else {
          _tmpFormToken = _cursor.getString(_cursorIndexOfFormToken);
        }
        _item.setFormToken(_tmpFormToken);
        final String _tmpFormRequest;
        if (_cursor.isNull(_cursorIndexOfFormRequest)) {
          _tmpFormRequest = null;
        } else {
          _tmpFormRequest = _cursor.getString(_cursorIndexOfFormRequest);
        }
        _item.setFormRequest(_tmpFormRequest);
        final String _tmpOperateType;
        if (_cursor.isNull(_cursorIndexOfOperateType)) {
          _tmpOperateType = null;
        } else {
          _tmpOperateType = _cursor.getString(_cursorIndexOfOperateType);
        }
        _item.setOperateType(_tmpOperateType);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        _item.setMimeType(_tmpMimeType);
        final int _tmpTaskStatus;
        _tmpTaskStatus = _cursor.getInt(_cursorIndexOfTaskStatus);
        _item.setTaskStatus(_tmpTaskStatus);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _item.setErrorMessage(_tmpErrorMessage);
        final String _tmpLoadedParts;
        if (_cursor.isNull(_cursorIndexOfLoadedParts)) {
          _tmpLoadedParts = null;
        } else {
          _tmpLoadedParts = _cursor.getString(_cursorIndexOfLoadedParts);
        }
        _item.setLoadedParts(_tmpLoadedParts);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
        }
        _item.categories = __categoriesConverters.stringToObjectList(_tmp_1);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        _item.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
        final long _tmpPrePublishTime;
        _tmpPrePublishTime = _cursor.getLong(_cursorIndexOfPrePublishTime);
        _item.setPrePublishTime(_tmpPrePublishTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the first matching row. The SQL has no ORDER BY, so when several rows share the
   * state the chosen form_id is not fixed. Null is returned both when no row matches and when
   * form_id is NULL.
   */
  @Override
  public String getFormIdByState(final int state, final long userId) {
    final String _sql = "SELECT form_id FROM upload WHERE state=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst is false on an empty result, which is the no-row case that yields null.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same query as getFormIdByState but collects every row. NULL form_id values stay in the list as
   * null entries, and no match gives an empty list.
   */
  @Override
  public List<String> getFormIdsByState(final int state, final long userId) {
    final String _sql = "SELECT form_id FROM upload WHERE state=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one upload's form_id within the given user. A null uploadId matches nothing and
   * returns null.
   */
  @Override
  public String getFormIdByUploadId(final String uploadId, final long userId) {
    final String _sql = "SELECT form_id FROM upload WHERE upload_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uploadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the stored loaded_parts text unchanged. It is null when no row matches, when the value
   * was never set, or after resetUploadProgress cleared it.
   */
  @Override
  public String getLoadedParts(final String uploadId, final long userId) {
    final String _sql = "SELECT loaded_parts FROM upload WHERE upload_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uploadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns prepared_result as stored. As with getLoadedParts, a missing row and a cleared value
   * both come back as null.
   */
  @Override
  public String getPreparedResult(final String uploadId, final long userId) {
    final String _sql = "SELECT prepared_result FROM upload WHERE upload_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uploadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns 0 when no row matches. resetUploadProgress also writes 0 here, so a missing upload and
   * a reset one give the same result.
   */
  @Override
  public int getTaskStatus(final String uploadId, final long userId) {
    final String _sql = "SELECT task_status FROM upload WHERE upload_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uploadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt on the single selected column, with no null check, unlike the string lookups.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reverse lookup from form to upload within one user. It reads only the first matching row, with
   * no ORDER BY, and returns null on no match.
   */
  @Override
  public String getUploadIdByFormId(final String formId, final long userId) {
    final String _sql = "SELECT upload_id FROM upload WHERE form_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts through the adapter inside a transaction. If the OR ABORT insert throws on a conflict,
   * the exception propagates and endTransaction rolls back.
   */
  @Override
  public void insertUpload(final UploadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears progress for one upload of one user with the reset statement. A non-matching id changes
   * nothing and raises no error.
   */
  @Override
  public void resetUploadProgress(final String uploadId, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetProgress.acquire();
    int _argIndex = 1;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetProgress.release(_stmt);
    }
  }

  /**
   * Nulls form_token for one upload of one user. updateModifiedTimeAndFormToken with a null
   * formToken gives the same column value but matches on upload_id alone.
   */
  @Override
  public void clearFormToken(final String uploadId, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFormToken.acquire();
    int _argIndex = 1;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFormToken.release(_stmt);
    }
  }

  /**
   * Runs the superclass body with all six arguments unchanged inside one transaction. Any
   * exception it throws rolls back all of its writes together.
   */
  @Override
  public void submitUpload(final String uploadId, final long userId, final String operateType,
      final String formToken, final String modifiedPayload, final FormEntity modifiedForm) {
    __db.beginTransaction();
    try {
      super.submitUpload(uploadId, userId, operateType, formToken, modifiedPayload, modifiedForm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds code to 1, message to 2, uploadId to 3 and userId to 4, matching the error statement. A
   * null message stores NULL, and the list queries read that back as null.
   */
  @Override
  public void updateErrorInfo(final String uploadId, final long userId, final int code,
      final String message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateError.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, code);
    _argIndex = 2;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 3;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateError.release(_stmt);
    }
  }

  /**
   * Binds loadedParts first, then uploadId, then userId, following "loaded_parts=? WHERE
   * upload_id=? and user_id=?". Passing null stores NULL, which getLoadedParts returns as null.
   */
  @Override
  public void updateLoadedParts(final String uploadId, final long userId,
      final String loadedParts) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLoadedParts.acquire();
    int _argIndex = 1;
    if (loadedParts == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loadedParts);
    }
    _argIndex = 2;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLoadedParts.release(_stmt);
    }
  }

  /**
   * Same layout as updateLoadedParts but for prepared_result. The value is stored as given, and
   * getPreparedResult returns it unchanged.
   */
  @Override
  public void updatePreparedResult(final String uploadId, final long userId,
      final String preparedResult) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreparedResult.acquire();
    int _argIndex = 1;
    if (preparedResult == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, preparedResult);
    }
    _argIndex = 2;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePreparedResult.release(_stmt);
    }
  }

  /**
   * Writes state and modifiedAt together in one statement. Setting state to 1 or 2 moves the row
   * into the pending or the completed list, and the new modifiedAt sets its place in the completed
   * order.
   */
  @Override
  public void updateState(final String uploadId, final long userId, final int state,
      final long modifiedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateAndModifiedAt.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, modifiedAt);
    _argIndex = 3;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStateAndModifiedAt.release(_stmt);
    }
  }

  /**
   * Binds taskStatus to 1, uploadId to 2 and userId to 3. getTaskStatus reads the value back, with
   * 0 also meaning no row.
   */
  @Override
  public void updateTaskStatus(final String uploadId, final long userId, final int taskStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskStatus);
    _argIndex = 2;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskStatus.release(_stmt);
    }
  }

  /**
   * Only three placeholders are bound: modifiedTime, formToken and uploadId. The WHERE clause has
   * no user_id, so a matching upload_id is updated whichever user owns it.
   */
  @Override
  public void updateModifiedTimeAndFormToken(final String uploadId, final long modifiedTime,
      final String formToken) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateModifiedAtAndFormToken.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, modifiedTime);
    _argIndex = 2;
    if (formToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, formToken);
    }
    _argIndex = 3;
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    // As with the other writes, only the execution runs inside the transaction, and the statement
    // is released in finally after endTransaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateModifiedAtAndFormToken.release(_stmt);
    }
  }
}
