/*
 * Holds the mutable state of one upload task: progress, speed and a verifying flag. The factories
 * read the state from a task or a task delegate and fall back to a fresh zeroed instance, so
 * callers never receive null. clone gives a field-by-field copy.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import androidx.annotation.NonNull;

import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.Task;

public class UploadState implements Cloneable {
    /**
     * Volatile so that a value written by one thread is visible to readers on other threads.
     */
    private volatile long progress;
    private long speed;
    private boolean verifying;

    /**
     * The fallback object is not stored back into the task, so each call on a task without state
     * returns a new, separate instance.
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

    public long getProgress() {
        return this.progress;
    }

    public long getSpeed() {
        return this.speed;
    }

    public boolean isVerifying() {
        return this.verifying;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setVerifying(boolean verifying) {
        this.verifying = verifying;
    }

    @Override
    public UploadState clone() {
        try {
            return (UploadState) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new UploadState();
        }
    }
}
