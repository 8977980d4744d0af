/*
 * Checked exception for task failures. LimitedDispatcher reports stopped delegates with the
 * CanceledError subclass, and AbortedError is a further distinct subclass.
 */
package com.zalnenex.libs.task;

public class NSTaskError extends Exception {

    public NSTaskError() {
        super();
    }

    public NSTaskError(String message) {
        super(message);
    }

    public static class CanceledError extends NSTaskError {
        public CanceledError(String message) {
            super(message);
        }
    }

    public static class AbortedError extends NSTaskError {
        public AbortedError(String message) {
            super(message);
        }
    }
}
