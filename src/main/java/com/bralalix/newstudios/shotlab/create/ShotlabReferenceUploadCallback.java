/*
 * Reports upload progress, success or failure. The deprecated DefaultImpls.onProgress routes to
 * UploadCallbackUtils, whose final method is empty.
 */
package com.bralalix.newstudios.shotlab.create;

import org.jetbrains.annotations.NotNull;

/**
 * 参考图/视频上传回调
 */
public interface ShotlabReferenceUploadCallback {

    void onProgress(int progress);

    void onSuccess(@NotNull ShotlabReferenceUploadResult result);

    void onFailure(@NotNull String message);

    final class DefaultImpls {
        @Deprecated
        public static void onProgress(@NotNull ShotlabReferenceUploadCallback callback, int progress) {
            UploadCallbackUtils.dispatchProgress(callback, progress);
        }
    }
}
