// Stand-in for the CC (bokecc) common SDK library (not served here): facts about the device for request headers and logs:
// Android version, model, screen size, a per-process id; the client IP is not known here.
package com.bokecc.common.utils;

import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import java.util.UUID;

public final class SdkUtils {
    private static final String TAG = "SdkUtils";
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private SdkUtils() {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static String getClientIp() {
        return "";
    }

    /** The SDK's message to the user; logged here since no context is at hand. */
    public static void showMessage(String message, boolean longDuration) {
        Log.i(TAG, String.valueOf(message));
    }
}
