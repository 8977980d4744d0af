package com.bralalix.newstudios.main.message.instantmsg;

import com.bralalix.newstudios.bean.IMConversationBean;

import java.util.List;

public interface OnConversationListChangeListener {
    void onConversationsChanged(List<IMConversationBean> conversations);
    /**
     * Deletions carry only conversation ids, not beans.
     */
    void onConversationsDeleted(List<String> conversationIds);
}
