/*
 * A FeedbackService subclass that turns notifications off and supplies no icon, ticker, title,
 * open intent or unread callback. Each time the base class asks for the unread callback, it queues
 * start() to run again 120 seconds later on a static Handler. The service therefore restarts
 * itself repeatedly for as long as that callback keeps being requested.
 */
package com.ns.module.common.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.ns.module.common.utils.FeedbackUtils;
import com.dorrono.libs.feedbacklib.FeedbackService;

public class NewStudioFeedbackService extends FeedbackService {

    private static final int POLLING_INTERVAL_DEBUG = 10 * 1000;
    private static final int POLLING_INTERVAL = 120 * 1000;
    /**
     * new Handler() binds to the Looper of whichever thread first loads this class, so that thread
     * must have a Looper.
     */
    private static final Handler sHandler = new Handler();

    public static void start(Context context) {
        // Passes the application context, so the delayed restart holds no reference to a service
        // or activity context.
        FeedbackUtils.startFeedbackService(context.getApplicationContext(), NewStudioFeedbackService.class, new Intent());
    }

    @Nullable
    @Override
    protected OnUnReadFeedbackCallback getUnReadFeedbackCallback() {
        // Returning null registers no unread callback; the only effect of this call is to queue
        // the next start 120000 ms later.
        sHandler.postDelayed(() -> start(getApplicationContext()), POLLING_INTERVAL);
        return null;
    }

    @Override
    protected int getIconRes() {
        return 0;
    }

    @Nullable
    @Override
    protected String getTickerTip() {
        return null;
    }

    @Nullable
    @Override
    protected String getContentTitle() {
        return null;
    }

    @Nullable
    @Override
    protected PendingIntent getOpenIntent() {
        return null;
    }

    @Override
    protected boolean isNotificationEnabled() {
        return false;
    }
}
