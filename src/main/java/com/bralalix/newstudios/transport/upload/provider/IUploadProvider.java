/*
 * Contract for a store of upload records. It builds an UploadItem from form data and keeps it in
 * per-user in-progress and finished lists backed by stored rows. It also moves or deletes items
 * and looks up the running task by its id.
 */
package com.bralalix.newstudios.transport.upload.provider;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.UploadCompleteBean;
import com.zalnenex.libs.task.Task;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;

import java.util.List;

public interface IUploadProvider {

    /**
     * In UploadProviderImp this only builds the item; nothing is listed or stored until
     * addItemToDoingList.
     */
    UploadItem createUploadItem(String uploadId, String operateType, FormEntity formEntity);

    void addItemToDoingList(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity formEntity, UploadItem uploadItem);

    void saveUploadTask(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity formEntity);

    void updateUploadFormToken(long uid, String uploadId, String formToken);

    void deleteItemFromList(long uid, List<UploadItem> uploads);

    void deleteItemFromList(long uid, UploadItem... uploads);

    void moveItemToDoneList(long uid, UploadItem upload);

    void clearUploadRecords(long uid, int state);

    Task<UploadCompleteBean, UploadState> findTaskByTaskId(String taskId);

}
