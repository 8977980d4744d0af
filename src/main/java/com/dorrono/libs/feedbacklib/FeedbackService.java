package com.dorrono.libs.feedbacklib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

/**
 * Checks for feedback replies the user has not read: each queued run asks the feedback SDK for the
 * unread count, hands it to the subclass's callback and, when the subclass enables notifications
 * and there is something unread, shows one notification with the subclass's icon, texts and intent.
 */
public abstract class FeedbackService extends JobIntentService {

    private static final int JOB_ID = 0x66656564;
    private static final String CHANNEL_ID = "feedback";

    /** Told the unread count after each check. */
    public interface OnUnReadFeedbackCallback {
        void onUnReadFeedback(int count);
    }

    /** Creates the notification channel the unread notice is posted on. */
    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Feedback",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Queues one check on the service clz (a subclass declared in the manifest). */
    public static void enqueue(Context context, Class<?> clz, Intent intent) {
        enqueueWork(context, clz, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        int unread = FeedbackAPI.getFeedbackUnreadCount();
        OnUnReadFeedbackCallback callback = getUnReadFeedbackCallback();
        if (callback != null) {
            callback.onUnReadFeedback(unread);
        }
        if (unread > 0 && isNotificationEnabled()) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getIconRes())
                    .setTicker(getTickerTip())
                    .setContentTitle(getContentTitle())
                    .setContentIntent(getOpenIntent())
                    .setAutoCancel(true);
            NotificationManagerCompat.from(this).notify(JOB_ID, builder.build());
        }
    }

    @Nullable
    protected abstract OnUnReadFeedbackCallback getUnReadFeedbackCallback();

    protected abstract int getIconRes();

    @Nullable
    protected abstract String getTickerTip();

    @Nullable
    protected abstract String getContentTitle();

    @Nullable
    protected abstract PendingIntent getOpenIntent();

    protected abstract boolean isNotificationEnabled();
}
