/*
 * Receives the outcome of an asynchronous Boolean task and, if the chat screen that started it is
 * still current, hands the given messages to be marked read. The activity, the load generation and
 * the logged-in IM account are captured at creation. The callback compares them with the live
 * values and drops the result when any of them differs.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;

import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;

import java.util.List;

import me.galterix.utils.async.resolver.DoneResolver;

/** 异步结果回调，与当前详情页、加载轮次及登录账号绑定。 */
class AccountCheckResolver extends DoneResolver<Boolean> {
    final MessageChatActivity activity;
    final int generation;
    final String account;
    final List changed;

    AccountCheckResolver(MessageChatActivity activity, int generation, String account, List changed) {
        this.activity = activity;
        this.generation = generation;
        this.account = account;
        this.changed = changed;
    }

    @Override
    public void callback(Exception exception, Boolean result) {
        // All three staleness checks and the hand-off run in this UI-thread runnable, so they read
        // the activity's fields from the thread that updates the screen.
        activity.runOnUiThread(() -> {
            if (activity.ui.isDestroyed()) {
                // 详情页已销毁
                return;
            } else if (generation != activity.loadGeneration) {
                // 加载轮次已变化，丢弃旧结果
                return;
            } else if (!TextUtils.equals(account, TencentIMManager.getInstance().getLoginUserId())) {
                // 腾讯 IM 登录账号已变化，丢弃旧结果
                return;
            }
            ChatPrepareWorker.post(() -> activity.markMessagesRead(changed));
        });
    }
}
