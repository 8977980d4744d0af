/*
 * NSTaskError subclasses that each set a fixed numeric code from ErrorCodes, 1 through 6, in their
 * constructor. Because the base constructors are private, only the nested classes can extend
 * UploadError, and each calls the no-argument one. Callers can tell the kinds apart by
 * getErrorCode or by type. setErrorCode can change the code after construction.
 */
package com.ns.module.common.upload.core.video;

import com.zalnenex.libs.task.NSTaskError;

public class UploadError extends NSTaskError {
    public static final class ErrorCodes {
        public static final int LOCAL_ERROR = 1;
        public static final int TOKEN_EXPIRED = 2;
        public static final int WAIT_NETWORK = 3;
        public static final int WAIT_WIFI = 4;
        public static final int SERVER_ERROR = 5;
        public static final int FILE_ERROR = 6;
    }

    /**
     * Protected so the nested subclasses can assign their code directly.
     */
    protected int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    private UploadError() {
    }

    private UploadError(String message) {
        super(message);
    }

    public static final class LocalError extends UploadError {
        public LocalError() {
            errorCode = ErrorCodes.LOCAL_ERROR;
        }
    }

    public static final class TokenError extends UploadError {
        public TokenError() {
            errorCode = ErrorCodes.TOKEN_EXPIRED;
        }
    }

    public static final class WaitNetworkError extends UploadError {
        public WaitNetworkError() {
            errorCode = ErrorCodes.WAIT_NETWORK;
        }
    }

    public static final class WaitWiFiError extends UploadError {
        public WaitWiFiError() {
            errorCode = ErrorCodes.WAIT_WIFI;
        }
    }

    public static final class ServerError extends UploadError {
        public ServerError() {
            errorCode = ErrorCodes.SERVER_ERROR;
        }
    }

    public static final class FileError extends UploadError {
        public FileError() {
            errorCode = ErrorCodes.FILE_ERROR;
        }
    }
}
