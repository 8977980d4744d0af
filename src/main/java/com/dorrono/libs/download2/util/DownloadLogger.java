package com.dorrono.libs.download2.util;

import android.util.Log;

/**
 * Debug log of the download engine.
 */
public final class DownloadLogger {
    private DownloadLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
