/*
 * Handles push callbacks. On a notification tap it reports the open to the analytics SDK, clears
 * that notification, and publishes its title, content, extras and message id as a PushEventData on
 * PushEventBus. New registration ids are passed to PushManager for upload.
 */
package com.ns.module.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 极光推送回调：通知点击埋点，并把通知数据发往 [PushEventBus]
 */
class NSJPushMessageReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        PushAutoTrackHelper.trackJPushAppOpenNotification(
            message.notificationExtras,
            message.notificationTitle,
            message.notificationContent,
            null
        )

        // Only the tapped notification is removed, by its id; other notifications stay in the
        // tray.
        JPushInterface.clearNotificationById(context.applicationContext, message.notificationId)
        // The event is posted to the main looper, so the bus value is set on the UI thread
        // whatever thread this callback runs on.
        Handler(Looper.getMainLooper()).post {
            // The raw notification extras go in as url, and from is fixed to "push".
            PushEventBus.handleIntentEvent.value = PushEventData(
                from = "push",
                url = message.notificationExtras,
                messageId = message.msgId,
                title = message.notificationTitle,
                content = message.notificationContent
            )
        }
    }

    override fun onRegister(context: Context, registrationId: String) {
        super.onRegister(context, registrationId)
        // Runs after super, so the SDK's own handling happens first.
        PushManager.uploadRegId(registrationId)
    }
}
