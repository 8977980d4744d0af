/*
 * Self-side chat row that shows an article card. The constructor shows the card container and the
 * article card and hides the creator card, the stock card and the audio container. Each bind fills
 * the article card from the form data's article entry after the parent's avatar binding.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;

public class SelfMessageChatArticleViewHolderV2 extends SelfMessageChatViewHolderV2 {

    public SelfMessageChatArticleViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener,handleItemMessageListener);
        cardContainer.setVisibility(View.VISIBLE);
        // Stores the view that inflateCard returns, since bindVideoCard writes into this field.
        articleCard = inflateCard(articleCard);
        articleCard.setVisibility(View.VISIBLE);
        creatorCard.setVisibility(View.GONE);
        stockCard.setVisibility(View.GONE);
        audioContainer.setVisibility(View.GONE);

    }

    @Override
    public void onBindData(int position, ChatMessageWrapper data) {
        super.onBindData(position, data);

        IMMessageBean iMMessageBean = data.getMessageBean();
        IMMessageFormData formData = data.getFormData();
        // The parent binds the avatar without these checks, so they are made here before the card
        // is touched.
        if (iMMessageBean == null || formData == null) return;
        VideoCardBean videoCard = formData.getArticle();
        if (videoCard != null) {
            bindVideoCard(articleCard, videoCard);
            // Padding is recomputed only after an article was bound.
            updateContentPadding();
        }
    }

}
