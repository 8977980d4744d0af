/*
 * Declares the storage side of stock uploads. It covers building UploadItems from form data,
 * keeping the doing and done lists, saving upload rows and form tokens, clearing and deleting
 * records per user, and finding registered tasks by id. StockUploadDataManager implements it.
 */
package com.bralalix.newstudios.stock.upload.provider;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.UploadCompleteBean;
import com.zalnenex.libs.task.Task;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.List;

import app.room.form.StockFormEntity;

public interface IStockUploadProvider {

    UploadItem createUploadItem(String uploadId, String operateType, StockFormEntity formEntity);

    /**
     * Adds the item to the in-progress list and saves the upload row built from the given form
     * values.
     */
    void addItemToDoingList(long userId, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, StockFormEntity formEntity, UploadItem uploadItem);

    void saveUploadTask(long userId, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, StockFormEntity formEntity);

    void updateUploadFormToken(long userId, String uploadId, String formToken);

    void moveItemToDoneList(long userId, UploadItem item);

    void clearUploadRecords(long userId, int type);

    /**
     * 删除任务
     */
    void deleteItemFromList(long userId, UploadItem... items);

    /**
     * 删除任务
     */
    void deleteItemFromList(long userId, List<UploadItem> itemList);

    Task<UploadCompleteBean, UploadState> findTaskByTaskId(String taskId);
}
