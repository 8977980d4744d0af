/*
 * Provides debug-only trace logging under one logcat tag, a process-wide session counter and a
 * helper that flattens values onto one log line.
 */
package com.bralalix.newstudios.ai.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

public final class SpeechTraceLog {
    private static final String TAG = "NS_SPEECH_TRACE";
    private static final AtomicLong NEXT_SESSION = new AtomicLong();

    private SpeechTraceLog() {}

    public static boolean isDebuggable(Context context) {
        // A null context counts as not debuggable, so logTrace prints nothing for it.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void logTrace(Context context, String event, String details) {
        if (!isDebuggable(context)) return;
        // Each line carries uptime milliseconds from elapsedRealtime and the calling thread name
        // ahead of the event and details.
        Log.i(TAG, "t=" + SystemClock.elapsedRealtime()
            + " thread=" + Thread.currentThread().getName()
            + " event=" + event
            + " " + details);
    }

    public static long nextSessionId() {
        // The counter starts at zero, so the first id is 1 and each call in the process gets a new
        // value.
        return NEXT_SESSION.incrementAndGet();
    }

    /**
     * Escapes line breaks and truncates long values to 1024 characters for single-line log output.
     */
    public static String sanitizeForLog(String value) {
        if (value == null) return "<null>";
        String sanitized = value.replace("\n", "\\n").replace("\r", "\\r");
        // The limit applies after escaping, so each line break adds one character to the counted
        // length.
        if (sanitized.length() > 1024) {
            return sanitized.substring(0, 1024) + "…[truncated]";
        }
        return sanitized;
    }
}
