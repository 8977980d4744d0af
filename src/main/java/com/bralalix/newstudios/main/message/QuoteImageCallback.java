/*
 * Resolves a tap on a quoted video. The SDK looks up the quoted message, and if the first result
 * converts to a bean with content type 5, this callback opens it through handleVideoMessageClick.
 * Otherwise, or on error, it opens the quote from its own cloud data through openQuoteVideo. Both
 * outcomes run on the UI thread and are dropped if a later tap has changed clickSerial or the
 * activity is finishing or destroyed. Each path logs its source to GroupMediaPreviewLogger.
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

class QuoteImageCallback implements V2TIMValueCallback<List<V2TIMMessage>> {
    final MessageChatActivity activity;
    /**
     * Value of activity.clickSerial at the time of the tap; a mismatch means a newer tap has
     * replaced this request.
     */
    final int requestSerial;
    final NSIMQuoteCloudData quoteCloudData;
    final ImageView mediaView;

    QuoteImageCallback(MessageChatActivity activity, int requestSerial, NSIMQuoteCloudData quoteCloudData, ImageView mediaView) {
        this.activity = activity;
        this.requestSerial = requestSerial;
        this.quoteCloudData = quoteCloudData;
        this.mediaView = mediaView;
    }

    @Override
    public void onSuccess(List<V2TIMMessage> messages) {
        activity.runOnUiThread(() -> {
            if (requestSerial != activity.clickSerial || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Only the first returned message is used; a null or empty list counts as not found.
            V2TIMMessage firstMessage = (messages == null || messages.isEmpty()) ? null : messages.get(0);
            IMMessageBean quoteBean = firstMessage != null ? TencentIMManager.toMessageBean(firstMessage) : null;
            // A missing message, a failed conversion or any content type other than 5 takes the
            // fallback path logged as source=single_fallback.
            if (quoteBean == null || quoteBean.getContentType() != 5) {
                GroupMediaPreviewLogger.INSTANCE.logEvent(quoteCloudData.getMsgId(), "quote_target", "source=single_fallback");
                activity.openQuoteVideo(quoteCloudData, mediaView);
                return;
            }
            GroupMediaPreviewLogger.INSTANCE.logEvent(quoteCloudData.getMsgId(), "quote_target", "source=single_sdk");
            activity.handleVideoMessageClick(quoteBean, mediaView);
        });
    }

    @Override
    public void onError(int code, String desc) {
        activity.runOnUiThread(() -> {
            if (requestSerial != activity.clickSerial || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Errors are logged with the SDK code and description, then handled by the same
            // fallback as a non-matching message.
            GroupMediaPreviewLogger.INSTANCE.logEvent(quoteCloudData.getMsgId(), "quote_find_failed", "code=" + code + ",desc=" + desc);
            activity.openQuoteVideo(quoteCloudData, mediaView);
        });
    }
}
