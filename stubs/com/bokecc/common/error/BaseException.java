package com.bokecc.common.error;

/**
 * Common base of the CC library's own exceptions (ErrorException carries an error type code,
 * StatusException a task status).
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }
}
