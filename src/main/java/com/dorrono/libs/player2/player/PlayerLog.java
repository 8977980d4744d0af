package com.dorrono.libs.player2.player;

import android.util.Log;

/**
 * Debug log of the player views.
 */
public final class PlayerLog {
    private PlayerLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
