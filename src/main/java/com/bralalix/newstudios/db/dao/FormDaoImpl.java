/*
 * Stores, updates, deletes and reads rows of the SQLite `form` table, mapping each row to and from
 * a FormEntity through Room's adapter and statement classes. The constructor builds one insert
 * adapter, one update adapter and three single-purpose statements. Each write method reuses one of
 * them and runs it inside its own transaction, which commits only if the statement finishes
 * without throwing. Both readers map every column back to an entity field, with booleans stored as
 * 1/0 and the tag, role and category lists stored as text through the three converter fields.
 * getFormData also re-runs its query whenever the table changes.
 */
package com.bralalix.newstudios.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.converters.CategoriesConverters;
import com.ns.module.common.bean.converters.RoleConverters;
import com.ns.module.common.bean.converters.TagConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FormDaoImpl implements FormDao {
    /**
     * Database every adapter, statement and query in this class is bound to; it also owns the
     * transactions and the invalidation tracker that drives getFormData.
     */
    private final RoomDatabase __db;

    /**
     * Writes one whole entity as a new row; bound column by column in the order its createQuery
     * lists them.
     */
    private final EntityInsertionAdapter<FormEntity> __insertionAdapterOfFormEntity;

    /**
     * One converter instance shared by the insert binder, the update binder and both readers, so
     * stored text and the list rebuilt from it always go through the same object.
     */
    private final TagConverters tagConverters = new TagConverters();

    /**
     * Shared the same way as tagConverters, but for the roles column (parameter and column 14).
     */
    private final RoleConverters roleConverters = new RoleConverters();

    /**
     * Shared the same way as tagConverters, but for the categories column (parameter and column
     * 15).
     */
    private final CategoriesConverters categoriesConverters = new CategoriesConverters();

    /**
     * Rewrites every column of the row whose form_id matches the entity's own formId.
     */
    private final EntityDeletionOrUpdateAdapter<FormEntity> __updateAdapterOfFormEntity;

    /**
     * Reusable compiled DELETE keyed on form_id; acquired and released around each deleteForm
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteForm;

    /**
     * Reusable compiled UPDATE that changes only article_id, matching on both form_id and user_id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateArticleId;

    /**
     * Reusable compiled UPDATE that changes only audit_status for every row with a given
     * article_id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateAuditStatus;

    /**
     * Only builds the adapter and statement objects. Each statement's SQL is compiled when it is
     * first acquired, so a bad column name in a createQuery string shows up on the first call that
     * uses it, not here.
     */
    public FormDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // ABORT conflict resolution means a constraint violation throws out of insert().
        // insertForm then never marks its transaction successful, and the row is not written.
        this.__insertionAdapterOfFormEntity = new EntityInsertionAdapter<FormEntity>(__db) {
            @Override
            public String createQuery() {
                // 29 column names and 29 placeholders; placeholder N receives whatever bind() puts
                // at index N, so adding or reordering a column means editing both lists in step.
                return "INSERT OR ABORT INTO `form` (`form_id`,`user_id`,`article_id`,`type`,`title`,`cover_url`,`description`,`allow_download_type`,`danmaku`,`is_private`,`authorized_type`,`public_status`,`tags`,`roles`,`categories`,`video_id`,`video_path`,`cover_path`,`duration`,`mime_type`,`size`,`is_upload`,`audit_status`,`pre_publish_time`,`is_keep_origin_source`,`allow_comment`,`is_storyboard_enable`,`used_xpc_material`,`is_original`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 29 insert parameters from the entity. Nullable strings become SQL NULL
            // rather than throwing. Primitive fields are bound as stored, with no range checks.
            @Override
            public void bind(SupportSQLiteStatement stmt, FormEntity value) {
                // A null formId is written as NULL. Lookups that compare `form_id=?` can never
                // match that row, because NULL compared with anything is not true in SQL.
                if (value.formId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.formId);
                }
                // userId and articleId are primitive longs and never NULL. Whatever default the
                // entity holds (for example 0 before an article exists) is stored as is.
                stmt.bindLong(2, value.userId);
                stmt.bindLong(3, value.articleId);
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.title == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.title);
                }
                if (value.coverUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.coverUrl);
                }
                if (value.description == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.description);
                }
                if (value.allowDownloadType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.allowDownloadType);
                }
                // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers
                // turn any non-zero value back into true.
                final int _tmp;
                _tmp = value.danmaku ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isPrivate ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                // authorizedType and publicStatus are stored as plain integers with no mapping
                // here. Their meaning lives only in the entity and its callers.
                stmt.bindLong(11, value.authorizedType);
                stmt.bindLong(12, value.publicStatus);
                // The list is turned into one text value by the converter. If the converter yields
                // null, the column is set to NULL, and the readers hand that null back to
                // stringToObjectList.
                final String _tmp_2 = tagConverters.listObjectToString(value.tags);
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_2);
                }
                final String _tmp_3 = roleConverters.listObjectToString(value.roles);
                if (_tmp_3 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_3);
                }
                final String _tmp_4 = categoriesConverters.listObjectToString(value.categories);
                if (_tmp_4 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_4);
                }
                // videoId, duration and size are bound as raw longs; whatever units the entity
                // uses are kept unchanged.
                stmt.bindLong(16, value.videoId);
                if (value.videoPath == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.videoPath);
                }
                if (value.coverPath == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.coverPath);
                }
                // duration and size are bound as raw longs; whatever units the entity uses are
                // kept unchanged.
                stmt.bindLong(19, value.duration);
                if (value.mimeType == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.mimeType);
                }
                stmt.bindLong(21, value.size);
                final int _tmp_5;
                _tmp_5 = value.isUpload ? 1 : 0;
                stmt.bindLong(22, _tmp_5);
                // auditStatus is written here on a full insert or update. updateAuditStatus can
                // later change only this column for all rows that share an article_id.
                stmt.bindLong(23, value.auditStatus);
                stmt.bindLong(24, value.prePublishTime);
                final int _tmp_6;
                _tmp_6 = value.keepOriginSource ? 1 : 0;
                stmt.bindLong(25, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.allowComment ? 1 : 0;
                stmt.bindLong(26, _tmp_7);
                final int _tmp_8;
                _tmp_8 = value.isStoryboardEnable ? 1 : 0;
                stmt.bindLong(27, _tmp_8);
                final int _tmp_9;
                _tmp_9 = value.used_xpc_material ? 1 : 0;
                stmt.bindLong(28, _tmp_9);
                final int _tmp_10;
                _tmp_10 = value.is_original ? 1 : 0;
                stmt.bindLong(29, _tmp_10);
            }
        };
        // handle() executes the update and returns the number of rows changed. updateForm ignores
        // that count, so updating an entity with no stored row does nothing and reports nothing.
        this.__updateAdapterOfFormEntity = new EntityDeletionOrUpdateAdapter<FormEntity>(__db) {
            @Override
            public String createQuery() {
                // 30 placeholders: the first 29 mirror the insert column order, and the last one
                // is the WHERE key. form_id is also rewritten to the same value it is matched on.
                return "UPDATE OR ABORT `form` SET `form_id` = ?,`user_id` = ?,`article_id` = ?,`type` = ?,`title` = ?,`cover_url` = ?,`description` = ?,`allow_download_type` = ?,`danmaku` = ?,`is_private` = ?,`authorized_type` = ?,`public_status` = ?,`tags` = ?,`roles` = ?,`categories` = ?,`video_id` = ?,`video_path` = ?,`cover_path` = ?,`duration` = ?,`mime_type` = ?,`size` = ?,`is_upload` = ?,`audit_status` = ?,`pre_publish_time` = ?,`is_keep_origin_source` = ?,`allow_comment` = ?,`is_storyboard_enable` = ?,`used_xpc_material` = ?,`is_original` = ? WHERE `form_id` = ?";
            }

            // Binds parameters 1 to 29 exactly as the insert binder does. Any change to one binder
            // has to be made to the other, or updates will write values into the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement stmt, FormEntity value) {
                // The same formId is bound again at index 30 below for the WHERE clause. With
                // formId null, that clause matches nothing and the update changes no rows.
                if (value.formId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.formId);
                }
                stmt.bindLong(2, value.userId);
                stmt.bindLong(3, value.articleId);
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.title == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.title);
                }
                if (value.coverUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.coverUrl);
                }
                if (value.description == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.description);
                }
                if (value.allowDownloadType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.allowDownloadType);
                }
                final int _tmp;
                _tmp = value.danmaku ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isPrivate ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                stmt.bindLong(11, value.authorizedType);
                stmt.bindLong(12, value.publicStatus);
                final String _tmp_2 = tagConverters.listObjectToString(value.tags);
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_2);
                }
                final String _tmp_3 = roleConverters.listObjectToString(value.roles);
                if (_tmp_3 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_3);
                }
                final String _tmp_4 = categoriesConverters.listObjectToString(value.categories);
                if (_tmp_4 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_4);
                }
                stmt.bindLong(16, value.videoId);
                if (value.videoPath == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.videoPath);
                }
                if (value.coverPath == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.coverPath);
                }
                stmt.bindLong(19, value.duration);
                if (value.mimeType == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.mimeType);
                }
                stmt.bindLong(21, value.size);
                final int _tmp_5;
                _tmp_5 = value.isUpload ? 1 : 0;
                stmt.bindLong(22, _tmp_5);
                stmt.bindLong(23, value.auditStatus);
                stmt.bindLong(24, value.prePublishTime);
                final int _tmp_6;
                _tmp_6 = value.keepOriginSource ? 1 : 0;
                stmt.bindLong(25, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.allowComment ? 1 : 0;
                stmt.bindLong(26, _tmp_7);
                final int _tmp_8;
                _tmp_8 = value.isStoryboardEnable ? 1 : 0;
                stmt.bindLong(27, _tmp_8);
                final int _tmp_9;
                _tmp_9 = value.used_xpc_material ? 1 : 0;
                stmt.bindLong(28, _tmp_9);
                final int _tmp_10;
                _tmp_10 = value.is_original ? 1 : 0;
                stmt.bindLong(29, _tmp_10);
                // Parameter 30 selects the row to overwrite. For example, formId "a" updates the
                // row stored with form_id "a" and leaves every other row alone.
                if (value.formId == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.formId);
                }
            }
        };
        // One statement object is reused across deleteForm calls; acquire/release in deleteForm
        // hands it out and returns it.
        this.__preparedStmtOfDeleteForm = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on form_id alone, so it removes every row with that id regardless of
                // user_id.
                final String _query = "DELETE FROM form WHERE form.form_id=?";
                return _query;
            }
        };
        // Used by updateArticleId to attach an article id to one user's form.
        this.__preparedStmtOfUpdateArticleId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both form_id and user_id must match. A form stored under another user_id is left
                // unchanged, with no error.
                final String _query = "UPDATE form SET article_id=? WHERE form_id=? and user_id=?";
                return _query;
            }
        };
        // Used by updateAuditStatus to set the status for an article.
        this.__preparedStmtOfUpdateAuditStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keyed on article_id, not form_id, so every form row sharing that article id gets
                // the same status. For example, two rows with article_id 7 both change.
                final String _query = "UPDATE form SET audit_status=? WHERE article_id=?";
                return _query;
            }
        };
    }

    /**
     * Inserts a single new row for the entity inside its own transaction; throws if the insert
     * violates a constraint.
     */
    @Override
    public void insertForm(final FormEntity entity) {
        // Guards against running this blocking call on a coroutine context that belongs to a
        // suspending Room transaction; such a call throws here before touching the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Acquires the adapter's shared statement, calls bind() with the entity, executes the
            // insert and releases the statement.
            __insertionAdapterOfFormEntity.insert(entity);
            // Reached only if insert() returned normally. Without this call, endTransaction below
            // rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // In finally so that a thrown insert still closes the transaction, rolling it back,
            // instead of leaving it open on this thread.
            __db.endTransaction();
        }
    }

    /**
     * Overwrites all columns of the stored row that has the entity's formId, inside one
     * transaction; a missing row is silently skipped.
     */
    @Override
    public void updateForm(final FormEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds all 30 parameters and runs the UPDATE; the changed-row count it returns is
            // dropped.
            __updateAdapterOfFormEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes rows by form_id in one transaction. A null id is bound as NULL and deletes nothing,
     * since `form_id=NULL` is never true.
     */
    @Override
    public void deleteForm(final String formId) {
        __db.assertNotSuspendingTransaction();
        // Statement parameters are bound before the transaction starts; only the execute step runs
        // inside it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForm.acquire();
        int _argIndex = 1;
        // Null is bound explicitly because the statement binds strings and NULL separately.
        if (formId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, formId);
        }
        // The transaction wraps the single DELETE, so it either completes and commits or throws
        // and rolls back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction so the shared statement is returned even when the
            // delete throws. If it were skipped, the next acquire would have to compile a new
            // statement.
            __preparedStmtOfDeleteForm.release(_stmt);
        }
    }

    /**
     * Synchronously reads the form with this id that belongs to this user. Returns null when no
     * row matches, including when formId is null.
     */
    @Override
    public FormEntity getFormId(final String formId, final long userId) {
        final String _sql = "SELECT * FROM form WHERE form_id=? and user_id=?";
        // Takes a query object from Room's pool sized for 2 arguments; it goes back to the pool in
        // the finally block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (formId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, formId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        // Checked after binding but before querying, so a call from a suspending transaction's
        // coroutine context throws without running SQL.
        __db.assertNotSuspendingTransaction();
        // Runs the query immediately on the calling thread; the cursor must be closed in finally
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before reading. If a named column is
            // missing from the table, this throws instead of silently reading the wrong position.
            final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfAllowDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_download_type");
            final int _cursorIndexOfDanmaku = CursorUtil.getColumnIndexOrThrow(_cursor, "danmaku");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfAuthorizedType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized_type");
            final int _cursorIndexOfPublicStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "public_status");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
            final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_path");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload");
            final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_status");
            final int _cursorIndexOfPrePublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_publish_time");
            final int _cursorIndexOfKeepOriginSource = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_origin_source");
            final int _cursorIndexOfAllowComment = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_comment");
            final int _cursorIndexOfIsStoryboardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_storyboard_enable");
            final int _cursorIndexOfUsedXpcMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "used_xpc_material");
            final int _cursorIndexOfIsOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original");
            final FormEntity _result;
            // Only the first row is read. If several rows matched, for example duplicate form_id
            // and user_id pairs, the rest are ignored.
            if(_cursor.moveToFirst()) {
                _result = new FormEntity();
                if (_cursor.isNull(_cursorIndexOfFormId)) {
                    _result.formId = null;
                } else {
                    _result.formId = _cursor.getString(_cursorIndexOfFormId);
                }
                _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                _result.articleId = _cursor.getLong(_cursorIndexOfArticleId);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.type = null;
                } else {
                    _result.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                    _result.coverUrl = null;
                } else {
                    _result.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _result.description = null;
                } else {
                    _result.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfAllowDownloadType)) {
                    _result.allowDownloadType = null;
                } else {
                    _result.allowDownloadType = _cursor.getString(_cursorIndexOfAllowDownloadType);
                }
                // Any non-zero integer reads back as true. For example, a stored 1 or 2 gives
                // true, and only 0 gives false.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDanmaku);
                _result.danmaku = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
                _result.isPrivate = _tmp_1 != 0;
                _result.authorizedType = _cursor.getInt(_cursorIndexOfAuthorizedType);
                _result.publicStatus = _cursor.getInt(_cursorIndexOfPublicStatus);
                // The raw text, or null for a NULL column, is handed to the converter, which
                // builds the list; what it returns for null is up to the converter.
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfTags);
                }
                // The same tagConverters instance that serialised the list on insert and update
                // rebuilds it here.
                _result.tags = tagConverters.stringToObjectList(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRoles)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRoles);
                }
                _result.roles = roleConverters.stringToObjectList(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
                }
                _result.categories = categoriesConverters.stringToObjectList(_tmp_4);
                _result.videoId = _cursor.getLong(_cursorIndexOfVideoId);
                if (_cursor.isNull(_cursorIndexOfVideoPath)) {
                    _result.videoPath = null;
                } else {
                    _result.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPath)) {
                    _result.coverPath = null;
                } else {
                    _result.coverPath = _cursor.getString(_cursorIndexOfCoverPath);
                }
                _result.duration = _cursor.getLong(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _result.mimeType = null;
                } else {
                    _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _result.size = _cursor.getLong(_cursorIndexOfSize);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsUpload);
                _result.isUpload = _tmp_5 != 0;
                _result.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                _result.prePublishTime = _cursor.getLong(_cursorIndexOfPrePublishTime);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfKeepOriginSource);
                _result.keepOriginSource = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfAllowComment);
                _result.allowComment = _tmp_7 != 0;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsStoryboardEnable);
                _result.isStoryboardEnable = _tmp_8 != 0;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfUsedXpcMaterial);
                _result.used_xpc_material = _tmp_9 != 0;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsOriginal);
                _result.is_original = _tmp_10 != 0;
            } else {
                // No matching row: the caller receives null, not an empty entity.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor first and then releasing the query returns both resources, even
            // when a column lookup or a converter throws.
            _cursor.close();
            // Releasing returns the query object to Room's pool; it must not be used after this
            // line.
            _statement.release();
        }
    }

    /**
     * Returns LiveData that delivers the form with this id and is re-queried whenever the `form`
     * table changes; it delivers null while no row matches. Unlike getFormId, it ignores user_id.
     */
    @Override
    public LiveData<FormEntity> getFormData(final String formId) {
        final String _sql = "SELECT * FROM form WHERE form_id=? ";
        // The query is bound once here and reused for every re-run of the callable below, so the
        // same formId is looked up each time.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (formId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, formId);
        }
        // Watches the `form` table. Any insert, update or delete through this database, including
        // the write methods in this class, marks the LiveData stale and re-runs the callable while
        // it has an active observer. `false` means it is not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"form"}, false, new Callable<FormEntity>() {
            @Override
            public FormEntity call() throws Exception {
                // Runs on Room's background executor each time the LiveData refreshes, not on the
                // thread that called getFormData.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfAllowDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_download_type");
                    final int _cursorIndexOfDanmaku = CursorUtil.getColumnIndexOrThrow(_cursor, "danmaku");
                    final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
                    final int _cursorIndexOfAuthorizedType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized_type");
                    final int _cursorIndexOfPublicStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "public_status");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
                    final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
                    final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_path");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload");
                    final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_status");
                    final int _cursorIndexOfPrePublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_publish_time");
                    final int _cursorIndexOfKeepOriginSource = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_origin_source");
                    final int _cursorIndexOfAllowComment = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_comment");
                    final int _cursorIndexOfIsStoryboardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_storyboard_enable");
                    final int _cursorIndexOfUsedXpcMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "used_xpc_material");
                    final int _cursorIndexOfIsOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original");
                    final FormEntity _result;
                    // Same column mapping as getFormId: only the first matching row is used,
                    // integer flags become true when non-zero, and list columns pass through the
                    // shared converters.
                    if (_cursor.moveToFirst()) {
                        _result = new FormEntity();
                        if (_cursor.isNull(_cursorIndexOfFormId)) {
                            _result.formId = null;
                        } else {
                            _result.formId = _cursor.getString(_cursorIndexOfFormId);
                        }
                        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                        _result.articleId = _cursor.getLong(_cursorIndexOfArticleId);
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _result.type = null;
                        } else {
                            _result.type = _cursor.getString(_cursorIndexOfType);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _result.title = null;
                        } else {
                            _result.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                            _result.coverUrl = null;
                        } else {
                            _result.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _result.description = null;
                        } else {
                            _result.description = _cursor.getString(_cursorIndexOfDescription);
                        }
                        if (_cursor.isNull(_cursorIndexOfAllowDownloadType)) {
                            _result.allowDownloadType = null;
                        } else {
                            _result.allowDownloadType = _cursor.getString(_cursorIndexOfAllowDownloadType);
                        }
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDanmaku);
                        _result.danmaku = _tmp != 0;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
                        _result.isPrivate = _tmp_1 != 0;
                        _result.authorizedType = _cursor.getInt(_cursorIndexOfAuthorizedType);
                        _result.publicStatus = _cursor.getInt(_cursorIndexOfPublicStatus);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfTags);
                        }
                        _result.tags = tagConverters.stringToObjectList(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfRoles)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfRoles);
                        }
                        _result.roles = roleConverters.stringToObjectList(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfCategories)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
                        }
                        _result.categories = categoriesConverters.stringToObjectList(_tmp_4);
                        _result.videoId = _cursor.getLong(_cursorIndexOfVideoId);
                        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
                            _result.videoPath = null;
                        } else {
                            _result.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                        }
                        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
                            _result.coverPath = null;
                        } else {
                            _result.coverPath = _cursor.getString(_cursorIndexOfCoverPath);
                        }
                        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
                        if (_cursor.isNull(_cursorIndexOfMimeType)) {
                            _result.mimeType = null;
                        } else {
                            _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                        }
                        _result.size = _cursor.getLong(_cursorIndexOfSize);
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUpload);
                        _result.isUpload = _tmp_5 != 0;
                        _result.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                        _result.prePublishTime = _cursor.getLong(_cursorIndexOfPrePublishTime);
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfKeepOriginSource);
                        _result.keepOriginSource = _tmp_6 != 0;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfAllowComment);
                        _result.allowComment = _tmp_7 != 0;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsStoryboardEnable);
                        _result.isStoryboardEnable = _tmp_8 != 0;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfUsedXpcMaterial);
                        _result.used_xpc_material = _tmp_9 != 0;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsOriginal);
                        _result.is_original = _tmp_10 != 0;
                    } else {
                        // An absent row, for example after deleteForm, is emitted as null, so
                        // observers need to handle a null value.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is garbage-collected, because
            // the same bound statement is needed for every re-query during the LiveData's
            // lifetime.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Sets article_id on the row matching both formId and userId, in one transaction. If no row
     * matches both, nothing changes and no error is raised.
     */
    @Override
    public void updateArticleId(final long articleId, final String formId, final long userId) {
        __db.assertNotSuspendingTransaction();
        // Parameter indexes follow the placeholder order in the SQL: 1 is the new article_id, 2 is
        // form_id and 3 is user_id.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateArticleId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, articleId);
        _argIndex = 2;
        if (formId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, formId);
        }
        // userId is bound last, matching the trailing `user_id=?` in the WHERE clause.
        _argIndex = 3;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateArticleId.release(_stmt);
        }
    }

    /**
     * Sets audit_status on every row whose article_id equals the given one, in one transaction.
     * Rows not yet given an article id are only affected if their stored article_id happens to
     * equal the argument.
     */
    @Override
    public void updateAuditStatus(final int auditStatus, final long articleId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAuditStatus.acquire();
        int _argIndex = 1;
        // Index 1 is the new status value and index 2 is the article id in the WHERE clause;
        // swapping them would update the wrong rows silently.
        _stmt.bindLong(_argIndex, auditStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, articleId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAuditStatus.release(_stmt);
        }
    }

    /**
     * Returns an empty list: the three converters this class uses are created in its own field
     * initializers, so none has to be supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
