package com.bralalix.newstudios.transport.download.m.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Reads and writes of the `download` table (implemented by DownloadDaoImpl).
 */
@Dao
public interface DownloadDao {

    @Insert
    void insert(DownloadEntity entity);

    @Delete
    void delete(DownloadEntity... entities);

    @Update
    void update(DownloadEntity entity);

    @Query("DELETE from download")
    void deleteAll();

    @Query("SELECT * FROM download WHERE state = :state ORDER BY modified_at DESC")
    List<DownloadEntity> getListByDoneStateDESC(int state);

    @Query("SELECT * FROM download WHERE state = :state ORDER BY created_at ASC")
    List<DownloadEntity> getListByDoingStateASC(int state);

    @Query("SELECT * FROM download WHERE download_id = :downloadId AND state = :state")
    DownloadEntity findEntityByDownloadId(String downloadId, int state);

    @Query("SELECT * FROM download")
    List<DownloadEntity> getList();

    @Query("SELECT * FROM download WHERE article_id = :articleId")
    List<DownloadEntity> findEntityByArticleId(long articleId);
}
