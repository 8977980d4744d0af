package com.dorrono.libs.download2.util;

/**
 * Why a download failed. errorCode is stored with the task (DownloadTask.updateErrorCode);
 * UNKNOWN when the cause has no code of its own.
 */
public class NSDownloadException extends Exception {
    public static final int UNKNOWN = -1000;

    public final int errorCode;

    public NSDownloadException(String message) {
        this(UNKNOWN, message);
    }

    public NSDownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
