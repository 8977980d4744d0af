// Stand-in for the Sensors Analytics SDK (not added here; its Gradle plugin inserted these calls into the code):
// the SDK's logger; writes to logcat at info level.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

public final class SALog {
    private SALog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
