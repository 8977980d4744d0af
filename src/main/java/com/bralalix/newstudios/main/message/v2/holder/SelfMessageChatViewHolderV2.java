/*
 * Base for rows of the user's own messages. It wires the avatar to the click listener the same way
 * the peer base does, and it allows revoking. On every bind it binds the avatar with true as the
 * second argument, without checking the bean or form data. It recycles the binder when the content
 * is reset.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.bralalix.newstudios.main.message.ChatAvatarBinder;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;

public abstract class SelfMessageChatViewHolderV2 extends BaseMessageChatViewHolderV2 {
    private final ChatAvatarBinder avatarBinder;

    public SelfMessageChatViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener,OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener,handleItemMessageListener);
        // A null click listener means avatar taps are dropped by the lambda's check.
        avatarBinder = new ChatAvatarBinder(avatar, (userId, msgCode) -> {
            OnMessageChaClickListenerV2 listener = clickListener;
            if (listener != null) {
                listener.onUserClick(userId, msgCode);
            }
        });

    }

    @Override
    protected boolean canRevokeMessage() {
        // Own messages answer true to the base holder's revoke hook; the peer base answers false.
        return true;
    }

    @Override
    public void onBindData(int position, ChatMessageWrapper data) {
        super.onBindData(position, data);
        avatarBinder.bind(data.getMessageBean(), true);
    }

    @Override
    public void onContentReset() {
        avatarBinder.recycle();
    }
}
