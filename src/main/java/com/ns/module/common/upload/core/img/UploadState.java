/*
 * Task state holding the count of uploaded bytes. The progress listener in uploadPart clones it,
 * sets the new count and stores the copy on the delegate.
 */
package com.ns.module.common.upload.core.img;

import androidx.annotation.NonNull;

import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.Task;

/**
 * 图片上传任务状态。
 */
public class UploadState implements Cloneable {

    /**
     * volatile so a count written on the upload thread is visible to readers on other threads.
     */
    private volatile long uploadedBytes;

    /**
     * When the task has no state yet, this returns a new empty state without storing it on the
     * task.
     */
    @NonNull
    public static UploadState fromTask(@NonNull Task<?, UploadState> task) {
        UploadState state = task.getState();
        return state == null ? new UploadState() : state;
    }

    @NonNull
    public static UploadState fromDelegate(@NonNull INSTaskDelegate<UploadState> delegate) {
        UploadState state = delegate.getState();
        return state == null ? new UploadState() : state;
    }

    /**
     * Shallow copy; because the only field is a long, the copy is fully independent of the
     * original.
     */
    @Override
    protected UploadState clone() {
        try {
            return (UploadState) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new UploadState();
        }
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }
}
