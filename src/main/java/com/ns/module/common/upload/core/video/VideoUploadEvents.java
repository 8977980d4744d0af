package com.ns.module.common.upload.core.video;

import androidx.lifecycle.LiveData;

import com.ns.module.common.utils.SingleLiveData;

/**
 * One-shot results of video uploads: true when an upload finished, false when it failed. The main
 * screen shows its upload notification for each value.
 */
public final class VideoUploadEvents {
    private static final SingleLiveData<Boolean> RESULT = new SingleLiveData<>();

    private VideoUploadEvents() {
    }

    public static LiveData<Boolean> result() {
        return RESULT;
    }

    /**
     * Called on the main thread once no upload is running or waiting for a retry: true when all
     * finished, false when one failed.
     */
    public static void notifyIdle(boolean success) {
        RESULT.setValue(success);
    }
}
