/*
 * Static logging facade in which every method passes a tag, the message and a fixed level number
 * to LogManager2.log. Lower numbers mean higher severity and pass more filters. The error, debug,
 * info and warn overloads that take a Class use its simple name as the tag and drop the message
 * when the class is null.
 */
package com.bokecc.common.log.impl;

public class Logger2 {

    /**
     * Throwing here also blocks construction through reflection.
     */
    private Logger2() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * With LogImpl's default thresholds, levels 1 to 4 reach the file and levels 1 to 5 reach
     * logcat.
     */
    static final int LEVEL_ERROR  = 1;
    static final int LEVEL_FATAL  = 2;
    static final int LEVEL_DEBUG  = 3;
    static final int LEVEL_INFO   = 4;
    static final int LEVEL_VERBOSE= 5;
    
    public static void debug(Class<?> clazz, String message) {
        if (clazz == null) {
            return;
        }
        debug(clazz.getSimpleName(), message);
    }

    private static void print(String stag, String msg, int level) {
        LogManager2.log(level, stag, msg);
    }

    public static void error(Class<?> clazz, String message) {
        if (clazz == null) {
            return;
        }
        error(clazz.getSimpleName(), message);
    }

    public static void info(Class<?> clazz, String message) {
        if (clazz == null) {
            return;
        }
        info(clazz.getSimpleName(), message);
    }

    public static void verbose(Class<?> clazz, String message) {
        verbose(clazz.getSimpleName(), message);
    }

    public static void debug(String stag, String message) {
        print(stag, message, LEVEL_DEBUG);
    }


    public static void warn(Class<?> clazz, String message) {
        if (clazz == null) {
            return;
        }
        warn(clazz.getSimpleName(), message);
    }

    public static void error(String stag, String message) {
        print(stag, message, LEVEL_ERROR);
    }

    public static void info(String stag, String message) {
        print(stag, message, LEVEL_INFO);
    }

    public static void verbose(String stag, String message) {
        print(stag, message, LEVEL_VERBOSE);
    }

    /**
     * warn uses LEVEL_FATAL, which LogImpl prints with Log.w.
     */
    public static void warn(String stag, String message) {
        print(stag, message, LEVEL_FATAL);
    }
}
