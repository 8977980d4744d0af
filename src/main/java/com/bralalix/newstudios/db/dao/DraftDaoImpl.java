/*
 * Implements DraftDao on a Room database. Writes use SharedSQLiteStatement or
 * EntityInsertionAdapter objects that are built once in the constructor and reused, and each write
 * runs in its own transaction. One-shot reads acquire a pooled RoomSQLiteQuery, bind arguments by
 * position and release it after the cursor closes. LiveData reads hand a Callable to the
 * invalidation tracker, which reruns the query whenever a listed table changes, so the pooled
 * query must live as long as that Callable. The two composite methods wrap the superclass logic in
 * one transaction that the nested DAO calls join.
 */
package com.bralalix.newstudios.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.form.DraftEntity;

import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.FormEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DraftDaoImpl extends DraftDao {
  /**
   * All statements, queries and transactions below go through this database.
   */
  private final RoomDatabase database;

  /**
   * Binds a DraftEntity into the insert statement; it is built once and reused for every
   * insertDraft call.
   */
  private final EntityInsertionAdapter<DraftEntity> draftInsertionAdapter;

  /**
   * Shared compiled statement: acquire hands it out for binding and release returns it for the
   * next caller, so each use must pair the two.
   */
  private final SharedSQLiteStatement deleteDraftByFormStatement;

  private final SharedSQLiteStatement deleteDraftByIdStatement;

  private final SharedSQLiteStatement updateModifiedAtStatement;

  public DraftDaoImpl(RoomDatabase database) {
    this.database = database;
    this.draftInsertionAdapter = new EntityInsertionAdapter<DraftEntity>(database) {
      @Override
      public String createQuery() {
        // nullif turns a draftId of 0 into NULL, so an entity whose id was never set does not
        // insert a literal 0. OR ABORT makes a constraint conflict throw and undo the statement.
        return "INSERT OR ABORT INTO `draft` (`draft_id`,`form_id`,`user_id`,`modified_at`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftEntity value) {
        stmt.bindLong(1, value.draftId);
        // A null formId is bound as SQL NULL, because bindString does not accept null.
        if (value.formId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.formId);
        }
        stmt.bindLong(3, value.userId);
        stmt.bindLong(4, value.modifiedAt);
      }
    };
    this.deleteDraftByFormStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM draft WHERE form_id=? AND user_id=?";
        return _query;
      }
    };
    this.deleteDraftByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM draft WHERE draft.draft_id=?";
        return _query;
      }
    };
    this.updateModifiedAtStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE draft SET modified_at=? WHERE draft.draft_id=?";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections, so a caller cannot add classes to
   * it.
   */
  public static List<Class<?>> emptyClassList(){
    return Collections.emptyList();
  }

  @Override
  public void deleteDraftById(final long draftId) {
    // Fails fast when called inside a suspending transaction, which this blocking call must not
    // join.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteDraftByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, draftId);
    // The delete runs in its own transaction; when called from deleteDraftAndForm it nests into
    // that outer transaction instead of committing on its own.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran and rolls back otherwise; the
      // statement is released afterwards in both cases so it can be reused.
      database.endTransaction();
      deleteDraftByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteDraftByForm(final String formId, final long userId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteDraftByFormStatement.acquire();
    int _argIndex = 1;
    if (formId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, formId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteDraftByFormStatement.release(_stmt);
    }
  }

  @Override
  public void deleteDraftAndForm(final long draftId, final String formId) {
    // Opens the outer transaction that both deletes in super.deleteDraftAndForm join; an exception
    // skips setTransactionSuccessful, so both deletes roll back together.
    database.beginTransaction();
    try {
      super.deleteDraftAndForm(draftId, formId);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<Long> countDrafts(final long userId) {
    final String _sql = "SELECT COUNT(draft_id) FROM draft WHERE user_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Only draft is watched, so the count reruns whenever any draft row changes; false means the
    // query is not itself run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"draft"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Long _result;
          // COUNT yields one row even with no matches, giving 0 rather than null; the null
          // branches cover an empty cursor or a NULL value.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same pooled query is reused on every rerun, so it goes back to the pool only when this
      // Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Long getDraftId(final String formId, final long userId) {
    final String _sql = "SELECT draft_id FROM draft WHERE form_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final Long _result;
      // No matching draft leaves the cursor empty and returns null, which saveFormAndDraft reads
      // as the signal to insert a new draft.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData reads, this one-shot query is released as soon as the cursor closes.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DraftData>> getDrafts(final long userId) {
    final String _sql = "SELECT draft_id,draft.form_id,title,cover_path,video_path,description,duration,modified_at FROM draft INNER JOIN form ON draft.form_id = form.form_id WHERE draft.user_id=? ORDER BY modified_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Both tables are watched because the join reads titles and paths from form, so editing a form
    // also refreshes the list.
    return database.getInvalidationTracker().createLiveData(new String[]{"draft","form"}, false, new Callable<List<DraftData>>() {
      @Override
      public List<DraftData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws instead
          // of reading the wrong one.
          final int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_id");
          final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_path");
          final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
          // Sizes the list to the row count, so adding rows never has to grow it.
          final List<DraftData> _result = new ArrayList<DraftData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DraftData _item;
            _item = new DraftData();
            final long _tmpDraft_id;
            _tmpDraft_id = _cursor.getLong(_cursorIndexOfDraftId);
            _item.setDraft_id(_tmpDraft_id);
            final String _tmpForm_id;
            // Text columns are null-checked and stored as null, while draft_id, duration and
            // modified_at are read with getLong and no null check.
            if (_cursor.isNull(_cursorIndexOfFormId)) {
              _tmpForm_id = null;
            } else {
              _tmpForm_id = _cursor.getString(_cursorIndexOfFormId);
            }
            _item.setForm_id(_tmpForm_id);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpCover_path;
            if (_cursor.isNull(_cursorIndexOfCoverPath)) {
              _tmpCover_path = null;
            } else {
              _tmpCover_path = _cursor.getString(_cursorIndexOfCoverPath);
            }
            _item.setCover_path(_tmpCover_path);
            final String _tmpVideo_path;
            if (_cursor.isNull(_cursorIndexOfVideoPath)) {
              _tmpVideo_path = null;
            } else {
              _tmpVideo_path = _cursor.getString(_cursorIndexOfVideoPath);
            }
            _item.setVideo_path(_tmpVideo_path);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final long _tmpModified_at;
            _tmpModified_at = _cursor.getLong(_cursorIndexOfModifiedAt);
            _item.setModified_at(_tmpModified_at);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertDraft(final DraftEntity draftEntity) {
    // Inserts inside a transaction; a conflict makes the adapter throw, which skips
    // setTransactionSuccessful.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      draftInsertionAdapter.insert(draftEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void saveFormAndDraft(final FormEntity formEntity, final long userId) {
    // Wraps the work like deleteDraftAndForm: the form upsert and the draft insert or retime in
    // super commit together or not at all.
    database.beginTransaction();
    try {
      super.saveFormAndDraft(formEntity, userId);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateDraftTime(final long draftId, final long time) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateModifiedAtStatement.acquire();
    // time binds to placeholder 1 and draftId to placeholder 2, following the SQL text rather than
    // the method's parameter order.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, draftId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateModifiedAtStatement.release(_stmt);
    }
  }
}
