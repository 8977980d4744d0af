/*
 * ViewModel that holds the current folder upload task across configuration changes and shuts that
 * task down when the ViewModel is cleared.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class DndShareFolderUploadViewModel extends ViewModel {
    public static final int $stable = 8;
    @Nullable
    private DndShareUploader.UploadTask uploader;

    @Nullable
    public final DndShareUploader.UploadTask getUploader() {
        return uploader;
    }

    public final void setUploader(@Nullable DndShareUploader.UploadTask uploadtask) {
        uploader = uploadtask;
    }

    @Override
    protected void onCleared() {
        // Callbacks are detached first, then the upload is cancelled, then the reference is
        // dropped. A null uploader skips both calls.
        DndShareUploader.UploadTask uploadtask = uploader;
        if (uploadtask != null) {
            uploadtask.clearCallbacks();
        }
        uploadtask = uploader;
        if (uploadtask != null) {
            uploadtask.cancelUpload();
        }
        uploader = null;
    }
}
