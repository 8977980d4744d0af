/*
 * Receives a page of history beans, turns them back into SDK messages in reversed order and has
 * ChatHistoryManager prepare them. It then hands the prepared result, converted back to beans, to
 * the loader's callback on the UI thread. The hand-off is dropped if a newer load has started, the
 * UI is destroyed or the logged-in account has changed.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.galterix.utils.async.resolver.DoneResolver;

class HistoryLoadCallback extends DoneResolver<List<IMMessageBean>> {
    final MessageChatActivity activity;
    final int generation;
    final String account;
    final LocalFirstHistoryLoader.Callback callback;

    HistoryLoadCallback(MessageChatActivity activity, int generation, String account, LocalFirstHistoryLoader.Callback callback) {
        this.activity = activity;
        this.generation = generation;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void callback(Exception error, List<IMMessageBean> result) {
        // A null result gives an empty list, so preparation still runs and the callback still
        // fires with the error.
        ArrayList<V2TIMMessage> messages = new ArrayList<>();
        if (result != null) {
            for (IMMessageBean msg : result) {
                messages.add(msg.getTimMessage());
            }
        }
        // The prepared list reaches toMessageBeans in this reversed order.
        Collections.reverse(messages);
        ChatHistoryManager.prepareMessages(messages, prepared -> activity.runOnUiThread(() -> {
            if (generation != activity.loadGeneration || activity.ui.isDestroyed()) {
                return;
            }
            if (!TextUtils.equals(account, TencentIMManager.getInstance().getLoginUserId())) {
                return;
            }
            // If preparation returned null with no upstream error, a new IllegalStateException is
            // reported so the failure doesn't complete with a null error; an upstream error is
            // passed through unchanged.
            callback.complete(activity.toMessageBeans(prepared), prepared == null && error == null ? new IllegalStateException("历史消息解析失败") : error);
        }));
    }
}
