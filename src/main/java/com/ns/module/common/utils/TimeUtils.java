package com.ns.module.common.utils;

import java.util.Calendar;

/**
 * Time helpers for timestamps in seconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The start (00:00:00 local time) of the day that holds the given time, both in seconds.
     */
    public static long startOfDay(long timestampSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampSeconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }
}
