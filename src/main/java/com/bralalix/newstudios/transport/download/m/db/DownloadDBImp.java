package com.bralalix.newstudios.transport.download.m.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bralalix.newstudios.MainApp;

/**
 * Room database of the video downloads (table `download`). One instance per process, opened on
 * first use; queries run on the download provider's work thread.
 */
@Database(entities = {DownloadEntity.class}, version = 1, exportSchema = false)
public abstract class DownloadDBImp extends RoomDatabase {

    private static final String DB_NAME = "newstudio_download.db";

    private static volatile DownloadDBImp instance;

    public static DownloadDBImp getInstance() {
        if (instance == null) {
            synchronized (DownloadDBImp.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(MainApp.getInstance().getApplicationContext(),
                                    DownloadDBImp.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract DownloadDao getDownloadDao();
}
