/*
 * Public entry point for logging: init() builds the LogImpl singleton and caches it, and log()
 * stamps each record with the calling thread's id and the current time before handing it over.
 * Until init() runs, or after release(), every call is dropped silently because the cached
 * instance is null.
 */
package com.bokecc.common.log.impl;

public class LogManager2 {

    private static LogImpl instance;

    public static void setLogcatLevel(int level) {
        if (instance != null) {
            instance.setLogcatLevel(level);
        }
    }

    public static void log(int level, String stag, String message) {
        long threadid;
        long millisec;
        threadid = Thread.currentThread().getId();
        millisec = System.currentTimeMillis();
        // The timestamp is taken here, on the caller's thread, so the file shows when the record
        // was logged rather than when it was written.
        dispatch(threadid, millisec, level, stag, message);
    }

    public static void setFileLevel(int level) {
        if (instance != null) {
            instance.setFileLevel(level);
        }
    }

    private static void dispatch(long threadId, long timeMillis, int logcatPriority,
                             String stag, String message) {
        if (instance != null) {
            instance.write(threadId, timeMillis, logcatPriority, stag, message);
        }

    }

    public static void release() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public static void init() {
        LogImpl.init();
        // Read after LogImpl.init(), so a repeated init() caches the same instance again.
        instance = LogImpl.getInstance();
    }

}
