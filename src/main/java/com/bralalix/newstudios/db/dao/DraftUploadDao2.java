/*
 * Stores and reads draft upload records in the draft_upload table through Room, where a row is
 * found by an upload id together with a user id. Inserts use a prepared adapter. Updates and
 * deletes reuse statements set up in the constructor: each binds its arguments, runs in its own
 * transaction, and hands its statement back in a finally block. Reads build a pooled query, map
 * the cursor to strings, ints or UploadTaskEntity objects, and close the cursor and release the
 * query in a finally block. Three methods only wrap the inherited implementation in a transaction,
 * so that method's database work commits or rolls back as one unit.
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

import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.draft.v2.upload.provider.UploadTaskEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of {@link DraftUploadDao} backed by the draft_upload table.
 */
public final class DraftUploadDao2 extends DraftUploadDao {

    /**
     * Every method uses this one database: it opens the transactions, runs the queries and owns
     * the statement holders below.
     */
    private final RoomDatabase database;
    /**
     * Holds the 14-column insert, which Room compiles the first time it is used. insertUpload
     * reuses it, so the SQL is not prepared again for each row.
     */
    private final EntityInsertionAdapter< DraftUploadEntity > draftInsertionAdapter;
    /**
     * Each SharedSQLiteStatement keeps one compiled statement that a method acquires, binds and
     * releases. If another caller already holds it, acquire returns a fresh statement, so two
     * callers never share bindings.
     */
    private final SharedSQLiteStatement updateStateAndModifiedAtStatement;
    private final SharedSQLiteStatement updateErrorStatement;
    private final SharedSQLiteStatement updateLoadedPartsStatement;
    private final SharedSQLiteStatement updatePreparedResultStatement;
    private final SharedSQLiteStatement updateTaskStatusStatement;
    /**
     * Only deleteUploadsByStateAndUser uses this statement. It removes rows by user and state, not
     * by upload id.
     */
    private final SharedSQLiteStatement deleteByUserAndStateStatement;
    private final SharedSQLiteStatement deleteByUploadIdStatement;
    /**
     * Used by resetUploadProgress to clear several progress columns in a single UPDATE.
     */
    private final SharedSQLiteStatement resetUploadProgressStatement;
    private final SharedSQLiteStatement clearFormTokenStatement;

    /**
     * Only builds the holders here; no SQL is compiled until a statement is first acquired or the
     * adapter first inserts.
     */
    public DraftUploadDao2(RoomDatabase __db) {
        this.database = __db;
        // The anonymous adapter pairs the insert SQL with a bind method whose indexes must match
        // the column list position by position.
        this.draftInsertionAdapter =
            new EntityInsertionAdapter< DraftUploadEntity >(__db) {
                @Override
                public String createQuery() {
                    // With INSERT OR ABORT, a row that breaks a table constraint makes this
                    // statement fail with an exception, and SQLite undoes its changes. The column
                    // list fixes bind indexes 1 to 14 in bind below.
                    return "INSERT OR ABORT INTO `draft_upload` (`upload_id`,`user_id`,`form_id`,`modified_at`,`created_at`,`form_token`,`form_request`,`state`,`operate_type`,`prepared_result`,`loaded_parts`,`task_status`,`error_code`,`error_message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                }

                @Override
                public void bind(SupportSQLiteStatement stmt, DraftUploadEntity value) {
                    if (value.uploadId == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindString(1, value.uploadId);
                    }
                    // userId fills slot 2, the second column of the insert list. Reordering the
                    // list without moving these binds would store values in the wrong columns.
                    stmt.bindLong(2, value.userId);
                    if (value.formId == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, value.formId);
                    }
                    // modified_at and created_at come from the entity as they are.
                    // getPendingUploads sorts by created_at and getUploadingUploads by
                    // modified_at, so these values decide list order.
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
                    // Slots 12 to 14 are the last three columns of the insert list and are all
                    // written with bindLong.
                    stmt.bindLong(12, value.taskStatus);
                    stmt.bindLong(13, value.errorCode);
                    stmt.bindLong(14, value.errorMessage);
                }
            };
        // Sets state and modified_at together. Like the other single-row statements, it filters on
        // both upload_id and user_id, so the same upload id under another user is left alone.
        this.updateStateAndModifiedAtStatement =
            new SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    final String _query = "UPDATE draft_upload SET state=?,modified_at=? WHERE upload_id=? and user_id=?";
                    return _query;
                }
            };
        // Writes error_code and error_message together for one upload, so the two values change in
        // the same statement.
        this.updateErrorStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE draft_upload SET error_code=?, error_message=? WHERE upload_id=? and user_id=?";
                return _query;
            }
        };
        // Replaces only loaded_parts. The text is stored as given and read back by getLoadedParts.
        this.updateLoadedPartsStatement =
            new SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    final String _query = "UPDATE draft_upload SET loaded_parts=? WHERE upload_id=? and user_id=?";
                    return _query;
                }
            };
        // Replaces only prepared_result, which getPreparedResult reads back.
        this.updatePreparedResultStatement =
            new SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    final String _query = "UPDATE draft_upload SET prepared_result=? WHERE upload_id=? and user_id=?";
                    return _query;
                }
            };
        // Replaces only task_status, which getTaskStatus reads back.
        this.updateTaskStatusStatement =
            new SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    final String _query = "UPDATE draft_upload SET task_status=? WHERE upload_id=? and user_id=?";
                    return _query;
                }
            };
        this.resetUploadProgressStatement =
            new SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    final String _query =
                        "UPDATE draft_upload SET prepared_result=null, loaded_parts=null, task_status=0, error_code=0 WHERE upload_id=? and user_id=?";
                    return _query;
                }
            };
        this.clearFormTokenStatement =
            new SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    // Sets only form_token to NULL; every other column of the row stays as it was.
                    final String _query = "UPDATE draft_upload SET form_token=null WHERE upload_id=? and user_id=?";
                    return _query;
                }
            };
        this.deleteByUserAndStateStatement =
            new SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    // Can remove many rows at once: every row of that user in that state, with no
                    // upload id filter.
                    final String _query = "DELETE FROM draft_upload WHERE user_id=? and state=?";
                    return _query;
                }
            };
        // Removes at most the rows that match both ids; the state is not checked.
        this.deleteByUploadIdStatement =
            new SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    final String _query =
                        "DELETE FROM draft_upload WHERE upload_id=? AND user_id=?";
                    return _query;
                }
            };
    }

    /**
     * Returns an empty list, meaning this DAO names no type converter classes that Room must
     * provide.
     */
    public static List< Class< ? > > getDependencies() {
        return Collections.emptyList();
    }

    /**
     * Runs the inherited deleteUpload inside one transaction. If it throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back everything it wrote.
     * Transactions begun inside it nest into this one.
     */
    @Override
    public void deleteUpload(final String uploadId, final long userId) {
        database.beginTransaction();
        try {
            super.deleteUpload(uploadId, userId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The same transaction wrapper as deleteUpload, here around the inherited state-based
     * deletion. A nested transaction that ends without success inside it makes the whole set roll
     * back.
     */
    @Override
    public void deleteUploadsByState(final long userId, final int state) {
        database.beginTransaction();
        try {
            super.deleteUploadsByState(userId, state);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Wraps the inherited save, which also receives the FormEntity, in one transaction. An
     * exception part way through therefore rolls back whatever the save had already written.
     */
    @Override
    public void saveUpload(
        final String uploadId,
        final long userId,
        final String operateType,
        final String formToken,
        final String formRequest,
        final FormEntity formEntity) {
        database.beginTransaction();
        try {
            super.saveUpload(uploadId, userId, operateType, formToken, formRequest, formEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets state and modified_at in one statement. getUploadingUploads orders state 2 rows by
     * modified_at descending, so the timestamp passed here decides where this row appears.
     */
    @Override
    public void updateState(
        final String uploadId,
        final long userId,
        final int state,
        final long modifiedAt) {
        // Room's guard against blocking database access from inside a suspending transaction; it
        // throws instead of running the update.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateStateAndModifiedAtStatement.acquire();
        // Indexes follow the placeholder order in the SQL: state, modified_at, upload_id, user_id.
        // Swapping two long bindings would still run, but it would write the wrong values.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, modifiedAt);
        _argIndex = 3;
        // A null uploadId is bound as NULL. Because upload_id=NULL is never true in SQL, the
        // update then changes no row.
        if (uploadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uploadId);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, userId);
        // All values are bound before the transaction opens, so only executeUpdateDelete runs
        // inside it.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release happens in the same finally block as endTransaction, so the statement goes
            // back to its holder even when the update throws.
            updateStateAndModifiedAtStatement.release(_stmt);
        }
    }

    /**
     * Returns the user's state 1 rows joined with their form rows, oldest created_at first. The
     * inner join drops uploads whose form_id has no form row. No match gives an empty list, never
     * null.
     */
    @Override
    public List< UploadTaskEntity > getPendingUploads(final long userId) {
        // draft_upload.form_id is qualified because the form table also has a form_id column,
        // which would make a bare form_id ambiguous.
        final String _sql =
            "SELECT upload_id,draft_upload.form_id,title,video_id,article_id,cover_url,video_path,description,is_private,size,state,form_token,form_request,operate_type,mime_type,task_status,error_code,error_message,loaded_parts,categories,duration,audit_status,pre_publish_time FROM draft_upload INNER JOIN form ON draft_upload.form_id = form.form_id WHERE draft_upload.user_id=? AND draft_upload.state= 1 ORDER BY created_at ASC";
        // Takes a query with one argument slot from Room's pool; release in the finally block
        // returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal, so this
        // method must close the cursor itself.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is looked up once before the loop. getColumnIndexOrThrow throws if
            // a name is missing from the result, so renaming a column in the SQL fails here
            // instead of yielding defaults.
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
            final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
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
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            // The list is given the row count as its capacity, so it does not grow while filling.
            // Zero rows give an empty list.
            final List< UploadTaskEntity > _result = new ArrayList< UploadTaskEntity >(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UploadTaskEntity _item;
                final String _tmpUploadId;
                // Every text column is checked with isNull and mapped to Java null. The numeric
                // columns size, state, task_status, error_code and duration are read with getLong
                // or getInt, which give 0 when the column is NULL.
                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                    _tmpUploadId = null;
                } else {
                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                }
                _item = new UploadTaskEntity();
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
                // size and duration are read as long and state as int, matching the setter types
                // of UploadTaskEntity.
                _item.setSize(_cursor.getLong(_cursorIndexOfSize));
                _item.setState(_cursor.getInt(_cursorIndexOfState));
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
                _item.setTaskStatus(_cursor.getInt(_cursorIndexOfTaskStatus));
                _item.setErrorCode(_cursor.getInt(_cursorIndexOfErrorCode));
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
                _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _result.add(_item);
            }
            // The rows keep the SQL order, oldest created_at first; nothing reorders them in Java.
            return _result;
        } finally {
            // Closing the cursor before releasing the statement frees both, including when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same join and mapping as getPendingUploads, but for state 2 rows, with the largest
     * modified_at first.
     */
    @Override
    public List< UploadTaskEntity > getUploadingUploads(final long userId) {
        final String _sql =
            "SELECT upload_id,draft_upload.form_id,title,video_id,article_id,cover_url,video_path,description,is_private,size,state,form_token,form_request,operate_type,mime_type,task_status,error_code,error_message,loaded_parts,categories,duration,audit_status,pre_publish_time FROM draft_upload INNER JOIN form ON draft_upload.form_id = form.form_id WHERE draft_upload.user_id=? AND draft_upload.state= 2 ORDER BY modified_at DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
            final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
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
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            // The field-by-field mapping below matches getPendingUploads line for line. A column
            // added to one query needs the same change in the other to keep the two lists alike.
            final List< UploadTaskEntity > _result = new ArrayList< UploadTaskEntity >(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UploadTaskEntity _item;
                final String _tmpUploadId;
                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                    _tmpUploadId = null;
                } else {
                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                }
                _item = new UploadTaskEntity();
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
                _item.setSize(_cursor.getLong(_cursorIndexOfSize));
                _item.setState(_cursor.getInt(_cursorIndexOfState));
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
                _item.setTaskStatus(_cursor.getInt(_cursorIndexOfTaskStatus));
                _item.setErrorCode(_cursor.getInt(_cursorIndexOfErrorCode));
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
                _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one full row through the adapter inside a transaction. A constraint failure from
     * INSERT OR ABORT throws out of insert, which skips setTransactionSuccessful, so nothing is
     * committed.
     */
    @Override
    public void insertUpload(final DraftUploadEntity upload) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            draftInsertionAdapter.insert(upload);
            // Reached only when insert returns normally; without this call endTransaction would
            // roll the new row back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Overwrites error_code and error_message for one upload of the user. A null message stores
     * NULL rather than keeping the old text.
     */
    @Override
    public void updateErrorInfo(final String uploadId, final long userId, final int errorCode, final String errorMessage) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateErrorStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, errorCode);
        _argIndex = 2;
        if (errorMessage == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, errorMessage);
        }
        _argIndex = 3;
        if (uploadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uploadId);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, userId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateErrorStatement.release(_stmt);
        }
    }

    /**
     * Stores the given text in loaded_parts as it is; nothing here parses it, and null clears the
     * column.
     */
    @Override
    public void updateLoadedParts(final String uploadId, final long userId, final String json) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateLoadedPartsStatement.acquire();
        int _argIndex = 1;
        // Slot 1 is the new value, ahead of the two ids in the WHERE clause.
        if (json == null) _stmt.bindNull(_argIndex); else _stmt.bindString(_argIndex, json);
        _argIndex = 2;
        if (uploadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uploadId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, userId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateLoadedPartsStatement.release(_stmt);
        }
    }

    /**
     * Replaces prepared_result for one upload. getPreparedResult returns the same string, and
     * resetUploadProgress sets it back to NULL.
     */
    @Override
    public void updatePreparedResult(final String uploadId, final long userId, final String result) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updatePreparedResultStatement.acquire();
        int _argIndex = 1;
        if (result == null) _stmt.bindNull(_argIndex); else _stmt.bindString(_argIndex, result);
        _argIndex = 2;
        if (uploadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uploadId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, userId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updatePreparedResultStatement.release(_stmt);
        }

    }

    /**
     * Sets only task_status. getTaskStatus reads it back, and resetUploadProgress puts it back to
     * 0.
     */
    @Override
    public void updateTaskStatus(final String uploadId, final long userId, final int taskStatus) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateTaskStatusStatement.acquire();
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
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateTaskStatusStatement.release(_stmt);
        }
    }

    /**
     * Returns null both when no row matches and when prepared_result is NULL, so the result alone
     * cannot tell those two cases apart.
     */
    @Override
    public String getPreparedResult(final String uploadId, final long userId) {
        final String _sql = "SELECT prepared_result FROM draft_upload WHERE upload_id=? and user_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uploadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uploadId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            // moveToFirst returns false on an empty cursor. Only the first row is read, so if
            // several rows matched the rest would be ignored.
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

    /**
     * Follows the same pattern as getPreparedResult: null for no row, for a null uploadId, or for
     * a NULL loaded_parts.
     */
    @Override
    public String getLoadedParts(final String uploadId, final long userId) {
        final String _sql = "SELECT loaded_parts FROM draft_upload WHERE upload_id=? and user_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uploadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uploadId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    /**
     * Yields 0 when no row matches, and getInt also gives 0 for NULL. A missing upload therefore
     * reads the same as status 0, which is the value resetUploadProgress writes.
     */
    @Override
    public int getTaskStatus(final String uploadId, final long userId) {
        final String _sql = "SELECT task_status FROM draft_upload WHERE upload_id=? and user_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uploadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uploadId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    /**
     * Returns one upload to its starting progress in a single UPDATE. Afterwards getPreparedResult
     * and getLoadedParts return null and getTaskStatus returns 0, while state, form token and
     * error message stay as they were.
     */
    @Override
    public void resetUploadProgress(final String uploadId, final long userId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = resetUploadProgressStatement.acquire();
        int _argIndex = 1;
        if (uploadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uploadId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        database.beginTransaction();
        try {
            // The reset runs as one statement, so other readers never see only some of the columns
            // cleared.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            resetUploadProgressStatement.release(_stmt);
        }
    }

    /**
     * Sets form_token to NULL for one upload. The pending and uploading queries then give that
     * entity a null form token.
     */
    @Override
    public void clearFormToken(final String uploadId, final long userId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearFormTokenStatement.acquire();
        int _argIndex = 1;
        if (uploadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uploadId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearFormTokenStatement.release(_stmt);
        }
    }

    /**
     * Reads only the first matching row. The query has no ORDER BY, so when several rows share the
     * state, the SQL does not decide which one is returned. No match gives null. The argument
     * order is state then userId, the reverse of deleteUploadsByStateAndUser.
     */
    @Override
    public String getFormIdByState(final int state, final long userId) {
        final String _sql = "SELECT form_id FROM draft_upload WHERE state=? and user_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    /**
     * Runs the same query as getFormIdByState but collects every row. A NULL form_id becomes a
     * null entry, and no match gives an empty list.
     */
    @Override
    public List<String> getFormIdsByState(final int state, final long userId) {
        final String _sql = "SELECT form_id FROM draft_upload WHERE state=? and user_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, state);
        _statement.bindLong(2, userId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each entry is mapped with the same isNull check as the single-row lookups, so
                // list positions line up with the cursor rows.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the form_id stored for one upload of the user. It returns null for an unknown or null
     * uploadId, and for a NULL form_id.
     */
    @Override
    public String getFormIdByUploadId(final String uploadId, final long userId) {
        final String _sql = "SELECT form_id FROM draft_upload WHERE upload_id=? and user_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uploadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uploadId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    /**
     * Looks up upload_id from form_id for the user. If several uploads share the form, the first
     * row SQLite returns is used; a null formId matches nothing and gives null.
     */
    @Override
    public String getUploadIdByFormId(final String formId, final long userId) {
        final String _sql = "SELECT upload_id FROM draft_upload WHERE form_id=? and user_id=?";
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

    /**
     * Deletes all of the user's rows in the given state with one statement in one transaction. The
     * method returns nothing, so callers cannot learn how many rows were removed.
     */
    @Override
    public void deleteUploadsByStateAndUser(final long userId, final int state) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByUserAndStateStatement.acquire();
        int _argIndex = 1;
        // The user id goes to slot 1 and the state to slot 2, matching user_id=? and state=? in
        // the SQL, even though the method takes userId first as well.
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, state);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByUserAndStateStatement.release(_stmt);
        }
    }

    /**
     * Deletes one upload row with this class's own statement. It does not go through the inherited
     * logic that deleteUpload wraps, and it touches no form rows.
     */
    @Override
    public void deleteUploadById(final String uploadId, final long userId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByUploadIdStatement.acquire();
        int _argIndex = 1;
        if (uploadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uploadId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement returns to its holder after the transaction ends, whether or not the
            // delete succeeded.
            deleteByUploadIdStatement.release(_stmt);
        }
    }
}
