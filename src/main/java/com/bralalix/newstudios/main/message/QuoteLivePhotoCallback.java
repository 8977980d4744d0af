/*
 * Resolves a tap on a quoted live photo. The SDK looks up the quoted message, and if the first
 * result converts to a bean that is a live photo, it opens through handleLivePhotoMessageClick.
 * Otherwise, or on error, the quote opens from its cloud data through openQuoteVideo. Results run
 * on the UI thread and are ignored once clickSerial has moved on or the activity is finishing or
 * destroyed.
 */
package com.bralalix.newstudios.main.message;

import android.widget.ImageView;

import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.group.GroupMediaPreviewLogger;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;

import java.util.List;

class QuoteLivePhotoCallback implements V2TIMValueCallback<List<V2TIMMessage>> {

    final MessageChatActivity activity;
    /**
     * Value of activity.clickSerial when the tap happened; any later tap changes clickSerial and
     * makes this result stale.
     */
    final int requestSerial;
    final NSIMQuoteCloudData quoteCloudData;
    final ImageView mediaView;

    QuoteLivePhotoCallback(MessageChatActivity activity, int requestSerial, NSIMQuoteCloudData quote, ImageView mediaView) {
        this.activity = activity;
        this.requestSerial = requestSerial;
        this.quoteCloudData = quote;
        this.mediaView = mediaView;
    }

    @Override
    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestSerial != activity.clickSerial || activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // Only the first returned message counts; a null or empty list is treated as not
                // found.
                V2TIMMessage firstMessage = v2TIMMessages == null || v2TIMMessages.isEmpty() ? null : v2TIMMessages.get(0);
                IMMessageBean quoteBean = firstMessage != null ? TencentIMManager.toMessageBean(firstMessage) : null;
                // A missing message, a failed conversion or a bean that isn't a live photo falls
                // back to the cloud data, and no log event is written on this path.
                if (quoteBean == null || !quoteBean.isLivePhoto()) {
                    activity.openQuoteVideo(quoteCloudData, mediaView);
                    return;
                }
                GroupMediaPreviewLogger.INSTANCE.logEvent(quoteCloudData.getMsgId(), "quote_target", "source=single_sdk");
                activity.handleLivePhotoMessageClick(quoteBean, mediaView);
            }
        });
    }

    @Override
    public void onError(int code, String desc) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestSerial != activity.clickSerial || activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // The SDK error code and description are logged before the same fallback runs.
                GroupMediaPreviewLogger.INSTANCE.logEvent(quoteCloudData.getMsgId(), "quote_find_failed", "code=" + code + ",desc=" + desc);
                activity.openQuoteVideo(quoteCloudData, mediaView);
            }
        });
    }
}
