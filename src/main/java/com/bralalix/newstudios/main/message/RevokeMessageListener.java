/*
 * Marks a message as revoked when a revoke notice arrives. The change is posted to the message
 * list view so it runs on the UI thread. Nothing happens if the activity is finishing or the list
 * view is null.
 */
package com.bralalix.newstudios.main.message;

import android.view.View;

import com.bralalix.newstudios.main.message.instantmsg.OnRevokeMessageListener;

class RevokeMessageListener implements OnRevokeMessageListener {
    final MessageChatActivity activity;

    RevokeMessageListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRevokeMessage(String msgId) {
        if (activity.isFinishing()) {
            return;
        }
        View view = activity.messageList;
        if (view == null) {
            return;
        }
        view.post(() -> activity.markMessageRevoked(msgId));
    }
}
