/*
 * Base for rows of messages from the other party. It wraps the avatar view in a ChatAvatarBinder
 * whose clicks go to the click listener, and it refuses revoking. On bind it shows the avatar and
 * hides the failure icon and the loading progress. onContentReset calls recycle on the avatar
 * binder when the row's content is reset.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.ChatAvatarBinder;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;

public abstract class PeerMessageChatViewHolderV2 extends BaseMessageChatViewHolderV2 {
    private final ChatAvatarBinder avatarBinder;

    public PeerMessageChatViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener, handleItemMessageListener);
        // The lambda checks the listener for null, so rows built without a click listener ignore
        // avatar taps.
        avatarBinder = new ChatAvatarBinder(avatar, (userId, msgCode) -> {
            OnMessageChaClickListenerV2 listener = clickListener;
            if (listener != null) {
                listener.onUserClick(userId, msgCode);
            }
        });
    }

    @Override
    protected boolean canRevokeMessage() {
        return false;
    }

    @Override
    public void onBindData(int position, ChatMessageWrapper data) {
        super.onBindData(position, data);
        IMMessageBean iMMessageBean = data.getMessageBean();
        IMMessageFormData formData = data.getFormData();
        // Stops unless there is a bean and either form data or a muted bean; for example, a muted
        // bean with null form data still gets its avatar bound.
        if (iMMessageBean == null || (formData == null && !NoteDraftStore.isBeanMuted(iMMessageBean))) return;
        // The second argument is false here, while the self-side base passes true.
        avatarBinder.bind(iMMessageBean, false);
        failureIcon.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onContentReset() {
        avatarBinder.recycle();
    }
}
