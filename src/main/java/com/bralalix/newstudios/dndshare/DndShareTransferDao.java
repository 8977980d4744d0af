/*
 * Room access interface for the dnd_transfer table, which holds uploads (type 0) and downloads
 * (type 1) keyed by id and grouped by accountId. A generation counter fences off stale workers.
 * bumpGeneration and markPendingCleanup increment it. The save*, *IfCurrent, markUploadCompleted
 * and markDownloadPublished updates only apply while the row still has the generation the caller
 * passes. The int-returning ones report 0 changed rows once it has moved on. updateProgress,
 * updateStatus, updateAutoResume and clearResources ignore generation entirely.
 */
package com.bralalix.newstudios.dndshare;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface DndShareTransferDao {

    /**
     * REPLACE deletes any row with the same id and writes the entity in full, so every column,
     * generation included, comes from the entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull DndShareTransferEntity entity);

    /**
     * ABORT makes a duplicate id fail the call with a constraint error. The list is inserted in
     * one transaction, so none of it is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(@NotNull List<DndShareTransferEntity> entities);

    /**
     * Newest first. rowid breaks ties between rows with equal createdAt, so the order stays
     * stable.
     */
    @Query("SELECT * FROM dnd_transfer WHERE type = :type AND accountId = :accountId ORDER BY createdAt DESC, rowid DESC")
    @NotNull
    List<DndShareTransferEntity> listForAccount(int type, @NotNull String accountId);

    /**
     * Oldest first across both directions, skipping rows flagged for cleanup.
     */
    @Query("SELECT * FROM dnd_transfer WHERE accountId = :accountId AND autoResume = 1 AND pendingCleanup = 0 ORDER BY createdAt ASC, rowid ASC")
    @NotNull
    List<DndShareTransferEntity> listAutoResumable(@NotNull String accountId);

    /**
     * Sorted by last change rather than creation, and not limited to one account.
     */
    @Query("SELECT * FROM dnd_transfer WHERE type = :type ORDER BY updatedAt DESC")
    @NotNull
    List<DndShareTransferEntity> list(int type);

    /**
     * Finished (status 1) downloads that still carry a non-empty cleanupPhase.
     */
    @Query("SELECT * FROM dnd_transfer WHERE type = 1 AND status = 1 AND cleanupPhase != ''")
    @NotNull
    List<DndShareTransferEntity> listCompletedDownloadResources();

    @Query("SELECT * FROM dnd_transfer WHERE type = 0 AND status = 1 AND cleanupPhase != ''")
    @NotNull
    List<DndShareTransferEntity> listCompletedUploadResources();

    @Query("SELECT * FROM dnd_transfer WHERE id = :id")
    @Nullable
    DndShareTransferEntity findById(@NotNull String id);

    /**
     * Any guarded write still holding the old generation now misses. For example, a worker with
     * generation 3 gets 0 from saveTarget once this sets 4.
     */
    @Query("UPDATE dnd_transfer SET status = :status, autoResume = :autoResume, generation = generation + 1, updatedAt = :updatedAt WHERE id = :id")
    void bumpGeneration(@NotNull String id, int status, boolean autoResume, long updatedAt);

    /**
     * Also bumps generation and clears autoResume, so a running worker's guarded writes stop
     * landing and listAutoResumable no longer returns the row.
     */
    @Query("UPDATE dnd_transfer SET pendingCleanup = 1, autoResume = 0, generation = generation + 1, updatedAt = :updatedAt WHERE id = :id")
    void markPendingCleanup(@NotNull String id, long updatedAt);

    @Query("SELECT * FROM dnd_transfer WHERE pendingCleanup = 1")
    @NotNull
    List<DndShareTransferEntity> listPendingCleanup();

    /**
     * A return of 0 means the id is gone or its generation has moved on.
     */
    @Query("UPDATE dnd_transfer SET ownedPath = :path, sourceReady = :ready, totalBytes = :size WHERE id = :id AND generation = :generation")
    int saveSource(@NotNull String id, long generation, @NotNull String path, boolean ready, long size);

    @Query("UPDATE dnd_transfer SET uri = :url, params = :params WHERE id = :id AND generation = :generation")
    int saveDownloadSource(@NotNull String id, long generation, @NotNull String url, @NotNull String params);

    @Query("UPDATE dnd_transfer SET targetUri = :uri, cleanupPhase = :phase WHERE id = :id AND generation = :generation")
    int saveTarget(@NotNull String id, long generation, @NotNull String uri, @NotNull String phase);

    @Query("UPDATE dnd_transfer SET uploadSession = :session, cleanupPhase = :phase WHERE id = :id AND generation = :generation")
    int saveUploadSession(@NotNull String id, long generation, @NotNull String session, @NotNull String phase);

    /**
     * Resets every resource column regardless of generation. A finished download (type 1, status
     * 1) keeps its targetUri; every other row gets ''.
     */
    @Query("UPDATE dnd_transfer SET ownedPath = '', sourceReady = 0, targetUri = CASE WHEN type = 1 AND status = 1 THEN targetUri ELSE '' END, uploadSession = '', cleanupPhase = '' WHERE id = :id")
    void clearResources(@NotNull String id);

    /**
     * Unguarded, unlike updateProgressIfCurrent, so it lands even after a generation bump.
     */
    @Query("UPDATE dnd_transfer SET completedBytes = :completedBytes, updatedAt = :updatedAt WHERE id = :id")
    void updateProgress(@NotNull String id, long completedBytes, long updatedAt);

    @Query("UPDATE dnd_transfer SET autoResume = :autoResume, updatedAt = :updatedAt WHERE id = :id")
    void updateAutoResume(@NotNull String id, boolean autoResume, long updatedAt);

    @Query("UPDATE dnd_transfer SET status = :status, errorMessage = :errorMessage, completedBytes = :completedBytes, updatedAt = :updatedAt WHERE id = :id")
    void updateStatus(@NotNull String id, int status, @NotNull String errorMessage, long completedBytes, long updatedAt);

    /**
     * Returns nothing, so a call that matched no row because the generation changed cannot be
     * detected.
     */
    @Query("UPDATE dnd_transfer SET status = :status, errorMessage = :errorMessage, completedBytes = :completedBytes, autoResume = :autoResume, updatedAt = :updatedAt WHERE id = :id AND generation = :generation")
    void updateStatusIfCurrent(@NotNull String id, long generation, int status, @NotNull String errorMessage, long completedBytes, boolean autoResume, long updatedAt);

    /**
     * Generation is the last argument here, not the second as in updateStatusIfCurrent.
     */
    @Query("UPDATE dnd_transfer SET completedBytes = :completedBytes, updatedAt = :updatedAt WHERE id = :id AND generation = :generation")
    void updateProgressIfCurrent(@NotNull String id, long completedBytes, long updatedAt, long generation);

    /**
     * MAX keeps progress from moving backwards: stored 500 with progress 300 stays 500.
     */
    @Query("UPDATE dnd_transfer SET uploadSession = :session, cleanupPhase = :phase, completedBytes = MAX(completedBytes, :progress) WHERE id = :id AND generation = :generation")
    int saveUploadCheckpoint(@NotNull String id, long generation, @NotNull String session, @NotNull String phase, long progress);

    @Query("UPDATE dnd_transfer SET totalBytes = :size WHERE id = :id AND generation = :generation")
    int saveUploadSize(@NotNull String id, long generation, long size);

    /**
     * COALESCE keeps the stored params when null is passed. completedBytes is copied from
     * totalBytes and status set to 1.
     */
    @Query("UPDATE dnd_transfer SET params = COALESCE(:params, params), uploadSession = :session, cleanupPhase = 'completed', status = 1, completedBytes = totalBytes, errorMessage = '', autoResume = 0, updatedAt = :updatedAt WHERE id = :id AND generation = :generation")
    int markUploadCompleted(@NotNull String id, long generation, @NotNull String session, long updatedAt, @Nullable String params);

    /**
     * Generation is the last argument, after updatedAt.
     */
    @Query("UPDATE dnd_transfer SET cleanupPhase = 'published', status = 1, completedBytes = 100, errorMessage = '', autoResume = 0, updatedAt = :updatedAt WHERE id = :id AND generation = :generation")
    int markDownloadPublished(@NotNull String id, long updatedAt, long generation);

    /**
     * Ids with no matching row are ignored.
     */
    @Query("DELETE FROM dnd_transfer WHERE id IN (:ids)")
    @Transaction
    void delete(@NotNull List<String> ids);

    /**
     * Entry point for calls that may leave out params; MarkUploadCompletedHelper decides from mask
     * whether null is passed.
     */
    final class DefaultImpls {
        public static int markUploadCompleted(DndShareTransferDao dndShareTransferDao, String id, long generation, String session, long updatedAt, String params, int mask, Object marker) {
            return MarkUploadCompletedHelper.markUploadCompletedDefaults(dndShareTransferDao, id, generation, session, updatedAt, params, mask, marker);
        }
    }
}
