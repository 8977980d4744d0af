// Stand-in for the Sensors Analytics SDK (not added here; its Gradle plugin inserted these calls into the code):
// push and notification tracking. No analytics are collected here, so each does nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PushAutoTrackHelper {
    private PushAutoTrackHelper() {
    }

    public static void trackJPushAppOpenNotification(String extras, String title, String content, String appPushChannel) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
    }

    public static void onNotify(NotificationManager manager, String tag, int id, Notification notification) {
    }
}
