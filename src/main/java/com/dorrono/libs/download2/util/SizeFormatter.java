package com.dorrono.libs.download2.util;

import java.util.Locale;

/**
 * Formats a byte count (a download speed per second) for display: "512B", "1.5KB", "2.0MB",
 * "1.2GB".
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes < 1024) {
            return Math.max(0, bytes) + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
