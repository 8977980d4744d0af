/*
 * Debug logging helpers for floating tab scrolling: log writes only when ENABLED, stateName turns
 * scroll states into labels, and shouldLog rate-limits callers that keep their own last log time.
 */
package com.bralalix.newstudios.videodetail;

import android.os.SystemClock;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Debug logging for floating tab scroll events, active only when the tag
 * is loggable at DEBUG level.
 */
public final class FloatingTabScrollLogger {

    public static final String TAG = "FloatingTabScroll";

    /**
     * Read once when the class loads, so a later change of the log level is not seen by this
     * process.
     */
    public static final boolean ENABLED = Log.isLoggable(TAG, Log.DEBUG);

    public static final long SAMPLE_INTERVAL_MS = 48L;

    private FloatingTabScrollLogger() {
    }

    public static void log(String interaction, String details) {
        if (ENABLED) {
            Log.d(TAG, interaction + " " + details);
        }
    }

    public static long nowUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    public static String stateName(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                return "DRAGGING";
            case RecyclerView.SCROLL_STATE_SETTLING:
                return "SETTLING";
            case RecyclerView.SCROLL_STATE_IDLE:
            default:
                return "IDLE";
        }
    }

    public static boolean shouldLog(long lastLogUptimeMs, long nowUptimeMs, boolean important) {
        // Example: last log at 1000 and now 1040 gives 40 < 48, so it is skipped; at 1048 it logs.
        // A last time of 0 or less counts as never logged.
        return important
                || lastLogUptimeMs <= 0L
                || nowUptimeMs - lastLogUptimeMs >= SAMPLE_INTERVAL_MS;
    }
}
