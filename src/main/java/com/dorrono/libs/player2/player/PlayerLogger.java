package com.dorrono.libs.player2.player;

import android.util.Log;

/**
 * Debug log of the player.
 */
public final class PlayerLogger {
    private PlayerLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
