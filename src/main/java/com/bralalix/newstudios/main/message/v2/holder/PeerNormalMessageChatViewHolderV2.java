/*
 * Peer-side row for plain messages. The constructor hides the card container. Each bind runs the
 * parent's avatar handling first and then hands the form data, which may be null, to the inherited
 * bindCards.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;

public class PeerNormalMessageChatViewHolderV2 extends PeerMessageChatViewHolderV2 {
    public PeerNormalMessageChatViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener,handleItemMessageListener);
        cardContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBindData(int position, ChatMessageWrapper data) {
        super.onBindData(position, data);
        // Runs even when the parent returned early for a missing bean or form data.
        bindCards(data.getFormData());
    }
}
