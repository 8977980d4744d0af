/*
 * Self-side chat row that shows a stock card. The constructor shows the card container and the
 * stock card and hides the article card, the creator card and the audio container. Each bind fills
 * the stock card from the form data's stock entry once the parent has bound the avatar.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;

import com.ns.module.common.bean.StockBean;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2;
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;

public class SelfMessageChatStockViewHolderV2 extends SelfMessageChatViewHolderV2 {

    public SelfMessageChatStockViewHolderV2(View itemView, OnMessageChaClickListenerV2 clickListener, OnMessageChatHandleItemListenerV2 handleItemMessageListener) {
        super(itemView, clickListener,handleItemMessageListener);
        cardContainer.setVisibility(View.VISIBLE);
        articleCard.setVisibility(View.GONE);
        creatorCard.setVisibility(View.GONE);
        // Reassigns the field to the view that inflateCard returns, which bindStockCard fills
        // later.
        stockCard= inflateCard(stockCard);
        stockCard.setVisibility(View.VISIBLE);
        audioContainer.setVisibility(View.GONE);

    }

    @Override
    public void onBindData(int position, ChatMessageWrapper data) {
        super.onBindData(position, data);

        IMMessageBean iMMessageBean = data.getMessageBean();
        IMMessageFormData formData = data.getFormData();
        // The parent binds the avatar without checks, so the bean and form data are checked here.
        if (iMMessageBean == null || formData == null) return;
        StockBean stockBean = formData.getStock();
        if (stockBean != null) {
            // Binding and padding happen only when a stock entry exists.
            bindStockCard(stockCard, stockBean);
            updateContentPadding();

        }
    }

}
