/*
 * Row action callbacks keyed by adapter position, plus resend; whether write actions are enabled
 * is delegated to ChatActionPolicy.
 */
package com.bralalix.newstudios.main.message.v2;

public interface OnMessageChatHandleItemListenerV2 {

    void onHandleItemMessage(int position,int type);

    default boolean isMessageWriteActionEnabled() {
        return ChatActionPolicy.isWriteActionEnabled(this);
    }

    void onResendMessage(int position);
}
