/*
 * Contract for steering uploads. It covers adding an upload from a form, creating tasks for new or
 * stored items, pausing, resuming and retrying one item or all of them, deleting items and
 * clearing records, and reacting to user login and logout. Items are passed as UploadItem, and
 * form data arrives as a FormEntity plus optional token and request strings.
 */
package com.bralalix.newstudios.transport.upload.dispatch;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.List;

public interface IUploadControl {
    public void init();

    public void add(String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity formEntity);

    void clearUploadRecords();

    UploadItem createTask(long userId, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, UploadItem uploadItem, FormEntity formEntity);

    UploadItem createTaskByUploadItem(long userId, UploadItem uploadItem);

    void delete(List<UploadItem> list);

    void delete(UploadItem... uploadItems);

    void onUserLogin();

    void onUserLogout();

    void pause(UploadItem uploadItem, boolean forcePause);

    void pauseAll(boolean forcePause);

    void resume(UploadItem uploadItem);

    void resumeAll(boolean force);

    void retry(UploadItem uploadItem);
}
