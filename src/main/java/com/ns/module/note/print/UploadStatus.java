/*
 * Integer codes for an upload's stage, running from 1 for prepared through uploading and success
 * to 4 for failure.
 */
package com.ns.module.note.print;

import org.jetbrains.annotations.NotNull;

public final class UploadStatus {
    private UploadStatus() {
    }

    public static final int prepare = 1;
    public static final int uploading = 2;
    public static final int uploadSucceed = 3;
    public static final int uploadError = 4;
    @NotNull
    public static final UploadStatus INSTANCE = new UploadStatus();
}
