/*
 * Room database implementation for one table, dnd_transfer. createOpenHelper builds the SQLite
 * open helper around a delegate that creates, drops, validates and opens the schema at version 1
 * and forwards create, open and destructive-migration events to registered callbacks.
 * createInvalidationTracker registers the table so observers hear about writes. getTransferDao
 * lazily builds one DAO shared by all callers. clearAllTables empties the table off the main
 * thread.
 */
package com.bralalix.newstudios.dndshare;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DndShareTransferDb_Impl extends DndShareTransferDb {
	/**
	 * volatile so the unlocked first read in getTransferDao sees a fully built instance published
	 * by another thread.
	 */
	private volatile DndShareTransferDao transferDao;

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// There are no shadow tables or views, so both maps are empty and only dnd_transfer is
		// tracked.
		HashMap<String, String> shadowTablesMap = new HashMap<>(0);
		HashMap<String, Set<String>> viewTables = new HashMap<>(0);
		return new InvalidationTracker(this, shadowTablesMap, viewTables, "dnd_transfer");
	}

	@Override
	public void clearAllTables() {
		// Fails on the main thread unless main-thread queries were allowed, since the delete,
		// checkpoint and VACUUM below block on disk.
		super.assertNotMainThread();
		SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

		try {
			// The delete runs inside a Room transaction so that the invalidation tracker can
			// notify observers when it ends.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `dnd_transfer`");
			super.setTransactionSuccessful();
		} finally {
			// These steps run even if the delete throws. A full WAL checkpoint copies logged pages
			// into the main file before space is reclaimed.
			super.endTransaction();
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// SQLite rejects VACUUM inside a transaction, so it is skipped when an outer
			// transaction, such as a caller's own, is still open.
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}

		}

	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// The 1 is the schema version; changing the table needs a higher version plus a migration
		// or destructive fallback.
		RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// Every column is NOT NULL, with '' or 0 defaults on the later ones. id is the
				// primary key that the DAO's REPLACE and ABORT inserts conflict on.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `dnd_transfer` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `uri` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `totalBytes` INTEGER NOT NULL, `completedBytes` INTEGER NOT NULL, `status` INTEGER NOT NULL, `errorMessage` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `accountId` TEXT NOT NULL DEFAULT '', `autoResume` INTEGER NOT NULL DEFAULT 0, `pendingCleanup` INTEGER NOT NULL DEFAULT 0, `params` TEXT NOT NULL DEFAULT '', `ownedPath` TEXT NOT NULL DEFAULT '', `generation` INTEGER NOT NULL DEFAULT 0, `sourceReady` INTEGER NOT NULL DEFAULT 0, `targetUri` TEXT NOT NULL DEFAULT '', `uploadSession` TEXT NOT NULL DEFAULT '', `cleanupPhase` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// Stores the schema identity hash in a fixed row so that later opens can detect a
				// database built from a different schema.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e28a6ccedd0353be2144917bbd3f6929')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `dnd_transfer`");
				// Callbacks are told of the destructive migration only after the table has been
				// dropped.
				if (DndShareTransferDb_Impl.this.mCallbacks != null) {
					int _size = DndShareTransferDb_Impl.this.mCallbacks.size();

					for(int _i = 0; _i < _size; ++_i) {
						((RoomDatabase.Callback)DndShareTransferDb_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
					}
				}

			}

			@Override
			public void onCreate(SupportSQLiteDatabase _db) {
				if (DndShareTransferDb_Impl.this.mCallbacks != null) {
					int _size = DndShareTransferDb_Impl.this.mCallbacks.size();

					for(int _i = 0; _i < _size; ++_i) {
						((RoomDatabase.Callback)DndShareTransferDb_Impl.this.mCallbacks.get(_i)).onCreate(_db);
					}
				}

			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// The database reference is set before tracker initialisation and user callbacks,
				// so both can already work through this instance.
				DndShareTransferDb_Impl.this.mDatabase = _db;
				DndShareTransferDb_Impl.this.internalInitInvalidationTracker(_db);
				if (DndShareTransferDb_Impl.this.mCallbacks != null) {
					int _size = DndShareTransferDb_Impl.this.mCallbacks.size();

					for(int _i = 0; _i < _size; ++_i) {
						((RoomDatabase.Callback)DndShareTransferDb_Impl.this.mCallbacks.get(_i)).onOpen(_db);
					}
				}

			}

			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db) {
				DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db) {
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				// Expected columns mirror the CREATE TABLE. The int is the primary-key position (1
				// for id, 0 otherwise), the string is the default, and the final 1 marks the
				// column as coming from the entity.
				HashMap<String, TableInfo.Column> _columnsDndTransfer = new HashMap<>(21);
				_columnsDndTransfer.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
				_columnsDndTransfer.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String)null, 1));
				_columnsDndTransfer.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String)null, 1));
				_columnsDndTransfer.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, (String)null, 1));
				_columnsDndTransfer.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, (String)null, 1));
				_columnsDndTransfer.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, (String)null, 1));
				_columnsDndTransfer.put("completedBytes", new TableInfo.Column("completedBytes", "INTEGER", true, 0, (String)null, 1));
				_columnsDndTransfer.put("status", new TableInfo.Column("status", "INTEGER", true, 0, (String)null, 1));
				_columnsDndTransfer.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", true, 0, (String)null, 1));
				_columnsDndTransfer.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, (String)null, 1));
				_columnsDndTransfer.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, (String)null, 1));
				_columnsDndTransfer.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, "''", 1));
				_columnsDndTransfer.put("autoResume", new TableInfo.Column("autoResume", "INTEGER", true, 0, "0", 1));
				_columnsDndTransfer.put("pendingCleanup", new TableInfo.Column("pendingCleanup", "INTEGER", true, 0, "0", 1));
				_columnsDndTransfer.put("params", new TableInfo.Column("params", "TEXT", true, 0, "''", 1));
				_columnsDndTransfer.put("ownedPath", new TableInfo.Column("ownedPath", "TEXT", true, 0, "''", 1));
				_columnsDndTransfer.put("generation", new TableInfo.Column("generation", "INTEGER", true, 0, "0", 1));
				_columnsDndTransfer.put("sourceReady", new TableInfo.Column("sourceReady", "INTEGER", true, 0, "0", 1));
				_columnsDndTransfer.put("targetUri", new TableInfo.Column("targetUri", "TEXT", true, 0, "''", 1));
				_columnsDndTransfer.put("uploadSession", new TableInfo.Column("uploadSession", "TEXT", true, 0, "''", 1));
				_columnsDndTransfer.put("cleanupPhase", new TableInfo.Column("cleanupPhase", "TEXT", true, 0, "''", 1));
				HashSet<TableInfo.ForeignKey> _foreignKeysDndTransfer = new HashSet<>(0);
				HashSet<TableInfo.Index> _indicesDndTransfer = new HashSet<>(0);
				TableInfo _infoDndTransfer = new TableInfo("dnd_transfer", _columnsDndTransfer, _foreignKeysDndTransfer, _indicesDndTransfer);
				TableInfo _existingDndTransfer = TableInfo.read(_db, "dnd_transfer");
				// Any mismatch in columns, types, nullability, key or defaults fails validation
				// with both schemas in the message, and Room then refuses to open the database.
				if (!_infoDndTransfer.equals(_existingDndTransfer)) {
					return new RoomOpenHelper.ValidationResult(false, "dnd_transfer(com.bralalix.newstudios.dndshare.DndShareTransferEntity).\n Expected:\n" + _infoDndTransfer + "\n Found:\n" + _existingDndTransfer);
				} else {
					return new RoomOpenHelper.ValidationResult(true, (String)null);
				}
			}
		}, "e28a6ccedd0353be2144917bbd3f6929", "c5f98d4669fa8a1b4b71efba38d610de");
		// Name and open-helper factory come from the configuration, so an unnamed in-memory
		// database or a custom factory plugs in here.
		SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
		SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	public DndShareTransferDao getTransferDao() {
		// Double-checked locking: once built, the lock is skipped, and the recheck inside stops
		// two racing threads from each creating a DAO.
		if (this.transferDao != null) {
			return this.transferDao;
		} else {
			synchronized(this) {
				if (this.transferDao == null) {
					this.transferDao = new DndTransferDaoImpl(this);
				}

				return this.transferDao;
			}
		}
	}

	@Override
	protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		// Lists, per DAO, the type converter classes it requires, so Room can verify they were
		// supplied.
		HashMap _typeConvertersMap = new HashMap();
		_typeConvertersMap.put(DndShareTransferDao.class, DndTransferDaoImpl.getRequiredConverters());
		return _typeConvertersMap;
	}
}
