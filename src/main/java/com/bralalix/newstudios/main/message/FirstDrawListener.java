/*
 * Logs one first_draw chat event on the first draw of the message list's view tree, then
 * unregisters itself.
 */
package com.bralalix.newstudios.main.message;

import android.view.ViewTreeObserver;

/** 首绘观察器，首次绘制时记录 first_draw 事件。 */
class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    private boolean firstDrawDone;
    final MessageChatActivity activity;

    FirstDrawListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDraw() {
        // Guards against further onDraw calls that arrive before the posted removal has run.
        if (firstDrawDone) return;
        firstDrawDone = true;
        activity.logChatEvent("first_draw");
        // 投递到消息队列，在当前绘制回调之外移除监听。
        activity.messageList.post(() -> {
            // A dead observer throws on removal, so the removal is skipped once the observer is no
            // longer alive.
            if (activity.messageList.getViewTreeObserver().isAlive()) {
                activity.messageList.getViewTreeObserver().removeOnDrawListener(this);
            }
        });
    }
}
