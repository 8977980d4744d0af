/*
 * Peer-side chat row that shows a creator card. The constructor shows the card container and the
 * creator card and hides the article and stock cards. Each bind fills the creator card from the
 * form data's creator entry and its creator scheme.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.ns.module.common.bean.CreatorCardBean;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;

public class PeerMessageChatCreatorViewHolderV2 extends PeerMessageChatViewHolderV2 {

    public PeerMessageChatCreatorViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener,handleItemMessageListener);
        cardContainer.setVisibility(View.VISIBLE);
        articleCard.setVisibility(View.GONE);
        // Keeps the view that inflateCard returns, because the bind below writes into that
        // instance.
        creatorCard = inflateCard(creatorCard);
        creatorCard.setVisibility(View.VISIBLE);
        stockCard.setVisibility(View.GONE);

    }

    @Override
    public void onBindData(int position, ChatMessageWrapper data) {
        super.onBindData(position, data);
        IMMessageBean iMMessageBean = data.getMessageBean();
        IMMessageFormData formData = data.getFormData();
        // The parent's early return does not end this override, so the same null checks guard the
        // card binding.
        if (iMMessageBean == null || formData == null) return;
        CreatorCardBean creatorCardBean = formData.getCreator();
        if (creatorCardBean != null) {
            // The scheme travels with the bean, and padding is adjusted only after a card was
            // bound; a null creator leaves the card untouched.
            bindCreatorCard(creatorCard, creatorCardBean, formData.getCreatorScheme());
            updateContentPadding();
        }
    }

}
