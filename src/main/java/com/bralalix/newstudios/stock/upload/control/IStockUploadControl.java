/*
 * Declares the control side of stock uploads. It covers building upload tasks from a form or a
 * stored item, queuing them, pausing, resuming, retrying and deleting them, and reacting to login
 * and logout. StockUploadUtils implements it.
 */
package com.bralalix.newstudios.stock.upload.control;

import androidx.annotation.Nullable;

import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.List;

import app.room.form.StockFormEntity;

public interface IStockUploadControl {

    void init();

    /**
     * The implementation reads every parameter from uploadItem when one is given; otherwise it
     * reads them from formEntity. It returns null when the task cannot be built.
     */
    UploadItem createTask(final long userId, final String uploadId, final String operateType, @Nullable final String formToken, @Nullable final String formRequest, UploadItem uploadItem, StockFormEntity formEntity);

    UploadItem createTaskByUploadItem(final long userId, UploadItem item);

    void add(String operateType, @Nullable String formToken, @Nullable String formRequest, StockFormEntity formEntity);

    void pauseAll(boolean forcePause);

    void clearUploadRecords();

    void resumeAll(boolean force);

    void pause(UploadItem item, boolean forcePause);

    void resume(UploadItem item);

    void delete(List<UploadItem> uploadItems);

    void delete(UploadItem... uploadItems);

    void retry(UploadItem item);

    void onUserLogin();

    void onUserLogout();
}
