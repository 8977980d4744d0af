// Stand-in for the CC (bokecc) common SDK library (not served here): the base of the SDK's own exceptions,
// which the first commit's ErrorException and StatusException extend.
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
