/*
 * Contract for controlling draft uploads: adding from a form, building tasks from forms or stored
 * items, resuming, retrying, pausing, deleting, and reacting to login and logout.
 */
package com.bralalix.newstudios.draft.v2.upload.control;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.List;

public interface IDraftUploadControl {
    void init();

    void add(String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity formEntity);

    void resume(UploadItem uploadItem);

    /**
     * Either uploadItem or form supplies the upload fields; the implementation returns null when
     * no task is built.
     */
    UploadItem createTask(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, UploadItem uploadItem, FormEntity form);

    UploadItem createTaskByUploadItem(long uid, UploadItem uploadItem);

    void delete(UploadItem... uploadItems);

    void delete(List<UploadItem> uploadItemList);

    void retry(UploadItem uploadItem);

    void pause(UploadItem uploadItem, boolean forcePause);

    void resumeAll(boolean force);

    void pauseAll(boolean forcePause);

    void onUserLogin();

    void onUserLogout();
}
