package com.bralalix.newstudios.draft.v2.upload.state;

import androidx.lifecycle.LiveData;

import com.bralalix.newstudios.draft.v2.upload.control.UploadStatusHolder;

/**
 * Outcome of a draft upload run for screens that show it (MainActivity's notification): true when
 * the uploads went through, false when one failed. Backed by UploadStatusHolder, which
 * DraftUploadControlImpl sets on the main thread; each outcome is delivered once.
 */
public final class DraftUploadEvents {

    private DraftUploadEvents() {
    }

    public static LiveData<Boolean> result() {
        return UploadStatusHolder.getUploadStatus();
    }
}
