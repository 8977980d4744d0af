// Stand-in for the JPush SDK (not served here): there is no push service here, so init, stop and
// resume do nothing and the registration id is always empty.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }
}
