/*
 * Process-wide observable flag: once no upload is unfinished, DraftUploadControlImpl sets it to
 * false if any item failed and true if none did.
 */
package com.bralalix.newstudios.draft.v2.upload.control;

import com.ns.module.common.utils.SingleLiveData;

public class UploadStatusHolder {
    private static final SingleLiveData<Boolean> mObservableDataForUpload = new SingleLiveData<>();

    public static SingleLiveData<Boolean> getUploadStatus() {
        return mObservableDataForUpload;
    }

    public static void setUploadSuccess(boolean isSuccess) {
        mObservableDataForUpload.setValue(isSuccess);
    }

}
