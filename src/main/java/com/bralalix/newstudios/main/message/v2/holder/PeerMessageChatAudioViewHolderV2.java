/*
 * Peer-side audio row. The constructor hides every card view, shows the audio container and
 * applies the light mask to the audio icon. Binding is inherited unchanged from
 * PeerMessageChatViewHolderV2.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;

public class PeerMessageChatAudioViewHolderV2 extends PeerMessageChatViewHolderV2 {

    public PeerMessageChatAudioViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener,handleItemMessageListener);
        cardContainer.setVisibility(View.GONE);
        articleCard.setVisibility(View.GONE);
        creatorCard.setVisibility(View.GONE);
        stockCard.setVisibility(View.GONE);
        audioContainer.setVisibility(View.VISIBLE);
        // Self-side audio rows use the dark mask instead.
        audioIcon.applyLightMaskColor();
    }

}
