/*
 * Writes debug messages to Android's Log.d, using event as the tag.
 */
package com.dorrono.libs.disposable;

import android.util.Log;

public class DisposableLog {
    public static void debug(String event, String text) {
        Log.d(event, text);
    }
}
