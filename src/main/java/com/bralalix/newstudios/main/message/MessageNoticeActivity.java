/*
 * Shows the notification list under a fixed title and clears its pending system notifications
 * whenever the screen is opened.
 */
package com.bralalix.newstudios.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.R;

/**
 * Notification list built on BaseMessageListActivity. It fetches from ApiConfig.MSG_NOTIFICATION and
 * has message actions disabled.
 */
@Deprecated
public class MessageNoticeActivity extends BaseMessageListActivity {


    @Override
    protected void onLaunchStateChanged(int type) {

        // The launch type is ignored; the title is made visible and set to the notice string in
        // every case.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.notice);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also cleared in onNewIntent, because a reused instance receives a new intent without
        // passing through onCreate.
        IMNotificationHelper.clearChannelNotifications(MessageNoticeActivity.this, "notification");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IMNotificationHelper.clearChannelNotifications(MessageNoticeActivity.this, "notification");
    }

    @Override
    public boolean isReminderSource() {
        return false;
    }

    @Override
    public String getFirstPageUrl() {
        return ApiConfig.MSG_NOTIFICATION;
    }
}
