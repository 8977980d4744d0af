/*
 * Contract for the store of draft upload items: task lookup by id, deleting items, moving a
 * finished item out of the active list, adding and persisting new items, and building an item from
 * a form.
 */
package com.bralalix.newstudios.draft.v2.upload.provider;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.UploadCompleteBean;
import com.zalnenex.libs.task.Task;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.List;

public interface IDraftUploadProvider {

    Task<UploadCompleteBean, UploadState> findTaskByTaskId(String taskId);

    void deleteItemFromList(long uid, List<UploadItem> uploadItemList);

    void deleteItemFromList(long uid, UploadItem... uploadItems);

    void moveItemToDoneList(long uid, UploadItem uploadItem, UploadCompleteBean result);

    /**
     * The implementation adds uploadItem to memory but builds the persisted row from the other
     * arguments, not from the item.
     */
    void addItemToDoingList(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity form, UploadItem uploadItem);

    void saveUploadTask(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity form);

    UploadItem createUploadItem(String uploadId, String operateType, FormEntity form);

}
