/*
 * Stores and reads rows of the SQLite `download` table through Room, copying each row to and from
 * a DownloadEntity with nineteen columns. The constructor builds four reusable statement helpers
 * over the one RoomDatabase: an insert adapter, a delete adapter and an update adapter that match
 * rows by download_id, and a shared DELETE-all statement. Each write method first checks it is not
 * running inside a suspending transaction, then opens a transaction, runs its helper, marks
 * success and ends the transaction. Each read method takes a pooled RoomSQLiteQuery, binds its
 * arguments, runs it through DBUtil.query and finds column indexes by name. It then fills one new
 * entity per row and closes the cursor and releases the query in a finally block. The database
 * handle is the only state the methods share, and every call blocks the calling thread until
 * SQLite finishes.
 */
package com.bralalix.newstudios.transport.download.m.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DownloadDao by hand-written JDBC-style binding over Room's helpers; the unchecked
 * suppression covers the generic adapter types used below.
 */
@SuppressWarnings("unchecked")
public final class DownloadDaoImpl implements DownloadDao {
    /**
     * Database every method goes through for transactions, statement compilation and queries; the
     * adapters below are bound to this same instance.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the INSERT statement; created once here and reused by every insert call.
     */
    private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

    /**
     * Deletes a single entity by its download_id; used by the varargs delete method.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;

    /**
     * Rewrites every column of the row whose download_id matches the entity's own download_id.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadEntity> __updateAdapterOfDownloadEntity;

    /**
     * Pooled DELETE statement with no arguments, acquired and released around each deleteAll call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * All helpers are created eagerly, but each SQL string is compiled only when its helper first
     * hands out a statement.
     */
    public DownloadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list order fixes the parameter indexes: bind below must put
                // download_id at 1 and download_content_type at 19, so adding a column means
                // changing both places together. OR ABORT makes a constraint conflict throw and
                // undo just this statement.
                return "INSERT OR ABORT INTO `download` (`download_id`,`article_id`,`resource_id`,`task_id`,`quality`,`cover`,`title`,`state`,`length`,`path`,`fps`,`width`,`height`,`bitrate`,`created_at`,`modified_at`,`article_detail`,`is_violation`,`download_content_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                // String fields that are null are bound as SQL NULL, because Android's bindString
                // rejects a null value with an IllegalArgumentException.
                if (value.downloadId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.downloadId);
                }
                // Primitive fields are bound without a null check, so an unset numeric field is
                // stored as 0, never as NULL.
                stmt.bindLong(2, value.articleId);
                stmt.bindLong(3, value.resourceId);
                if (value.taskId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.taskId);
                }
                if (value.quality == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.quality);
                }
                if (value.cover == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.cover);
                }
                if (value.title == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.title);
                }
                // state is an int widened to long for binding; the query methods read it back with
                // getInt.
                stmt.bindLong(8, value.state);
                stmt.bindLong(9, value.length);
                if (value.path == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.path);
                }
                if (value.fps == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.fps);
                }
                stmt.bindLong(12, value.width);
                stmt.bindLong(13, value.height);
                stmt.bindLong(14, value.bitrate);
                stmt.bindLong(15, value.createdAt);
                stmt.bindLong(16, value.modifiedAt);
                if (value.articleDetail == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.articleDetail);
                }
                // SQLite has no boolean type, so the flag is stored as an INTEGER: true becomes 1
                // and false becomes 0.
                final int _tmp;
                _tmp = value.isViolation ? 1 : 0;
                stmt.bindLong(18, _tmp);
                // Last of the nineteen placeholders; a twentieth column would need a matching
                // index in the SQL above.
                stmt.bindLong(19, value.downloadContentType);
            }
        };
        this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches rows by download_id alone. If an entity's downloadId is null, NULL is
                // bound and `download_id = NULL` is never true in SQL, so no row is deleted and no
                // error is raised.
                return "DELETE FROM `download` WHERE `download_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                // Only the key is bound; the entity's other fields have no effect on which row is
                // deleted.
                if (value.downloadId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.downloadId);
                }
            }
        };
        this.__updateAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
            @Override
            public String createQuery() {
                // Uses twenty placeholders: 1 to 19 set the columns in the same order as the
                // insert, and 20 is the WHERE key. OR ABORT makes a constraint violation throw and
                // undo this statement.
                return "UPDATE OR ABORT `download` SET `download_id` = ?,`article_id` = ?,`resource_id` = ?,`task_id` = ?,`quality` = ?,`cover` = ?,`title` = ?,`state` = ?,`length` = ?,`path` = ?,`fps` = ?,`width` = ?,`height` = ?,`bitrate` = ?,`created_at` = ?,`modified_at` = ?,`article_detail` = ?,`is_violation` = ?,`download_content_type` = ? WHERE `download_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                // Same binding sequence as the insert adapter for indexes 1 to 19; the two must
                // stay in step with their SQL strings.
                if (value.downloadId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.downloadId);
                }
                stmt.bindLong(2, value.articleId);
                stmt.bindLong(3, value.resourceId);
                if (value.taskId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.taskId);
                }
                if (value.quality == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.quality);
                }
                if (value.cover == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.cover);
                }
                if (value.title == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.title);
                }
                stmt.bindLong(8, value.state);
                stmt.bindLong(9, value.length);
                if (value.path == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.path);
                }
                if (value.fps == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.fps);
                }
                stmt.bindLong(12, value.width);
                stmt.bindLong(13, value.height);
                stmt.bindLong(14, value.bitrate);
                stmt.bindLong(15, value.createdAt);
                stmt.bindLong(16, value.modifiedAt);
                if (value.articleDetail == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.articleDetail);
                }
                // The flag is stored as 1 or 0, the same as on insert.
                final int _tmp;
                _tmp = value.isViolation ? 1 : 0;
                stmt.bindLong(18, _tmp);
                stmt.bindLong(19, value.downloadContentType);
                // The WHERE key comes from the same field as parameter 1, so an update can never
                // change a row's download_id. For example, an entity with downloadId "x" only
                // touches the row already keyed "x". If no row has that key, nothing changes and
                // no error is raised.
                if (value.downloadId == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.downloadId);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE from download";
                return _query;
            }
        };
    }

    /**
     * Inserts one entity atomically; a duplicate or constraint conflict throws out of this method
     * after the transaction is rolled back.
     */
    @Override
    public void insert(final DownloadEntity entity) {
        // Room check that throws if this blocking call is made from within a suspending
        // transaction's context on this thread.
        __db.assertNotSuspendingTransaction();
        // Calling setTransactionSuccessful before endTransaction commits the change. If insert
        // throws, that call is skipped, and endTransaction in finally rolls back.
        __db.beginTransaction();
        try {
            // The row id returned by the adapter is discarded, because this method returns void.
            __insertionAdapterOfDownloadEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes all given entities in one transaction, so either all the deletes commit or, if one
     * throws, none do. With no arguments, no statement runs and an empty transaction commits.
     */
    @Override
    public void delete(final DownloadEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the DELETE once per entity; the total row count it returns is discarded, so
            // callers cannot tell whether any row matched.
            __deletionAdapterOfDownloadEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row that has this entity's download_id; a missing row is not treated
     * as an error.
     */
    @Override
    public void update(final DownloadEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed (0 or more), and that count is ignored
            // here.
            __updateAdapterOfDownloadEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears the whole table inside a transaction, using the shared prepared statement.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally only after
        // endTransaction. This returns it to the shared slot even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The number of deleted rows is returned by SQLite but not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns rows whose state equals the argument, most recently modified first; the query
     * filters only by the state value passed in.
     */
    @Override
    public List<DownloadEntity> getListByDoneStateDESC(final int state) {
        // ORDER BY modified_at DESC puts larger timestamps first. For example, rows modified at
        // 300, 100 and 200 come back in the order 300, 200, 100.
        final String _sql = "SELECT * FROM download WHERE state = ? ORDER BY modified_at DESC";
        // Takes a pooled query object with one argument slot; it is released back to the pool in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        // Throws if called from within a suspending transaction's context, the same check the
        // write methods make.
        __db.assertNotSuspendingTransaction();
        // The false argument skips copying the cursor into memory, and null means no cancellation
        // signal, so the query cannot be cancelled midway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once before the loop, so the row loop does no name
            // lookups. getColumnIndexOrThrow throws if the table lacks a column, for example after
            // a schema change that dropped it.
            final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
            final int _cursorIndexOfArticleDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "article_detail");
            final int _cursorIndexOfIsViolation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_violation");
            final int _cursorIndexOfDownloadContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_content_type");
            // Presized from the row count; no matching rows gives an empty list, never null.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadEntity _item;
                _item = new DownloadEntity();
                // Each nullable text column is checked with isNull, so a stored NULL becomes a
                // null field.
                if (_cursor.isNull(_cursorIndexOfDownloadId)) {
                    _item.downloadId = null;
                } else {
                    _item.downloadId = _cursor.getString(_cursorIndexOfDownloadId);
                }
                // Numeric columns are read without a null check, so a NULL stored there comes back
                // as 0.
                _item.articleId = _cursor.getLong(_cursorIndexOfArticleId);
                _item.resourceId = _cursor.getLong(_cursorIndexOfResourceId);
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _item.taskId = null;
                } else {
                    _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _item.quality = null;
                } else {
                    _item.quality = _cursor.getString(_cursorIndexOfQuality);
                }
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _item.cover = null;
                } else {
                    _item.cover = _cursor.getString(_cursorIndexOfCover);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                // Integer columns are read with getInt to match the int fields of the entity;
                // length and the timestamps use getLong.
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.length = _cursor.getLong(_cursorIndexOfLength);
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfFps)) {
                    _item.fps = null;
                } else {
                    _item.fps = _cursor.getString(_cursorIndexOfFps);
                }
                _item.width = _cursor.getInt(_cursorIndexOfWidth);
                _item.height = _cursor.getInt(_cursorIndexOfHeight);
                _item.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
                _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.modifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
                if (_cursor.isNull(_cursorIndexOfArticleDetail)) {
                    _item.articleDetail = null;
                } else {
                    _item.articleDetail = _cursor.getString(_cursorIndexOfArticleDetail);
                }
                // Any nonzero stored value reads as true. For example, 1 gives true and 0 gives
                // false, matching what the adapters write.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsViolation);
                _item.isViolation = _tmp != 0;
                _item.downloadContentType = _cursor.getInt(_cursorIndexOfDownloadContentType);
                _result.add(_item);
            }
            // The list is returned from inside the try, so the finally block still closes the
            // cursor and releases the query afterwards.
            return _result;
        } finally {
            // The cursor is closed before the query is released, on both success and exception.
            // This keeps the database cursor from leaking and returns the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as getListByDoneStateDESC, but sorted by created_at ascending, so the
     * oldest-created matching row comes first.
     */
    @Override
    public List<DownloadEntity> getListByDoingStateASC(final int state) {
        // For example, rows created at 50, 10 and 30 come back in the order 10, 30, 50. Rows with
        // equal created_at values have no defined order among themselves.
        final String _sql = "SELECT * FROM download WHERE state = ? ORDER BY created_at ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly against the database with no transaction, since it is a single
        // read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
            final int _cursorIndexOfArticleDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "article_detail");
            final int _cursorIndexOfIsViolation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_violation");
            final int _cursorIndexOfDownloadContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_content_type");
            // Presized from the row count; a state with no rows yields an empty list.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadEntity _item;
                _item = new DownloadEntity();
                if (_cursor.isNull(_cursorIndexOfDownloadId)) {
                    _item.downloadId = null;
                } else {
                    _item.downloadId = _cursor.getString(_cursorIndexOfDownloadId);
                }
                _item.articleId = _cursor.getLong(_cursorIndexOfArticleId);
                _item.resourceId = _cursor.getLong(_cursorIndexOfResourceId);
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _item.taskId = null;
                } else {
                    _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _item.quality = null;
                } else {
                    _item.quality = _cursor.getString(_cursorIndexOfQuality);
                }
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _item.cover = null;
                } else {
                    _item.cover = _cursor.getString(_cursorIndexOfCover);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.length = _cursor.getLong(_cursorIndexOfLength);
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfFps)) {
                    _item.fps = null;
                } else {
                    _item.fps = _cursor.getString(_cursorIndexOfFps);
                }
                _item.width = _cursor.getInt(_cursorIndexOfWidth);
                _item.height = _cursor.getInt(_cursorIndexOfHeight);
                _item.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
                _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.modifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
                if (_cursor.isNull(_cursorIndexOfArticleDetail)) {
                    _item.articleDetail = null;
                } else {
                    _item.articleDetail = _cursor.getString(_cursorIndexOfArticleDetail);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsViolation);
                _item.isViolation = _tmp != 0;
                _item.downloadContentType = _cursor.getInt(_cursorIndexOfDownloadContentType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are always released, even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row with this download_id only if its state also equals the argument; otherwise
     * it returns null.
     */
    @Override
    public DownloadEntity findEntityByDownloadId(final String downloadId, final int state) {
        // Both conditions must hold, so a download stored with a different state is not found.
        final String _sql = "SELECT * FROM download WHERE download_id = ? AND state = ?";
        // Two argument slots, for download_id and state.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null downloadId is bound as NULL, which never matches in SQL, so the method returns
        // null.
        if (downloadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, downloadId);
        }
        // The index is reset to 2 for the second placeholder, the state.
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved even when no row matches, so a schema mismatch throws here
            // rather than returning null.
            final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
            final int _cursorIndexOfArticleDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "article_detail");
            final int _cursorIndexOfIsViolation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_violation");
            final int _cursorIndexOfDownloadContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_content_type");
            final DownloadEntity _result;
            // Only the first row is mapped; if more than one row matched, the others are ignored.
            if (_cursor.moveToFirst()) {
                _result = new DownloadEntity();
                if (_cursor.isNull(_cursorIndexOfDownloadId)) {
                    _result.downloadId = null;
                } else {
                    _result.downloadId = _cursor.getString(_cursorIndexOfDownloadId);
                }
                _result.articleId = _cursor.getLong(_cursorIndexOfArticleId);
                _result.resourceId = _cursor.getLong(_cursorIndexOfResourceId);
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _result.taskId = null;
                } else {
                    _result.taskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _result.quality = null;
                } else {
                    _result.quality = _cursor.getString(_cursorIndexOfQuality);
                }
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _result.cover = null;
                } else {
                    _result.cover = _cursor.getString(_cursorIndexOfCover);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.state = _cursor.getInt(_cursorIndexOfState);
                _result.length = _cursor.getLong(_cursorIndexOfLength);
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _result.path = null;
                } else {
                    _result.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfFps)) {
                    _result.fps = null;
                } else {
                    _result.fps = _cursor.getString(_cursorIndexOfFps);
                }
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
                _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result.modifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
                if (_cursor.isNull(_cursorIndexOfArticleDetail)) {
                    _result.articleDetail = null;
                } else {
                    _result.articleDetail = _cursor.getString(_cursorIndexOfArticleDetail);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsViolation);
                _result.isViolation = _tmp != 0;
                _result.downloadContentType = _cursor.getInt(_cursorIndexOfDownloadContentType);
            } else {
                // No matching row gives null, so callers must check for it.
                _result = null;
            }
            return _result;
        } finally {
            // Released in finally, whether the result was found or not.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row in the table.
     */
    @Override
    public List<DownloadEntity> getList() {
        // There is no ORDER BY, so the order of rows is whatever SQLite returns, and callers
        // should not rely on it.
        final String _sql = "SELECT * FROM download";
        // Zero argument slots, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
            final int _cursorIndexOfArticleDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "article_detail");
            final int _cursorIndexOfIsViolation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_violation");
            final int _cursorIndexOfDownloadContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_content_type");
            // An empty table yields an empty list.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadEntity _item;
                _item = new DownloadEntity();
                if (_cursor.isNull(_cursorIndexOfDownloadId)) {
                    _item.downloadId = null;
                } else {
                    _item.downloadId = _cursor.getString(_cursorIndexOfDownloadId);
                }
                _item.articleId = _cursor.getLong(_cursorIndexOfArticleId);
                _item.resourceId = _cursor.getLong(_cursorIndexOfResourceId);
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _item.taskId = null;
                } else {
                    _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _item.quality = null;
                } else {
                    _item.quality = _cursor.getString(_cursorIndexOfQuality);
                }
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _item.cover = null;
                } else {
                    _item.cover = _cursor.getString(_cursorIndexOfCover);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.length = _cursor.getLong(_cursorIndexOfLength);
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfFps)) {
                    _item.fps = null;
                } else {
                    _item.fps = _cursor.getString(_cursorIndexOfFps);
                }
                _item.width = _cursor.getInt(_cursorIndexOfWidth);
                _item.height = _cursor.getInt(_cursorIndexOfHeight);
                _item.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
                _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.modifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
                if (_cursor.isNull(_cursorIndexOfArticleDetail)) {
                    _item.articleDetail = null;
                } else {
                    _item.articleDetail = _cursor.getString(_cursorIndexOfArticleDetail);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsViolation);
                _item.isViolation = _tmp != 0;
                _item.downloadContentType = _cursor.getInt(_cursorIndexOfDownloadContentType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if row mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows for one article_id; one article can have several rows, for example one per
     * quality, so the result is a list.
     */
    @Override
    public List<DownloadEntity> findEntityByArticleId(final long articleId) {
        // There is no ORDER BY, so the order of the returned rows is unspecified.
        final String _sql = "SELECT * FROM download WHERE article_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The article id is bound as a long; an id with no rows gives an empty list.
        _statement.bindLong(_argIndex, articleId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
            final int _cursorIndexOfArticleDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "article_detail");
            final int _cursorIndexOfIsViolation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_violation");
            final int _cursorIndexOfDownloadContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_content_type");
            // Presized from the cursor's row count before iterating.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadEntity _item;
                _item = new DownloadEntity();
                if (_cursor.isNull(_cursorIndexOfDownloadId)) {
                    _item.downloadId = null;
                } else {
                    _item.downloadId = _cursor.getString(_cursorIndexOfDownloadId);
                }
                _item.articleId = _cursor.getLong(_cursorIndexOfArticleId);
                _item.resourceId = _cursor.getLong(_cursorIndexOfResourceId);
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _item.taskId = null;
                } else {
                    _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _item.quality = null;
                } else {
                    _item.quality = _cursor.getString(_cursorIndexOfQuality);
                }
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _item.cover = null;
                } else {
                    _item.cover = _cursor.getString(_cursorIndexOfCover);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.length = _cursor.getLong(_cursorIndexOfLength);
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfFps)) {
                    _item.fps = null;
                } else {
                    _item.fps = _cursor.getString(_cursorIndexOfFps);
                }
                _item.width = _cursor.getInt(_cursorIndexOfWidth);
                _item.height = _cursor.getInt(_cursorIndexOfHeight);
                _item.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
                _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.modifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
                if (_cursor.isNull(_cursorIndexOfArticleDetail)) {
                    _item.articleDetail = null;
                } else {
                    _item.articleDetail = _cursor.getString(_cursorIndexOfArticleDetail);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsViolation);
                _item.isViolation = _tmp != 0;
                _item.downloadContentType = _cursor.getInt(_cursorIndexOfDownloadContentType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are released on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty, immutable list, meaning this DAO declares no extra classes for Room to
     * provide.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
