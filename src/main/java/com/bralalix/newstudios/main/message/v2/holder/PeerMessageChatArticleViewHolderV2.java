/*
 * Peer-side chat row that shows an article card. The constructor makes the card container and the
 * article card visible and hides the creator and stock cards. Each bind then fills the article
 * card from the form data's article entry.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;

public class PeerMessageChatArticleViewHolderV2 extends PeerMessageChatViewHolderV2 {

    public PeerMessageChatArticleViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener,handleItemMessageListener);
        cardContainer.setVisibility(View.VISIBLE);
        // Assigns back the view that inflateCard returns, so that later binds use that instance.
        articleCard = inflateCard(articleCard);
        articleCard.setVisibility(View.VISIBLE);
        creatorCard.setVisibility(View.GONE);
        stockCard.setVisibility(View.GONE);

    }

    @Override
    public void onBindData(int position, ChatMessageWrapper data) {
        super.onBindData(position, data);
        IMMessageBean iMMessageBean = data.getMessageBean();
        IMMessageFormData formData = data.getFormData();
        // The parent may already have returned early, but that does not stop this method, so the
        // null checks are repeated here.
        if (iMMessageBean == null || formData == null) return;
        VideoCardBean videoCard = formData.getArticle();
        if (videoCard != null) {
            bindVideoCard(articleCard, videoCard);
            // Runs only when an article was bound; a null article leaves the card as it was.
            updateContentPadding();
        }
    }

}
