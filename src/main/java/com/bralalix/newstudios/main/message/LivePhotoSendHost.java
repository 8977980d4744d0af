/*
 * Adapts the activity to the host interface that the live-photo send controller calls back into.
 * It answers whether the chat is inactive and dispatches the local message as soon as it exists.
 * It posts list updates when the message changes, performs the actual send with progress, and
 * shows a failure toast unless the activity is finishing.
 */
package com.bralalix.newstudios.main.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;

class LivePhotoSendHost implements NSIMLivePhotoSendController.Host {
    final MessageChatActivity activity;

    LivePhotoSendHost(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isInactive() {
        return activity.isChatInactive();
    }

    @Override
    public void onLocalMessageCreated(@NonNull IMMessageBean bean) {
        TencentIMManager.getInstance().dispatchMessage(bean);
    }

    @Override
    public void onMessageChanged(@NonNull IMMessageBean bean, @Nullable V2TIMMessage previousMessage) {
        // The flag passed is whether a previous message existed for this bean.
        activity.postMessageUpdate(bean, previousMessage != null);
    }

    @Override
    public void sendPreparedMessage(@NonNull IMMessageBean bean) {
        // Picture beans flagged sendFailed are not sent; any other bean type always goes to
        // sendMessageWithProgress.
        if (bean instanceof IMPictureMessageBean) {
            if (((IMPictureMessageBean) bean).sendFailed) {
                return;
            }
        }
        // Each progress value is written into the message and its list item is refreshed; the
        // final outcome goes to the resolver from createSendDoneResolver.
        TencentIMManager.getInstance().sendMessageWithProgress(bean, activity.isSendingAllowed(), (message, progress) -> {
            message.setSendProgress(progress);
            activity.refreshMessageItem(message);
        }).done(activity.createSendDoneResolver(bean));
    }

    @Override
    public void showSendFailed() {
        if (activity.isFinishing()) {
            return;
        }
        activity.showToast("\u5b9e\u51b5\u56fe\u7247\u53d1\u9001\u5931\u8d25");
    }
}
