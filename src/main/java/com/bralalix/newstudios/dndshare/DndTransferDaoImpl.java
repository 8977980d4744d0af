package com.bralalix.newstudios.dndshare;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the dnd_transfer table, in the form Room's processor generates for
 * DndShareTransferDao: each write runs in its own transaction; rows map to DndShareTransferEntity
 * through its full constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DndTransferDaoImpl implements DndShareTransferDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DndShareTransferEntity> __insertionAdapterOfDndShareTransferEntity;

  private final EntityInsertionAdapter<DndShareTransferEntity> __insertionAdapterOfDndShareTransferEntity_1;

  private final SharedSQLiteStatement __preparedStmtOfBumpGeneration;

  private final SharedSQLiteStatement __preparedStmtOfMarkPendingCleanup;

  private final SharedSQLiteStatement __preparedStmtOfSaveSource;

  private final SharedSQLiteStatement __preparedStmtOfSaveDownloadSource;

  private final SharedSQLiteStatement __preparedStmtOfSaveTarget;

  private final SharedSQLiteStatement __preparedStmtOfSaveUploadSession;

  private final SharedSQLiteStatement __preparedStmtOfClearResources;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAutoResume;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusIfCurrent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProgressIfCurrent;

  private final SharedSQLiteStatement __preparedStmtOfSaveUploadCheckpoint;

  private final SharedSQLiteStatement __preparedStmtOfSaveUploadSize;

  private final SharedSQLiteStatement __preparedStmtOfMarkUploadCompleted;

  private final SharedSQLiteStatement __preparedStmtOfMarkDownloadPublished;

  public DndTransferDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDndShareTransferEntity = new EntityInsertionAdapter<DndShareTransferEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `dnd_transfer` (`id`,`type`,`name`,`uri`,`thumbnail`,`totalBytes`,`completedBytes`,`status`,`errorMessage`,`createdAt`,`updatedAt`,`accountId`,`autoResume`,`pendingCleanup`,`params`,`ownedPath`,`generation`,`sourceReady`,`targetUri`,`uploadSession`,`cleanupPhase`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DndShareTransferEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getType());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getUri());
        statement.bindString(5, entity.getThumbnail());
        statement.bindLong(6, entity.getTotalBytes());
        statement.bindLong(7, entity.getCompletedBytes());
        statement.bindLong(8, entity.getStatus());
        statement.bindString(9, entity.getErrorMessage());
        statement.bindLong(10, entity.getCreatedAt());
        statement.bindLong(11, entity.getUpdatedAt());
        statement.bindString(12, entity.getAccountId());
        final int _tmp13 = entity.getAutoResume() ? 1 : 0;
        statement.bindLong(13, _tmp13);
        final int _tmp14 = entity.getPendingCleanup() ? 1 : 0;
        statement.bindLong(14, _tmp14);
        statement.bindString(15, entity.getParams());
        statement.bindString(16, entity.getOwnedPath());
        statement.bindLong(17, entity.getGeneration());
        final int _tmp18 = entity.getSourceReady() ? 1 : 0;
        statement.bindLong(18, _tmp18);
        statement.bindString(19, entity.getTargetUri());
        statement.bindString(20, entity.getUploadSession());
        statement.bindString(21, entity.getCleanupPhase());
      }
    };
    this.__insertionAdapterOfDndShareTransferEntity_1 = new EntityInsertionAdapter<DndShareTransferEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `dnd_transfer` (`id`,`type`,`name`,`uri`,`thumbnail`,`totalBytes`,`completedBytes`,`status`,`errorMessage`,`createdAt`,`updatedAt`,`accountId`,`autoResume`,`pendingCleanup`,`params`,`ownedPath`,`generation`,`sourceReady`,`targetUri`,`uploadSession`,`cleanupPhase`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DndShareTransferEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getType());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getUri());
        statement.bindString(5, entity.getThumbnail());
        statement.bindLong(6, entity.getTotalBytes());
        statement.bindLong(7, entity.getCompletedBytes());
        statement.bindLong(8, entity.getStatus());
        statement.bindString(9, entity.getErrorMessage());
        statement.bindLong(10, entity.getCreatedAt());
        statement.bindLong(11, entity.getUpdatedAt());
        statement.bindString(12, entity.getAccountId());
        final int _tmp13 = entity.getAutoResume() ? 1 : 0;
        statement.bindLong(13, _tmp13);
        final int _tmp14 = entity.getPendingCleanup() ? 1 : 0;
        statement.bindLong(14, _tmp14);
        statement.bindString(15, entity.getParams());
        statement.bindString(16, entity.getOwnedPath());
        statement.bindLong(17, entity.getGeneration());
        final int _tmp18 = entity.getSourceReady() ? 1 : 0;
        statement.bindLong(18, _tmp18);
        statement.bindString(19, entity.getTargetUri());
        statement.bindString(20, entity.getUploadSession());
        statement.bindString(21, entity.getCleanupPhase());
      }
    };
    this.__preparedStmtOfBumpGeneration = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET status = ?, autoResume = ?, generation = generation + 1, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkPendingCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET pendingCleanup = 1, autoResume = 0, generation = generation + 1, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveSource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET ownedPath = ?, sourceReady = ?, totalBytes = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveDownloadSource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET uri = ?, params = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveTarget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET targetUri = ?, cleanupPhase = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveUploadSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET uploadSession = ?, cleanupPhase = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearResources = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET ownedPath = '', sourceReady = 0, targetUri = CASE WHEN type = 1 AND status = 1 THEN targetUri ELSE '' END, uploadSession = '', cleanupPhase = '' WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET completedBytes = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAutoResume = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET autoResume = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET status = ?, errorMessage = ?, completedBytes = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusIfCurrent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET status = ?, errorMessage = ?, completedBytes = ?, autoResume = ?, updatedAt = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgressIfCurrent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET completedBytes = ?, updatedAt = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveUploadCheckpoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET uploadSession = ?, cleanupPhase = ?, completedBytes = MAX(completedBytes, ?) WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveUploadSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET totalBytes = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkUploadCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET params = COALESCE(?, params), uploadSession = ?, cleanupPhase = 'completed', status = 1, completedBytes = totalBytes, errorMessage = '', autoResume = 0, updatedAt = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDownloadPublished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dnd_transfer SET cleanupPhase = 'published', status = 1, completedBytes = 100, errorMessage = '', autoResume = 0, updatedAt = ? WHERE id = ? AND generation = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DndShareTransferEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDndShareTransferEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DndShareTransferEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDndShareTransferEntity_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bumpGeneration(final String id, final int status, final boolean autoResume, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfBumpGeneration.acquire();
    _stmt.bindLong(1, status);
    final int _tmp2 = autoResume ? 1 : 0;
    _stmt.bindLong(2, _tmp2);
    _stmt.bindLong(3, updatedAt);
    _stmt.bindString(4, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfBumpGeneration.release(_stmt);
    }
  }

  @Override
  public void markPendingCleanup(final String id, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkPendingCleanup.acquire();
    _stmt.bindLong(1, updatedAt);
    _stmt.bindString(2, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkPendingCleanup.release(_stmt);
    }
  }

  @Override
  public int saveSource(final String id, final long generation, final String path, final boolean ready, final long size) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveSource.acquire();
    _stmt.bindString(1, path);
    final int _tmp2 = ready ? 1 : 0;
    _stmt.bindLong(2, _tmp2);
    _stmt.bindLong(3, size);
    _stmt.bindString(4, id);
    _stmt.bindLong(5, generation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveSource.release(_stmt);
    }
  }

  @Override
  public int saveDownloadSource(final String id, final long generation, final String url, final String params) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveDownloadSource.acquire();
    _stmt.bindString(1, url);
    _stmt.bindString(2, params);
    _stmt.bindString(3, id);
    _stmt.bindLong(4, generation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveDownloadSource.release(_stmt);
    }
  }

  @Override
  public int saveTarget(final String id, final long generation, final String uri, final String phase) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveTarget.acquire();
    _stmt.bindString(1, uri);
    _stmt.bindString(2, phase);
    _stmt.bindString(3, id);
    _stmt.bindLong(4, generation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveTarget.release(_stmt);
    }
  }

  @Override
  public int saveUploadSession(final String id, final long generation, final String session, final String phase) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveUploadSession.acquire();
    _stmt.bindString(1, session);
    _stmt.bindString(2, phase);
    _stmt.bindString(3, id);
    _stmt.bindLong(4, generation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveUploadSession.release(_stmt);
    }
  }

  @Override
  public void clearResources(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearResources.acquire();
    _stmt.bindString(1, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearResources.release(_stmt);
    }
  }

  @Override
  public void updateProgress(final String id, final long completedBytes, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    _stmt.bindLong(1, completedBytes);
    _stmt.bindLong(2, updatedAt);
    _stmt.bindString(3, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  @Override
  public void updateAutoResume(final String id, final boolean autoResume, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAutoResume.acquire();
    final int _tmp1 = autoResume ? 1 : 0;
    _stmt.bindLong(1, _tmp1);
    _stmt.bindLong(2, updatedAt);
    _stmt.bindString(3, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAutoResume.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final String id, final int status, final String errorMessage, final long completedBytes, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    _stmt.bindLong(1, status);
    _stmt.bindString(2, errorMessage);
    _stmt.bindLong(3, completedBytes);
    _stmt.bindLong(4, updatedAt);
    _stmt.bindString(5, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateStatusIfCurrent(final String id, final long generation, final int status, final String errorMessage, final long completedBytes, final boolean autoResume, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusIfCurrent.acquire();
    _stmt.bindLong(1, status);
    _stmt.bindString(2, errorMessage);
    _stmt.bindLong(3, completedBytes);
    final int _tmp4 = autoResume ? 1 : 0;
    _stmt.bindLong(4, _tmp4);
    _stmt.bindLong(5, updatedAt);
    _stmt.bindString(6, id);
    _stmt.bindLong(7, generation);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatusIfCurrent.release(_stmt);
    }
  }

  @Override
  public void updateProgressIfCurrent(final String id, final long completedBytes, final long updatedAt, final long generation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgressIfCurrent.acquire();
    _stmt.bindLong(1, completedBytes);
    _stmt.bindLong(2, updatedAt);
    _stmt.bindString(3, id);
    _stmt.bindLong(4, generation);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateProgressIfCurrent.release(_stmt);
    }
  }

  @Override
  public int saveUploadCheckpoint(final String id, final long generation, final String session, final String phase, final long progress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveUploadCheckpoint.acquire();
    _stmt.bindString(1, session);
    _stmt.bindString(2, phase);
    _stmt.bindLong(3, progress);
    _stmt.bindString(4, id);
    _stmt.bindLong(5, generation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveUploadCheckpoint.release(_stmt);
    }
  }

  @Override
  public int saveUploadSize(final String id, final long generation, final long size) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveUploadSize.acquire();
    _stmt.bindLong(1, size);
    _stmt.bindString(2, id);
    _stmt.bindLong(3, generation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveUploadSize.release(_stmt);
    }
  }

  @Override
  public int markUploadCompleted(final String id, final long generation, final String session, final long updatedAt, final String params) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkUploadCompleted.acquire();
    if (params == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, params);
    }
    _stmt.bindString(2, session);
    _stmt.bindLong(3, updatedAt);
    _stmt.bindString(4, id);
    _stmt.bindLong(5, generation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkUploadCompleted.release(_stmt);
    }
  }

  @Override
  public int markDownloadPublished(final String id, final long updatedAt, final long generation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDownloadPublished.acquire();
    _stmt.bindLong(1, updatedAt);
    _stmt.bindString(2, id);
    _stmt.bindLong(3, generation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDownloadPublished.release(_stmt);
    }
  }

  @Override
  public List<DndShareTransferEntity> listForAccount(final int type, final String accountId) {
    final String _sql = "SELECT * FROM dnd_transfer WHERE type = ? AND accountId = ? ORDER BY createdAt DESC, rowid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, type);
    _statement.bindString(2, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfCompletedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "completedBytes");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAutoResume = CursorUtil.getColumnIndexOrThrow(_cursor, "autoResume");
      final int _cursorIndexOfPendingCleanup = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCleanup");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfOwnedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedPath");
      final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
      final int _cursorIndexOfSourceReady = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReady");
      final int _cursorIndexOfTargetUri = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUri");
      final int _cursorIndexOfUploadSession = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSession");
      final int _cursorIndexOfCleanupPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanupPhase");
      final List<DndShareTransferEntity> _result = new ArrayList<DndShareTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final long _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        final long _tmpCompletedBytes = _cursor.getLong(_cursorIndexOfCompletedBytes);
        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final boolean _tmpAutoResume = _cursor.getInt(_cursorIndexOfAutoResume) != 0;
        final boolean _tmpPendingCleanup = _cursor.getInt(_cursorIndexOfPendingCleanup) != 0;
        final String _tmpParams = _cursor.getString(_cursorIndexOfParams);
        final String _tmpOwnedPath = _cursor.getString(_cursorIndexOfOwnedPath);
        final long _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
        final boolean _tmpSourceReady = _cursor.getInt(_cursorIndexOfSourceReady) != 0;
        final String _tmpTargetUri = _cursor.getString(_cursorIndexOfTargetUri);
        final String _tmpUploadSession = _cursor.getString(_cursorIndexOfUploadSession);
        final String _tmpCleanupPhase = _cursor.getString(_cursorIndexOfCleanupPhase);
        _result.add(new DndShareTransferEntity(_tmpId, _tmpType, _tmpName, _tmpUri, _tmpThumbnail, _tmpTotalBytes, _tmpCompletedBytes, _tmpStatus, _tmpErrorMessage, _tmpCreatedAt, _tmpUpdatedAt, _tmpAccountId, _tmpAutoResume, _tmpPendingCleanup, _tmpParams, _tmpOwnedPath, _tmpGeneration, _tmpSourceReady, _tmpTargetUri, _tmpUploadSession, _tmpCleanupPhase));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DndShareTransferEntity> listAutoResumable(final String accountId) {
    final String _sql = "SELECT * FROM dnd_transfer WHERE accountId = ? AND autoResume = 1 AND pendingCleanup = 0 ORDER BY createdAt ASC, rowid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfCompletedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "completedBytes");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAutoResume = CursorUtil.getColumnIndexOrThrow(_cursor, "autoResume");
      final int _cursorIndexOfPendingCleanup = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCleanup");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfOwnedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedPath");
      final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
      final int _cursorIndexOfSourceReady = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReady");
      final int _cursorIndexOfTargetUri = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUri");
      final int _cursorIndexOfUploadSession = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSession");
      final int _cursorIndexOfCleanupPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanupPhase");
      final List<DndShareTransferEntity> _result = new ArrayList<DndShareTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final long _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        final long _tmpCompletedBytes = _cursor.getLong(_cursorIndexOfCompletedBytes);
        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final boolean _tmpAutoResume = _cursor.getInt(_cursorIndexOfAutoResume) != 0;
        final boolean _tmpPendingCleanup = _cursor.getInt(_cursorIndexOfPendingCleanup) != 0;
        final String _tmpParams = _cursor.getString(_cursorIndexOfParams);
        final String _tmpOwnedPath = _cursor.getString(_cursorIndexOfOwnedPath);
        final long _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
        final boolean _tmpSourceReady = _cursor.getInt(_cursorIndexOfSourceReady) != 0;
        final String _tmpTargetUri = _cursor.getString(_cursorIndexOfTargetUri);
        final String _tmpUploadSession = _cursor.getString(_cursorIndexOfUploadSession);
        final String _tmpCleanupPhase = _cursor.getString(_cursorIndexOfCleanupPhase);
        _result.add(new DndShareTransferEntity(_tmpId, _tmpType, _tmpName, _tmpUri, _tmpThumbnail, _tmpTotalBytes, _tmpCompletedBytes, _tmpStatus, _tmpErrorMessage, _tmpCreatedAt, _tmpUpdatedAt, _tmpAccountId, _tmpAutoResume, _tmpPendingCleanup, _tmpParams, _tmpOwnedPath, _tmpGeneration, _tmpSourceReady, _tmpTargetUri, _tmpUploadSession, _tmpCleanupPhase));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DndShareTransferEntity> list(final int type) {
    final String _sql = "SELECT * FROM dnd_transfer WHERE type = ? ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfCompletedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "completedBytes");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAutoResume = CursorUtil.getColumnIndexOrThrow(_cursor, "autoResume");
      final int _cursorIndexOfPendingCleanup = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCleanup");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfOwnedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedPath");
      final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
      final int _cursorIndexOfSourceReady = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReady");
      final int _cursorIndexOfTargetUri = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUri");
      final int _cursorIndexOfUploadSession = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSession");
      final int _cursorIndexOfCleanupPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanupPhase");
      final List<DndShareTransferEntity> _result = new ArrayList<DndShareTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final long _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        final long _tmpCompletedBytes = _cursor.getLong(_cursorIndexOfCompletedBytes);
        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final boolean _tmpAutoResume = _cursor.getInt(_cursorIndexOfAutoResume) != 0;
        final boolean _tmpPendingCleanup = _cursor.getInt(_cursorIndexOfPendingCleanup) != 0;
        final String _tmpParams = _cursor.getString(_cursorIndexOfParams);
        final String _tmpOwnedPath = _cursor.getString(_cursorIndexOfOwnedPath);
        final long _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
        final boolean _tmpSourceReady = _cursor.getInt(_cursorIndexOfSourceReady) != 0;
        final String _tmpTargetUri = _cursor.getString(_cursorIndexOfTargetUri);
        final String _tmpUploadSession = _cursor.getString(_cursorIndexOfUploadSession);
        final String _tmpCleanupPhase = _cursor.getString(_cursorIndexOfCleanupPhase);
        _result.add(new DndShareTransferEntity(_tmpId, _tmpType, _tmpName, _tmpUri, _tmpThumbnail, _tmpTotalBytes, _tmpCompletedBytes, _tmpStatus, _tmpErrorMessage, _tmpCreatedAt, _tmpUpdatedAt, _tmpAccountId, _tmpAutoResume, _tmpPendingCleanup, _tmpParams, _tmpOwnedPath, _tmpGeneration, _tmpSourceReady, _tmpTargetUri, _tmpUploadSession, _tmpCleanupPhase));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DndShareTransferEntity> listCompletedDownloadResources() {
    final String _sql = "SELECT * FROM dnd_transfer WHERE type = 1 AND status = 1 AND cleanupPhase != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfCompletedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "completedBytes");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAutoResume = CursorUtil.getColumnIndexOrThrow(_cursor, "autoResume");
      final int _cursorIndexOfPendingCleanup = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCleanup");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfOwnedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedPath");
      final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
      final int _cursorIndexOfSourceReady = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReady");
      final int _cursorIndexOfTargetUri = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUri");
      final int _cursorIndexOfUploadSession = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSession");
      final int _cursorIndexOfCleanupPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanupPhase");
      final List<DndShareTransferEntity> _result = new ArrayList<DndShareTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final long _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        final long _tmpCompletedBytes = _cursor.getLong(_cursorIndexOfCompletedBytes);
        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final boolean _tmpAutoResume = _cursor.getInt(_cursorIndexOfAutoResume) != 0;
        final boolean _tmpPendingCleanup = _cursor.getInt(_cursorIndexOfPendingCleanup) != 0;
        final String _tmpParams = _cursor.getString(_cursorIndexOfParams);
        final String _tmpOwnedPath = _cursor.getString(_cursorIndexOfOwnedPath);
        final long _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
        final boolean _tmpSourceReady = _cursor.getInt(_cursorIndexOfSourceReady) != 0;
        final String _tmpTargetUri = _cursor.getString(_cursorIndexOfTargetUri);
        final String _tmpUploadSession = _cursor.getString(_cursorIndexOfUploadSession);
        final String _tmpCleanupPhase = _cursor.getString(_cursorIndexOfCleanupPhase);
        _result.add(new DndShareTransferEntity(_tmpId, _tmpType, _tmpName, _tmpUri, _tmpThumbnail, _tmpTotalBytes, _tmpCompletedBytes, _tmpStatus, _tmpErrorMessage, _tmpCreatedAt, _tmpUpdatedAt, _tmpAccountId, _tmpAutoResume, _tmpPendingCleanup, _tmpParams, _tmpOwnedPath, _tmpGeneration, _tmpSourceReady, _tmpTargetUri, _tmpUploadSession, _tmpCleanupPhase));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DndShareTransferEntity> listCompletedUploadResources() {
    final String _sql = "SELECT * FROM dnd_transfer WHERE type = 0 AND status = 1 AND cleanupPhase != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfCompletedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "completedBytes");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAutoResume = CursorUtil.getColumnIndexOrThrow(_cursor, "autoResume");
      final int _cursorIndexOfPendingCleanup = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCleanup");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfOwnedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedPath");
      final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
      final int _cursorIndexOfSourceReady = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReady");
      final int _cursorIndexOfTargetUri = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUri");
      final int _cursorIndexOfUploadSession = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSession");
      final int _cursorIndexOfCleanupPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanupPhase");
      final List<DndShareTransferEntity> _result = new ArrayList<DndShareTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final long _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        final long _tmpCompletedBytes = _cursor.getLong(_cursorIndexOfCompletedBytes);
        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final boolean _tmpAutoResume = _cursor.getInt(_cursorIndexOfAutoResume) != 0;
        final boolean _tmpPendingCleanup = _cursor.getInt(_cursorIndexOfPendingCleanup) != 0;
        final String _tmpParams = _cursor.getString(_cursorIndexOfParams);
        final String _tmpOwnedPath = _cursor.getString(_cursorIndexOfOwnedPath);
        final long _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
        final boolean _tmpSourceReady = _cursor.getInt(_cursorIndexOfSourceReady) != 0;
        final String _tmpTargetUri = _cursor.getString(_cursorIndexOfTargetUri);
        final String _tmpUploadSession = _cursor.getString(_cursorIndexOfUploadSession);
        final String _tmpCleanupPhase = _cursor.getString(_cursorIndexOfCleanupPhase);
        _result.add(new DndShareTransferEntity(_tmpId, _tmpType, _tmpName, _tmpUri, _tmpThumbnail, _tmpTotalBytes, _tmpCompletedBytes, _tmpStatus, _tmpErrorMessage, _tmpCreatedAt, _tmpUpdatedAt, _tmpAccountId, _tmpAutoResume, _tmpPendingCleanup, _tmpParams, _tmpOwnedPath, _tmpGeneration, _tmpSourceReady, _tmpTargetUri, _tmpUploadSession, _tmpCleanupPhase));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DndShareTransferEntity findById(final String id) {
    final String _sql = "SELECT * FROM dnd_transfer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfCompletedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "completedBytes");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAutoResume = CursorUtil.getColumnIndexOrThrow(_cursor, "autoResume");
      final int _cursorIndexOfPendingCleanup = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCleanup");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfOwnedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedPath");
      final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
      final int _cursorIndexOfSourceReady = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReady");
      final int _cursorIndexOfTargetUri = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUri");
      final int _cursorIndexOfUploadSession = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSession");
      final int _cursorIndexOfCleanupPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanupPhase");
      final DndShareTransferEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final long _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        final long _tmpCompletedBytes = _cursor.getLong(_cursorIndexOfCompletedBytes);
        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final boolean _tmpAutoResume = _cursor.getInt(_cursorIndexOfAutoResume) != 0;
        final boolean _tmpPendingCleanup = _cursor.getInt(_cursorIndexOfPendingCleanup) != 0;
        final String _tmpParams = _cursor.getString(_cursorIndexOfParams);
        final String _tmpOwnedPath = _cursor.getString(_cursorIndexOfOwnedPath);
        final long _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
        final boolean _tmpSourceReady = _cursor.getInt(_cursorIndexOfSourceReady) != 0;
        final String _tmpTargetUri = _cursor.getString(_cursorIndexOfTargetUri);
        final String _tmpUploadSession = _cursor.getString(_cursorIndexOfUploadSession);
        final String _tmpCleanupPhase = _cursor.getString(_cursorIndexOfCleanupPhase);
        _result = new DndShareTransferEntity(_tmpId, _tmpType, _tmpName, _tmpUri, _tmpThumbnail, _tmpTotalBytes, _tmpCompletedBytes, _tmpStatus, _tmpErrorMessage, _tmpCreatedAt, _tmpUpdatedAt, _tmpAccountId, _tmpAutoResume, _tmpPendingCleanup, _tmpParams, _tmpOwnedPath, _tmpGeneration, _tmpSourceReady, _tmpTargetUri, _tmpUploadSession, _tmpCleanupPhase);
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
  public List<DndShareTransferEntity> listPendingCleanup() {
    final String _sql = "SELECT * FROM dnd_transfer WHERE pendingCleanup = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfCompletedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "completedBytes");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAutoResume = CursorUtil.getColumnIndexOrThrow(_cursor, "autoResume");
      final int _cursorIndexOfPendingCleanup = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCleanup");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfOwnedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedPath");
      final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
      final int _cursorIndexOfSourceReady = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReady");
      final int _cursorIndexOfTargetUri = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUri");
      final int _cursorIndexOfUploadSession = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSession");
      final int _cursorIndexOfCleanupPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanupPhase");
      final List<DndShareTransferEntity> _result = new ArrayList<DndShareTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final long _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        final long _tmpCompletedBytes = _cursor.getLong(_cursorIndexOfCompletedBytes);
        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final boolean _tmpAutoResume = _cursor.getInt(_cursorIndexOfAutoResume) != 0;
        final boolean _tmpPendingCleanup = _cursor.getInt(_cursorIndexOfPendingCleanup) != 0;
        final String _tmpParams = _cursor.getString(_cursorIndexOfParams);
        final String _tmpOwnedPath = _cursor.getString(_cursorIndexOfOwnedPath);
        final long _tmpGeneration = _cursor.getLong(_cursorIndexOfGeneration);
        final boolean _tmpSourceReady = _cursor.getInt(_cursorIndexOfSourceReady) != 0;
        final String _tmpTargetUri = _cursor.getString(_cursorIndexOfTargetUri);
        final String _tmpUploadSession = _cursor.getString(_cursorIndexOfUploadSession);
        final String _tmpCleanupPhase = _cursor.getString(_cursorIndexOfCleanupPhase);
        _result.add(new DndShareTransferEntity(_tmpId, _tmpType, _tmpName, _tmpUri, _tmpThumbnail, _tmpTotalBytes, _tmpCompletedBytes, _tmpStatus, _tmpErrorMessage, _tmpCreatedAt, _tmpUpdatedAt, _tmpAccountId, _tmpAutoResume, _tmpPendingCleanup, _tmpParams, _tmpOwnedPath, _tmpGeneration, _tmpSourceReady, _tmpTargetUri, _tmpUploadSession, _tmpCleanupPhase));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final List<String> ids) {
    __db.beginTransaction();
    try {
      __db.assertNotSuspendingTransaction();
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM dnd_transfer WHERE id IN (");
      final int _inputSize = ids.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
      int _argIndex = 1;
      for (String _item : ids) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
