package com.bralalix.newstudios.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.form.StockFormEntity;
import app.room.form.StockUploadEntity;

import com.bralalix.newstudios.stock.upload.provider.UploadItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the stock_upload table, in the form Room's processor generates:
 * each write runs in its own transaction, the @Transaction methods wrap the superclass work in one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StockUploadDao_Impl extends StockUploadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StockUploadEntity> __insertionAdapterOfStockUploadEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFormToken;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpload;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLoadedParts;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateErrorInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfResetUploadProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUploadsByState;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePreparedResult;

  public StockUploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockUploadEntity = new EntityInsertionAdapter<StockUploadEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `stock_upload` (`upload_id`,`user_id`,`form_id`,`modified_at`,`created_at`,`form_token`,`form_request`,`state`,`operate_type`,`prepared_result`,`loaded_parts`,`task_status`,`error_code`,`error_message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockUploadEntity value) {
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
    this.__preparedStmtOfUpdateFormToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stock_upload SET modified_at=?,form_token=? WHERE stock_upload.upload_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stock_upload WHERE upload_id=? AND user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLoadedParts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stock_upload SET loaded_parts=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stock_upload SET task_status=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateErrorInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stock_upload SET error_code=?, error_message=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stock_upload SET state=?,modified_at=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUploadProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stock_upload SET prepared_result=null, loaded_parts=null, task_status=0, error_code=0 WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUploadsByState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stock_upload WHERE user_id=? and state=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePreparedResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stock_upload SET prepared_result=? WHERE upload_id=? and user_id=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByState(final long user_id, final int state) {
    __db.beginTransaction();
    try {
      super.deleteByState(user_id, state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUploadId(final String uploadId, final long user_id) {
    __db.beginTransaction();
    try {
      super.deleteByUploadId(uploadId, user_id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void submitUpload(final String uploadId, final long user_id, final String operation,
      final String formToken, final String form_request, final StockFormEntity stockForm) {
    __db.beginTransaction();
    try {
      super.submitUpload(uploadId, user_id, operation, formToken, form_request, stockForm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUpload(final StockUploadEntity taskEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStockUploadEntity.insert(taskEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFormToken(final String uploadId, final long time, final String formToken) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFormToken.acquire();
    _stmt.bindLong(1, time);
    if (formToken == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, formToken);
    }
    if (uploadId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, uploadId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFormToken.release(_stmt);
    }
  }

  @Override
  public void deleteUpload(final String uploadId, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpload.acquire();
    if (uploadId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uploadId);
    }
    _stmt.bindLong(2, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpload.release(_stmt);
    }
  }

  @Override
  public void updateLoadedParts(final String uploadId, final long userId, final String loadedParts) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLoadedParts.acquire();
    if (loadedParts == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, loadedParts);
    }
    if (uploadId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uploadId);
    }
    _stmt.bindLong(3, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLoadedParts.release(_stmt);
    }
  }

  @Override
  public void updateTaskStatus(final String uploadId, final long userId, final int taskStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskStatus.acquire();
    _stmt.bindLong(1, taskStatus);
    if (uploadId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uploadId);
    }
    _stmt.bindLong(3, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskStatus.release(_stmt);
    }
  }

  @Override
  public void updateErrorInfo(final String uploadId, final long userId, final int errorCode, final String errorMessage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateErrorInfo.acquire();
    _stmt.bindLong(1, errorCode);
    if (errorMessage == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, errorMessage);
    }
    if (uploadId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, uploadId);
    }
    _stmt.bindLong(4, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateErrorInfo.release(_stmt);
    }
  }

  @Override
  public void updateState(final String uploadId, final long userId, final int state, final long modifiedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    _stmt.bindLong(1, state);
    _stmt.bindLong(2, modifiedAt);
    if (uploadId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, uploadId);
    }
    _stmt.bindLong(4, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public void resetUploadProgress(final String uploadId, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUploadProgress.acquire();
    if (uploadId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uploadId);
    }
    _stmt.bindLong(2, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUploadProgress.release(_stmt);
    }
  }

  @Override
  public void deleteUploadsByState(final long userId, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploadsByState.acquire();
    _stmt.bindLong(1, userId);
    _stmt.bindLong(2, state);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUploadsByState.release(_stmt);
    }
  }

  @Override
  public void updatePreparedResult(final String uploadId, final long userId, final String preparedResult) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreparedResult.acquire();
    if (preparedResult == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, preparedResult);
    }
    if (uploadId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uploadId);
    }
    _stmt.bindLong(3, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePreparedResult.release(_stmt);
    }
  }

  @Override
  public int getTaskStatus(final String uploadId, final long userId) {
    final String _sql = "SELECT task_status FROM stock_upload WHERE upload_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (uploadId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uploadId);
    }
    _statement.bindLong(2, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public String getLoadedParts(final String uploadId, final long userId) {
    final String _sql = "SELECT loaded_parts FROM stock_upload WHERE upload_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (uploadId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uploadId);
    }
    _statement.bindLong(2, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public String getFormIdByUploadId(final String uploadId, final long userId) {
    final String _sql = "SELECT form_id FROM stock_upload WHERE upload_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (uploadId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uploadId);
    }
    _statement.bindLong(2, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public String getUploadIdByFormId(final String formId, final long userId) {
    final String _sql = "SELECT upload_id FROM stock_upload WHERE form_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (formId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, formId);
    }
    _statement.bindLong(2, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public String getPreparedResult(final String uploadId, final long userId) {
    final String _sql = "SELECT prepared_result FROM stock_upload WHERE upload_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (uploadId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uploadId);
    }
    _statement.bindLong(2, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public String getFormIdByState(final int state, final long userId) {
    final String _sql = "SELECT form_id FROM stock_upload WHERE state=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, state);
    _statement.bindLong(2, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<String> getFormIdsByState(final int state, final long userId) {
    final String _sql = "SELECT form_id FROM stock_upload WHERE state=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, state);
    _statement.bindLong(2, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadItemEntity> getPendingUploads(final long userId) {
    final String _sql = "SELECT upload_id,stock_upload.form_id,stock_id,title,cover_url,video_path,size,duration,state,form_token,form_request,operate_type,mime_type,task_status,error_code,error_message,loaded_parts FROM stock_upload INNER JOIN stock_form ON stock_upload.form_id = stock_form.form_id WHERE stock_upload.user_id=? AND stock_upload.state= 1 ORDER BY created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOf_upload_id = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOf_form_id = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOf_stock_id = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_id");
      final int _cursorIndexOf_title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOf_cover_url = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOf_video_path = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOf_size = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOf_duration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOf_state = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOf_form_token = CursorUtil.getColumnIndexOrThrow(_cursor, "form_token");
      final int _cursorIndexOf_form_request = CursorUtil.getColumnIndexOrThrow(_cursor, "form_request");
      final int _cursorIndexOf_operate_type = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_type");
      final int _cursorIndexOf_mime_type = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOf_task_status = CursorUtil.getColumnIndexOrThrow(_cursor, "task_status");
      final int _cursorIndexOf_error_code = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOf_error_message = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOf_loaded_parts = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded_parts");
      final List<UploadItemEntity> _result = new ArrayList<UploadItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadItemEntity _item = new UploadItemEntity();
        _item.setUploadId(_cursor.isNull(_cursorIndexOf_upload_id) ? null : _cursor.getString(_cursorIndexOf_upload_id));
        _item.setFormId(_cursor.isNull(_cursorIndexOf_form_id) ? null : _cursor.getString(_cursorIndexOf_form_id));
        _item.setStockId(_cursor.isNull(_cursorIndexOf_stock_id) ? null : _cursor.getString(_cursorIndexOf_stock_id));
        _item.setTitle(_cursor.isNull(_cursorIndexOf_title) ? null : _cursor.getString(_cursorIndexOf_title));
        _item.setCoverUrl(_cursor.isNull(_cursorIndexOf_cover_url) ? null : _cursor.getString(_cursorIndexOf_cover_url));
        _item.setVideoPath(_cursor.isNull(_cursorIndexOf_video_path) ? null : _cursor.getString(_cursorIndexOf_video_path));
        _item.setSize(_cursor.getLong(_cursorIndexOf_size));
        _item.setDuration(_cursor.getLong(_cursorIndexOf_duration));
        _item.setState(_cursor.getInt(_cursorIndexOf_state));
        _item.setFormToken(_cursor.isNull(_cursorIndexOf_form_token) ? null : _cursor.getString(_cursorIndexOf_form_token));
        _item.setFormRequest(_cursor.isNull(_cursorIndexOf_form_request) ? null : _cursor.getString(_cursorIndexOf_form_request));
        _item.setOperateType(_cursor.isNull(_cursorIndexOf_operate_type) ? null : _cursor.getString(_cursorIndexOf_operate_type));
        _item.setMimeType(_cursor.isNull(_cursorIndexOf_mime_type) ? null : _cursor.getString(_cursorIndexOf_mime_type));
        _item.setTaskStatus(_cursor.getInt(_cursorIndexOf_task_status));
        _item.setErrorCode(_cursor.getInt(_cursorIndexOf_error_code));
        _item.setErrorMessage(_cursor.isNull(_cursorIndexOf_error_message) ? null : _cursor.getString(_cursorIndexOf_error_message));
        _item.setLoadedParts(_cursor.isNull(_cursorIndexOf_loaded_parts) ? null : _cursor.getString(_cursorIndexOf_loaded_parts));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadItemEntity> getCompletedUploads(final long userId) {
    final String _sql = "SELECT upload_id,stock_upload.form_id,stock_id,title,cover_url,video_path,size,duration,state,form_token,form_request,operate_type,mime_type,task_status,error_code,error_message,loaded_parts FROM stock_upload INNER JOIN stock_form ON stock_upload.form_id = stock_form.form_id WHERE stock_upload.user_id=? AND stock_upload.state= 2 ORDER BY modified_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOf_upload_id = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOf_form_id = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOf_stock_id = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_id");
      final int _cursorIndexOf_title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOf_cover_url = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOf_video_path = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOf_size = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOf_duration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOf_state = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOf_form_token = CursorUtil.getColumnIndexOrThrow(_cursor, "form_token");
      final int _cursorIndexOf_form_request = CursorUtil.getColumnIndexOrThrow(_cursor, "form_request");
      final int _cursorIndexOf_operate_type = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_type");
      final int _cursorIndexOf_mime_type = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOf_task_status = CursorUtil.getColumnIndexOrThrow(_cursor, "task_status");
      final int _cursorIndexOf_error_code = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOf_error_message = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOf_loaded_parts = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded_parts");
      final List<UploadItemEntity> _result = new ArrayList<UploadItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadItemEntity _item = new UploadItemEntity();
        _item.setUploadId(_cursor.isNull(_cursorIndexOf_upload_id) ? null : _cursor.getString(_cursorIndexOf_upload_id));
        _item.setFormId(_cursor.isNull(_cursorIndexOf_form_id) ? null : _cursor.getString(_cursorIndexOf_form_id));
        _item.setStockId(_cursor.isNull(_cursorIndexOf_stock_id) ? null : _cursor.getString(_cursorIndexOf_stock_id));
        _item.setTitle(_cursor.isNull(_cursorIndexOf_title) ? null : _cursor.getString(_cursorIndexOf_title));
        _item.setCoverUrl(_cursor.isNull(_cursorIndexOf_cover_url) ? null : _cursor.getString(_cursorIndexOf_cover_url));
        _item.setVideoPath(_cursor.isNull(_cursorIndexOf_video_path) ? null : _cursor.getString(_cursorIndexOf_video_path));
        _item.setSize(_cursor.getLong(_cursorIndexOf_size));
        _item.setDuration(_cursor.getLong(_cursorIndexOf_duration));
        _item.setState(_cursor.getInt(_cursorIndexOf_state));
        _item.setFormToken(_cursor.isNull(_cursorIndexOf_form_token) ? null : _cursor.getString(_cursorIndexOf_form_token));
        _item.setFormRequest(_cursor.isNull(_cursorIndexOf_form_request) ? null : _cursor.getString(_cursorIndexOf_form_request));
        _item.setOperateType(_cursor.isNull(_cursorIndexOf_operate_type) ? null : _cursor.getString(_cursorIndexOf_operate_type));
        _item.setMimeType(_cursor.isNull(_cursorIndexOf_mime_type) ? null : _cursor.getString(_cursorIndexOf_mime_type));
        _item.setTaskStatus(_cursor.getInt(_cursorIndexOf_task_status));
        _item.setErrorCode(_cursor.getInt(_cursorIndexOf_error_code));
        _item.setErrorMessage(_cursor.isNull(_cursorIndexOf_error_message) ? null : _cursor.getString(_cursorIndexOf_error_message));
        _item.setLoadedParts(_cursor.isNull(_cursorIndexOf_loaded_parts) ? null : _cursor.getString(_cursorIndexOf_loaded_parts));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
