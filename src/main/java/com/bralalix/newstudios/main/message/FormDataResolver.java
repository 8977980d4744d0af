/*
 * Applies the formatted display data of one message to the chat list once formatting finishes. The
 * update is scheduled through FrameUpdateScheduler on the message list. It is guarded by the load
 * generation and login account captured when the request started, so results from an older load or
 * from before an account switch don't overwrite the current list. Formatting failures are ignored
 * and the item keeps its existing content.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;

import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;

import me.galterix.utils.async.resolver.DirectResolver;

class FormDataResolver implements DirectResolver<IMMessageFormData, Object> {
    final MessageChatActivity activity;
    /**
     * Value of activity.loadGeneration when this request was made.
     */
    final int generation;
    final String account;
    final String msgId;
    final IMMessageBean messageBean;

    FormDataResolver(MessageChatActivity activity, int generation, String account, String msgId, IMMessageBean messageBean) {
        this.activity = activity;
        this.generation = generation;
        this.account = account;
        this.msgId = msgId;
        this.messageBean = messageBean;
    }

    @Override
    public Object resolve(IMMessageFormData iMMessageFormData) {
        // The checks run inside the scheduled task, so they compare against the generation and
        // account at the moment the update is applied.
        FrameUpdateScheduler.schedule(activity.messageList, () -> {
            // Skip results from an outdated load or a different logged-in account
            if (generation != activity.loadGeneration || !TextUtils.equals(account, TencentIMManager.getInstance().getLoginUserId())) {
                return;
            }
            activity.replaceMessageItem(msgId, messageBean, iMMessageFormData);
        });
        return null;
    }

    @Override
    public Object reject(Exception e) {
        return null;
    }
}
