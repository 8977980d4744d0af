/*
 * A handle callers keep in order to call cancel or onResume on an upload.
 */
package com.bralalix.newstudios.shotlab.create;

/**
 * 上传任务句柄，用于取消/恢复上传
 */
public interface ShotlabReferenceUploadHandle {

    void cancel();

    void onResume();
}
