/*
 * Runs a keyword search over the messages of one conversation, which is fixed at construction. The
 * result goes to one registered callback. The callback field is read only when the search service
 * completes, so an outcome that arrives while it is null is dropped.
 */
package com.bralalix.newstudios.main.message.more;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.main.message.MessageSearchService;
import com.bralalix.newstudios.main.message.instantmsg.IMException;

import java.util.List;

/**
 * 历史聊天搜索的helper
 *
 */
public class MessageHistorySearchHelper {
    public static final String FROM = "历史记录搜索";
    private String conversationID;

    public MessageHistorySearchHelper(String conversationID) {
        this.conversationID = conversationID;
    }

    private SearchCallback callback;

    /**
     * 根据关键词搜索聊天信息
     */
    public void search(String key, String cursor) {
        // An empty or null key returns before the service is called, so neither callback method
        // fires.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        MessageSearchService.getInstance().searchMessagesInConversation(conversationID, key,
                (list, e) -> {
                    if (callback != null) {
                        if (e != null) {
                            // Only an IMException carries a numeric code. Any other exception is
                            // reported as -1 with its message.
                            int code = e instanceof IMException ? ((IMException) e).errorCode : -1;
                            callback.onError(code, e.getMessage());
                            return;
                        }
                        callback.onResult(list);
                    }

                });

    }

    /**
     * 设置搜索的回调
     */
    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * 控制并传递消息记录回调
     */
    public interface SearchCallback {
        /**
         * 搜索结果
         */
        void onResult(List<V2TIMMessage> messages);

        /**
         * 搜索失败
         *
         * @param code 错误码
         * @param msg  错误描述
         */
        void onError(int code, String msg);
    }

}
