/*
 * Handles each message pushed to the open chat. It marks the activity's result as changed and
 * ignores messages that are both cached and present in the list. It then waits for
 * resetSearchResult: on a cleared result it refreshes the chat. Otherwise it inserts an item built
 * from the notification summary, refreshes, and asks messageFetcher to format the message so
 * ReceivedFormDataResolver can swap in the formatted content.
 */
package com.bralalix.newstudios.main.message;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.extension.ListExtensionsKt;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;

class ReceiveMessageListener implements OnReceiveMessageListener {
    final MessageChatActivity activity;

    ReceiveMessageListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiceMessage(IMMessageBean msg) {
        // Messages without an SDK message are dropped before any state changes.
        final V2TIMMessage v2TIMMessage = msg.getTimMessage();
        if (v2TIMMessage == null) {
            return;
        }
        // Set before the duplicate check, so even an ignored duplicate marks the result as
        // changed.
        activity.setChangedResult();
        // Messages already known and shown in the list need no handling
        if (activity.messageCache.contains(msg) && activity.indexOfMessage(msg) >= 0) {
            return;
        }
        final Runnable task1 = () -> {
            if (activity.ui.isDestroyed()) {
                return;
            }
            // targetIndex is the last item and is valid only when the list is non-empty; with an
            // empty list this path neither refreshes nor clears the unread count.
            int targetIndex = activity.adapterItems.size() - 1;
            if (ListExtensionsKt.isValidIndex(activity.adapterItems, targetIndex)) {
                activity.onRefreshChat();
                TencentIMManager.getInstance().clearUnreadCount(activity.conversationId);
            }
        };
        final Runnable task2 = () -> {
            // The summary serves both as the item's interim text and as the key passed to
            // formatMessage.
            String bodyKey = IMNotificationHelper.getMessageSummary(v2TIMMessage);
            AdapterData item = activity.buildItem(msg, activity.buildTextContent(bodyKey));
            // Refresh only when insertAdapterData returns a non-negative index; the unread count
            // is cleared either way.
            if (activity.insertAdapterData(item) >= 0) {
                activity.onRefreshChat();
            }
            TencentIMManager.getInstance().clearUnreadCount(activity.conversationId);
            activity.messageFetcher.formatMessage(v2TIMMessage.getMsgID(), bodyKey)
                    .then(new ReceivedFormDataResolver(this, v2TIMMessage, msg));
        };
        activity.resetSearchResult().then(new ReceiveDispatchResolver(this, task1, task2));
    }
}
