/*
 * Defines the concrete Room database behind AppDBImp, which holds six tables: draft, form, upload,
 * stock_form, stock_upload and draft_upload. createOpenHelper plugs a RoomOpenHelper delegate into
 * the SQLite helper factory taken from the DatabaseConfiguration. During the open sequence, Room
 * calls that delegate to create the tables on a fresh file, to check the on-disk schema against
 * the expected columns and indices, and to run the onOpen hooks. The DAO getters share one lazily
 * filled field per DAO, guarded by double-checked locking on this instance. clearAllTables empties
 * every table in one transaction and then checkpoints and vacuums the file.
 */
package com.bralalix.newstudios.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bralalix.newstudios.db.dao.DraftDao;
import com.bralalix.newstudios.db.dao.DraftDaoImpl;
import com.bralalix.newstudios.db.dao.DraftUploadDao;
import com.bralalix.newstudios.db.dao.DraftUploadDao2;
import com.bralalix.newstudios.db.dao.FormDao;
import com.bralalix.newstudios.db.dao.FormDaoImpl;
import com.bralalix.newstudios.db.dao.StockFormDao;
import com.bralalix.newstudios.db.dao.StockFormDaoImpl;
import com.bralalix.newstudios.db.dao.StockUploadDao;
import com.bralalix.newstudios.db.dao.StockUploadDao_Impl;
import com.bralalix.newstudios.db.dao.UploadDao;
import com.bralalix.newstudios.db.dao.UploadDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every DAO getter and the open helper are tied to the same six table names and column lists. Any
 * change to a table must be made in step in createAllTables, onValidateSchema, clearAllTables,
 * dropAllTables and the invalidation tracker list.
 */
public final class AppDBImp_Impl extends AppDBImp {

  public AppDBImp_Impl() {
  }

  /**
   * Each DAO field starts null and is set at most once by its getter. volatile ensures that a
   * thread reading a non-null reference outside the lock sees a fully constructed DAO.
   */
  private volatile DraftDao draftDao;

  private volatile FormDao formDao;

  private volatile UploadDao uploadDao;

  private volatile StockFormDao stockFormDao;

  private volatile StockUploadDao stockUploadDao;

  /**
   * The declared type is DraftUploadDao, but getDraftUploadDao fills this field with a
   * DraftUploadDao2 instance.
   */
  private volatile DraftUploadDao draftUploadDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder, because the deletes and VACUUM below can block for a long time.
    super.assertNotMainThread();
    // Getting the writable database opens the file, running create or migration through the
    // delegate below, if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the RoomDatabase wrapper, not directly on _db, so the
      // invalidation tracker can sync before the writes and report the changes afterwards.
      super.beginTransaction();
      // No table declares a foreign key (every foreign key set in onValidateSchema is empty), so
      // the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `draft`");
      _db.execSQL("DELETE FROM `form`");
      _db.execSQL("DELETE FROM `upload`");
      _db.execSQL("DELETE FROM `stock_form`");
      _db.execSQL("DELETE FROM `stock_upload`");
      _db.execSQL("DELETE FROM `draft_upload`");
      // Reached only if all six deletes succeed. If any DELETE throws, the transaction is never
      // marked successful and endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed before the file
      // maintenance steps below.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main database file. The
      // returned cursor is closed at once, since only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // the endTransaction above only closes the nested level, so the vacuum is skipped rather
      // than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views are declared; only the six plain
    // tables below are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for tables named here. A table added to the schema but left out
    // of this list would change silently for LiveData and Flow style observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "draft","form","upload","stock_form","stock_upload","draft_upload");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The integer passed to the delegate is the schema version, which Room compares with the
    // file's stored version to choose between create, migrate or plain open. The first hash string
    // passed after the delegate must equal the value written into room_master_table in
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted draft row. form_id is
        // nullable here, so a draft need not point at a form.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft` (`draft_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `form_id` TEXT, `user_id` INTEGER NOT NULL, `modified_at` INTEGER NOT NULL)");
        // form_id is the single NOT NULL text primary key, so saving a form with an existing
        // form_id conflicts with the stored row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `form` (`form_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `article_id` INTEGER NOT NULL, `type` TEXT, `title` TEXT, `cover_url` TEXT, `description` TEXT, `allow_download_type` TEXT, `danmaku` INTEGER NOT NULL, `is_private` INTEGER NOT NULL, `authorized_type` INTEGER NOT NULL, `public_status` INTEGER NOT NULL, `tags` TEXT, `roles` TEXT, `categories` TEXT, `video_id` INTEGER NOT NULL, `video_path` TEXT, `cover_path` TEXT, `duration` INTEGER NOT NULL, `mime_type` TEXT, `size` INTEGER NOT NULL, `is_upload` INTEGER NOT NULL, `audit_status` INTEGER NOT NULL, `pre_publish_time` INTEGER NOT NULL, `is_keep_origin_source` INTEGER NOT NULL, `allow_comment` INTEGER NOT NULL, `is_storyboard_enable` INTEGER NOT NULL, `used_xpc_material` INTEGER NOT NULL, `is_original` INTEGER NOT NULL, PRIMARY KEY(`form_id`))");
        // A non-unique index on (form_id, user_id). Its name and column order must match the Index
        // built for form in onValidateSchema, or validation reports a mismatch.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_form_form_id_user_id` ON `form` (`form_id`, `user_id`)");
        // upload, stock_upload and draft_upload share exactly this 14-column layout with upload_id
        // as the text key. Any column change has to be repeated in all three statements and in
        // their validation blocks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload` (`upload_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `form_id` TEXT, `modified_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `form_token` TEXT, `form_request` TEXT, `state` INTEGER NOT NULL, `operate_type` TEXT, `prepared_result` TEXT, `loaded_parts` TEXT, `task_status` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_message` INTEGER NOT NULL, PRIMARY KEY(`upload_id`))");
        // stock_form is a reduced form table keyed by form_id, plus stock_id and ext1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stock_form` (`form_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `stock_id` TEXT, `type` TEXT, `title` TEXT, `cover_url` TEXT, `video_path` TEXT, `mime_type` TEXT, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `ext1` TEXT, PRIMARY KEY(`form_id`))");
        // Must stay in step with the stock_form Index declared in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_form_form_id_user_id` ON `stock_form` (`form_id`, `user_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stock_upload` (`upload_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `form_id` TEXT, `modified_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `form_token` TEXT, `form_request` TEXT, `state` INTEGER NOT NULL, `operate_type` TEXT, `prepared_result` TEXT, `loaded_parts` TEXT, `task_status` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_message` INTEGER NOT NULL, PRIMARY KEY(`upload_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft_upload` (`upload_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `form_id` TEXT, `modified_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `form_token` TEXT, `form_request` TEXT, `state` INTEGER NOT NULL, `operate_type` TEXT, `prepared_result` TEXT, `loaded_parts` TEXT, `task_status` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_message` INTEGER NOT NULL, PRIMARY KEY(`upload_id`))");
        // room_master_table holds the identity hash that Room reads on later opens to detect a
        // schema that no longer matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key keeps a single row, so re-running creation
        // overwrites the stored hash instead of failing on a duplicate id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e650ce14a9c4c701e013c46d8433e21')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `draft`");
        _db.execSQL("DROP TABLE IF EXISTS `form`");
        _db.execSQL("DROP TABLE IF EXISTS `upload`");
        _db.execSQL("DROP TABLE IF EXISTS `stock_form`");
        _db.execSQL("DROP TABLE IF EXISTS `stock_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `draft_upload`");
        // mCallbacks is null when no callbacks were added to the builder. An index loop walks the
        // list in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored before anything else, so RoomDatabase operations use it.
        // The invalidation tracker is set up next, before the user callbacks run, so queries made
        // inside those callbacks are already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration steps touch the file, dropping Room's FTS content-sync
        // triggers through DBUtil.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // = not part of it) and default value. For example, draft_id with true and 1 is the
        // non-null first key column, while form_id with false and 0 is nullable and outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsDraft = new HashMap<String, TableInfo.Column>(4);
        _columnsDraft.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("form_id", new TableInfo.Column("form_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the draft table declares no foreign keys and no indices; the
        // comparison would fail if the file had either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraft = new TableInfo("draft", _columnsDraft, _foreignKeysDraft, _indicesDraft);
        final TableInfo _existingDraft = TableInfo.read(_db, "draft");
        // TableInfo equality compares the columns, foreign keys and indices, so a differing type,
        // nullability or key position on any single column is enough to reject the file.
        if (!_infoDraft.equals(_existingDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "draft(com.bralalix.newstudios.db.entity.DraftEntity).\n"
                  + " Expected:\n" + _infoDraft + "\n"
                  + " Found:\n" + _existingDraft);
        }
        // The map capacity of 29 equals the number of form columns listed below, which must match
        // the CREATE TABLE for form column for column.
        final HashMap<String, TableInfo.Column> _columnsForm = new HashMap<String, TableInfo.Column>(29);
        _columnsForm.put("form_id", new TableInfo.Column("form_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("article_id", new TableInfo.Column("article_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("allow_download_type", new TableInfo.Column("allow_download_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("danmaku", new TableInfo.Column("danmaku", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("authorized_type", new TableInfo.Column("authorized_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("public_status", new TableInfo.Column("public_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("roles", new TableInfo.Column("roles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("cover_path", new TableInfo.Column("cover_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("is_upload", new TableInfo.Column("is_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("audit_status", new TableInfo.Column("audit_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("pre_publish_time", new TableInfo.Column("pre_publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("is_keep_origin_source", new TableInfo.Column("is_keep_origin_source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("allow_comment", new TableInfo.Column("allow_comment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("is_storyboard_enable", new TableInfo.Column("is_storyboard_enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("used_xpc_material", new TableInfo.Column("used_xpc_material", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("is_original", new TableInfo.Column("is_original", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForm = new HashSet<TableInfo.ForeignKey>(0);
        // The form table is the only expected set here that holds an index, and it has exactly
        // one.
        final HashSet<TableInfo.Index> _indicesForm = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique. The name and the column order (form_id, then
        // user_id) must equal the CREATE INDEX statement in createAllTables.
        _indicesForm.add(new TableInfo.Index("index_form_form_id_user_id", false, Arrays.asList("form_id","user_id")));
        final TableInfo _infoForm = new TableInfo("form", _columnsForm, _foreignKeysForm, _indicesForm);
        final TableInfo _existingForm = TableInfo.read(_db, "form");
        if (!_infoForm.equals(_existingForm)) {
          // The message names an entity class in a different package from the one cited in the
          // other messages; it is only text and does not affect the comparison.
          return new RoomOpenHelper.ValidationResult(false, "form(com.ns.module.common.bean.FormEntity).\n"
                  + " Expected:\n" + _infoForm + "\n"
                  + " Found:\n" + _existingForm);
        }
        // Expected layout of upload. The same 14 entries are repeated for stock_upload and
        // draft_upload further down.
        final HashMap<String, TableInfo.Column> _columnsUpload = new HashMap<String, TableInfo.Column>(14);
        _columnsUpload.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("form_id", new TableInfo.Column("form_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("form_token", new TableInfo.Column("form_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("form_request", new TableInfo.Column("form_request", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("operate_type", new TableInfo.Column("operate_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("prepared_result", new TableInfo.Column("prepared_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("loaded_parts", new TableInfo.Column("loaded_parts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("task_status", new TableInfo.Column("task_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpload.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // error_message is declared INTEGER and NOT NULL here, matching its CREATE TABLE text.
        // Changing its type in one place without the other makes validation fail.
        _columnsUpload.put("error_message", new TableInfo.Column("error_message", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpload = new TableInfo("upload", _columnsUpload, _foreignKeysUpload, _indicesUpload);
        final TableInfo _existingUpload = TableInfo.read(_db, "upload");
        if (!_infoUpload.equals(_existingUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "upload(com.bralalix.newstudios.db.entity.UploadEntity).\n"
                  + " Expected:\n" + _infoUpload + "\n"
                  + " Found:\n" + _existingUpload);
        }
        // stock_form expects 11 columns, with form_id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsStockForm = new HashMap<String, TableInfo.Column>(11);
        _columnsStockForm.put("form_id", new TableInfo.Column("form_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("stock_id", new TableInfo.Column("stock_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockForm.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockForm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockForm = new HashSet<TableInfo.Index>(1);
        // Mirrors the index created on stock_form in createAllTables: non-unique, with columns in
        // the order form_id, user_id.
        _indicesStockForm.add(new TableInfo.Index("index_stock_form_form_id_user_id", false, Arrays.asList("form_id","user_id")));
        final TableInfo _infoStockForm = new TableInfo("stock_form", _columnsStockForm, _foreignKeysStockForm, _indicesStockForm);
        final TableInfo _existingStockForm = TableInfo.read(_db, "stock_form");
        if (!_infoStockForm.equals(_existingStockForm)) {
          return new RoomOpenHelper.ValidationResult(false, "stock_form(com.bralalix.newstudios.db.entity.StockFormEntity).\n"
                  + " Expected:\n" + _infoStockForm + "\n"
                  + " Found:\n" + _existingStockForm);
        }
        // Same column list as upload, checked against the stock_upload table.
        final HashMap<String, TableInfo.Column> _columnsStockUpload = new HashMap<String, TableInfo.Column>(14);
        _columnsStockUpload.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("form_id", new TableInfo.Column("form_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("form_token", new TableInfo.Column("form_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("form_request", new TableInfo.Column("form_request", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("operate_type", new TableInfo.Column("operate_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("prepared_result", new TableInfo.Column("prepared_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("loaded_parts", new TableInfo.Column("loaded_parts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("task_status", new TableInfo.Column("task_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockUpload.put("error_message", new TableInfo.Column("error_message", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockUpload = new TableInfo("stock_upload", _columnsStockUpload, _foreignKeysStockUpload, _indicesStockUpload);
        final TableInfo _existingStockUpload = TableInfo.read(_db, "stock_upload");
        if (!_infoStockUpload.equals(_existingStockUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "stock_upload(com.bralalix.newstudios.db.entity.StockUploadEntity).\n"
                  + " Expected:\n" + _infoStockUpload + "\n"
                  + " Found:\n" + _existingStockUpload);
        }
        // Same column list as upload, checked against the draft_upload table.
        final HashMap<String, TableInfo.Column> _columnsDraftUpload = new HashMap<String, TableInfo.Column>(14);
        _columnsDraftUpload.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("form_id", new TableInfo.Column("form_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("form_token", new TableInfo.Column("form_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("form_request", new TableInfo.Column("form_request", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("operate_type", new TableInfo.Column("operate_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("prepared_result", new TableInfo.Column("prepared_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("loaded_parts", new TableInfo.Column("loaded_parts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("task_status", new TableInfo.Column("task_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftUpload.put("error_message", new TableInfo.Column("error_message", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraftUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraftUpload = new TableInfo("draft_upload", _columnsDraftUpload, _foreignKeysDraftUpload, _indicesDraftUpload);
        final TableInfo _existingDraftUpload = TableInfo.read(_db, "draft_upload");
        if (!_infoDraftUpload.equals(_existingDraftUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "draft_upload(com.bralalix.newstudios.db.dao.DraftUploadEntity).\n"
                  + " Expected:\n" + _infoDraftUpload + "\n"
                  + " Found:\n" + _existingDraftUpload);
        }
        // Reached only when all six tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e650ce14a9c4c701e013c46d8433e21", "1e63de341a455588c22d143b36f19568");
    // A null configuration name gives an in-memory database. Otherwise the name is the file the
    // helper opens.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied through the configuration decides which SQLite implementation is used.
    // The helper comes back unopened, and the file is opened on the first call for a readable or
    // writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Double-checked locking: a first read without the lock returns the cached DAO quickly. If it is
   * null, a second check under the lock ensures that racing threads build only one DaoImpl, and
   * every caller gets the same instance.
   */
  @Override
  public DraftDao getDraftDao() {
    if (draftDao != null) {
      return draftDao;
    } else {
      synchronized(this) {
        if(draftDao == null) {
          draftDao = new DraftDaoImpl(this);
        }
        return draftDao;
      }
    }
  }

  /**
   * Same lazy pattern as getDraftDao; the single instance built here is a DraftUploadDao2.
   */
  @Override
  public DraftUploadDao getDraftUploadDao() {
    if (draftUploadDao != null) {
      return draftUploadDao;
    } else {
      synchronized(this) {
        if(draftUploadDao == null) {
          draftUploadDao = new DraftUploadDao2(this);
        }
        return draftUploadDao;
      }
    }
  }

  /**
   * Same lazy pattern; builds one FormDaoImpl bound to this database.
   */
  @Override
  public FormDao getFormDao() {
    if (formDao != null) {
      return formDao;
    } else {
      synchronized(this) {
        if(formDao == null) {
          formDao = new FormDaoImpl(this);
        }
        return formDao;
      }
    }
  }

  /**
   * Same lazy pattern; builds one StockFormDaoImpl bound to this database.
   */
  @Override
  public StockFormDao getStockFormDao() {
    if (stockFormDao != null) {
      return stockFormDao;
    } else {
      synchronized(this) {
        if(stockFormDao == null) {
          stockFormDao = new StockFormDaoImpl(this);
        }
        return stockFormDao;
      }
    }
  }

  /**
   * Maps each DAO interface to the list of type converter classes returned by a static method on
   * its implementation. All six DAOs are entered, including those whose list comes from a method
   * named for an empty list. Room reads this map to link DAOs with the type converters given to
   * the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      _typeConvertersMap.put(DraftDao.class, DraftDaoImpl.emptyClassList());
      _typeConvertersMap.put(FormDao.class, FormDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(UploadDao.class, UploadDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(StockFormDao.class, StockFormDaoImpl.getEmptyClassList());
      _typeConvertersMap.put(StockUploadDao.class, StockUploadDao_Impl.getDependencies());
      _typeConvertersMap.put(DraftUploadDao.class, DraftUploadDao2.getDependencies());
    return _typeConvertersMap;
  }

  /**
   * Same lazy pattern; builds one StockUploadDao_Impl bound to this database.
   */
  @Override
  public StockUploadDao getStockUploadDao() {
    if (stockUploadDao != null) {
      return stockUploadDao;
    } else {
      synchronized(this) {
        if(stockUploadDao == null) {
          stockUploadDao = new StockUploadDao_Impl(this);
        }
        return stockUploadDao;
      }
    }
  }

  /**
   * Same lazy pattern; builds one UploadDaoImpl bound to this database.
   */
  @Override
  public UploadDao getUploadDao() {
    if (uploadDao != null) {
      return uploadDao;
    } else {
      synchronized(this) {
        if(uploadDao == null) {
          uploadDao = new UploadDaoImpl(this);
        }
        return uploadDao;
      }
    }
  }
}
