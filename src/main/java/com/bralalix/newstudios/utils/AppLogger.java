package com.bralalix.newstudios.utils;

import com.dorrono.libs.basiclib.Logger2;

/**
 * The app screens' log calls, written to Logger2 at the same levels.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void debug(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void info(String tag, String message) {
        Logger2.info(tag, message);
    }

    public static void log(String tag, String message) {
        Logger2.log(tag, message);
    }
}
