package com.bralalix.newstudios.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.room.form.DraftEntity;
import app.room.form.StockFormEntity;
import app.room.form.StockUploadEntity;
import app.room.form.UploadEntity;

import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.db.dao.DraftDao;
import com.bralalix.newstudios.db.dao.DraftUploadDao;
import com.bralalix.newstudios.db.dao.DraftUploadEntity;
import com.bralalix.newstudios.db.dao.FormDao;
import com.bralalix.newstudios.db.dao.StockFormDao;
import com.bralalix.newstudios.db.dao.StockUploadDao;
import com.bralalix.newstudios.db.dao.UploadDao;
import com.ns.module.common.bean.FormEntity;

/**
 * The app's Room database: drafts, video forms, video uploads, stock forms, stock uploads and
 * draft uploads (six tables, schema version 9, see AppDBImp_Impl). One instance per process,
 * opened lazily on first use; callers run their queries off the main thread (AppTaskExecutor).
 */
@Database(entities = {DraftEntity.class, FormEntity.class, UploadEntity.class, StockFormEntity.class,
        StockUploadEntity.class, DraftUploadEntity.class}, version = 9, exportSchema = false)
public abstract class AppDBImp extends RoomDatabase {

    private static final String DB_NAME = "newstudio_app.db";

    private static volatile AppDBImp instance;

    public static AppDBImp getInstance() {
        if (instance == null) {
            synchronized (AppDBImp.class) {
                if (instance == null) {
                    // The tree holds no migrations between schema versions, so an older file is
                    // rebuilt (AppDBImp_Impl tells its callbacks through onDestructiveMigration).
                    instance = Room.databaseBuilder(MainApp.getInstance().getApplicationContext(),
                                    AppDBImp.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract DraftDao getDraftDao();

    public abstract DraftUploadDao getDraftUploadDao();

    public abstract FormDao getFormDao();

    public abstract StockFormDao getStockFormDao();

    public abstract StockUploadDao getStockUploadDao();

    public abstract UploadDao getUploadDao();

    // Short names the providers and uploaders use.

    public DraftDao draftDao() {
        return getDraftDao();
    }

    public FormDao formDao() {
        return getFormDao();
    }

    public StockFormDao stockFormDao() {
        return getStockFormDao();
    }

    public StockUploadDao stockUploadDao() {
        return getStockUploadDao();
    }

    public UploadDao uploadDao() {
        return getUploadDao();
    }
}
