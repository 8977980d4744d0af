package com.ns.module.common.utils;

/**
 * Unix timestamps in seconds. A stored value may have been written in milliseconds.
 */
public final class TimestampUtils {

    /** Values above this are taken as milliseconds (it is the year 5138 in seconds). */
    private static final long MILLIS_THRESHOLD = 100_000_000_000L;

    private TimestampUtils() {
    }

    /** The timestamp in seconds: a millisecond value is divided by 1000, a second value is kept. */
    public static long normalize(long timestamp) {
        return timestamp > MILLIS_THRESHOLD ? timestamp / 1000 : timestamp;
    }
}
