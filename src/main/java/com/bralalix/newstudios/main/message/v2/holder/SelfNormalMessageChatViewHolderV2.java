/*
 * Self-side row for plain messages. The constructor hides the card container and the audio
 * container. Each bind runs the parent's avatar binding and then passes the form data, which may
 * be null, to the inherited bindCards.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;

public class SelfNormalMessageChatViewHolderV2 extends SelfMessageChatViewHolderV2 {

    public SelfNormalMessageChatViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener,handleItemMessageListener);
        cardContainer.setVisibility(View.GONE);
        audioContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBindData(int position, ChatMessageWrapper data) {
        super.onBindData(position, data);
        // Card selection is left to the base class's bindCards.
        bindCards(data.getFormData());
    }

}
