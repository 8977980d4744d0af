/*
 * Converts an IM SDK conversation into the app's IMConversationBean by handing it to the bean's
 * constructor, keeping no state of its own.
 */
package com.bralalix.newstudios.main.message.instantmsg;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.bralalix.newstudios.bean.IMConversationBean;

public final class ConversationConverter {

    public static IMConversationBean toBean(JoinedGroupConversationLoader.ImGateway gateway,
                                            V2TIMConversation conversation) {
        return new IMConversationBean(conversation);
    }
}
