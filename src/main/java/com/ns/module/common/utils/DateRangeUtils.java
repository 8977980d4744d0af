package com.ns.module.common.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Pure date-math helpers.
 *
 * Days are compared using local wall-clock calendar dates, not raw 24h windows.
 */
public final class DateRangeUtils {

    private DateRangeUtils() {
    }

    /**
     * Converts a millisecond timestamp to the number of whole local calendar days since
     * a fixed epoch, so two timestamps can be compared by exact calendar-day difference.
     */
    private static long toEpochDay(long millis, TimeZone tz) {
        // Reads the date fields in tz, then rebuilds that date at UTC midnight. The difference
        // therefore counts calendar days, and a 23- or 25-hour DST day still counts as one.
        Calendar cal = Calendar.getInstance(tz);
        cal.setTimeInMillis(millis);
        // Normalize to a DST-free reference date in UTC so the division below is exact.
        Calendar reference = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() resets every field, including time of day, so only year, month and day reach the
        // result.
        reference.clear();
        reference.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return reference.getTimeInMillis() / 86400000L;
    }

    /**
     * Returns false when the switch is off; otherwise returns the negation of the flag
     * selected by {@code isLoginPlacement}.
     */
    public static boolean passesGate(boolean switchOn, boolean isLoginPlacement,
                                     boolean notLoggedInPlacement, boolean loggedInPlacement) {
        if (!switchOn) {
            return false;
        }
        return isLoginPlacement ? !notLoggedInPlacement : !loggedInPlacement;
    }

    /**
     * Whether at least {@code requiredDays} calendar days lie between {@code dayStartMillis}
     * and {@code nowMillis}, excluding the cases where {@code nowTimeMillis} equals
     * {@code dayStartMillis} or {@code lastSentMillis} falls inside that range.
     */
    public static boolean hasElapsedDays(long requiredDays, long dayStartMillis,
                                         long nowMillis, long nowTimeMillis,
                                         long lastSentMillis, TimeZone tz) {
        // A negative requiredDays, a non-positive start, or now before the start all fail. A
        // requiredDays of 0 passes on the same day.
        if (requiredDays < 0 || dayStartMillis <= 0 || nowMillis < dayStartMillis) {
            return false;
        }
        if (nowTimeMillis == dayStartMillis) {
            return false;
        }
        // The range is inclusive at both ends.
        if (lastSentMillis >= dayStartMillis && lastSentMillis <= nowMillis) {
            return false;
        }
        // For example, a start at 23:00 on one day and now at 01:00 the next day differ by 1,
        // though only two hours passed.
        return toEpochDay(nowMillis, tz) - toEpochDay(dayStartMillis, tz) >= requiredDays;
    }
}
