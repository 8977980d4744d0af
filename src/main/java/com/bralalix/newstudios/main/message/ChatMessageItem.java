/*
 * Holds an immutable view of one IM SDK message: its id, summary key, timestamp, sequence number,
 * sort key, and the media fields copied from a converted bean. fromMessage builds an item straight
 * from an SDK message. withBatch copies an item and stamps it with a batch token, its sorted index
 * and the batch size. reorderByBatch uses those stamps to put a list of messages into sorted
 * order, and toMessageBean rebuilds a bean from the stored fields.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ChatMessageItem {
    public final V2TIMMessage message;
    public final String msgId;
    public final String key;
    public final long timestamp;
    public final long seq;
    public final MessageSortKey sortKey;
    public final int contentType;
    public final int videoWidth;
    public final int videoHeight;
    public final boolean livePhoto;
    /**
     * batch, count and index stay null, 0 and -1 until withBatch stamps the item.
     */
    public final Object batch;
    public final int count;
    public final int index;
    private ChatMessageItem(
            ChatMessageItem item,
            Object batch,
            int index,
            int count
    ) {
        message = item.message;
        msgId = item.msgId;
        key = item.key;
        timestamp = item.timestamp;
        seq = item.seq;
        contentType = item.contentType;
        videoWidth = item.videoWidth;
        videoHeight = item.videoHeight;
        livePhoto = item.livePhoto;
        sortKey = item.sortKey;
        this.batch = batch;
        this.index = index;
        this.count = count;
    }

    private ChatMessageItem(V2TIMMessage message, IMMessageBean bean) {
        this.message = message;
        msgId = message.getMsgID();

        timestamp = message.getTimestamp();
        seq = message.getSeq();
        key = IMNotificationHelper.getMessageSummary(message);
        contentType = bean.getContentType();
        videoWidth = bean.getVideoWidth();
        videoHeight = bean.getVideoHeight();
        livePhoto = bean.isLivePhoto();
        boolean group =
                !TextUtils.isEmpty(message.getGroupID());
        // Group messages with an empty id get a synthetic id of seq, timestamp and sender; seq 5,
        // timestamp 100 and sender "u1" give "5:100:u1", and a null sender gives "5:100:".
        sortKey = new MessageSortKey(
                group && TextUtils.isEmpty(msgId)
                        ? seq + ":" + timestamp + ":" + (message.getSender() == null ? "" : message.getSender())
                        : msgId,
                timestamp,
                seq,
                group
        );
        this.batch = null;
        this.index = -1;
        this.count = 0;
    }

    public static List<V2TIMMessage> reorderByBatch(
            List<V2TIMMessage> messages,
            Map<V2TIMMessage, ChatMessageItem> mapping
    ) {
        // An empty input returns an empty list rather than null.
        if (messages.isEmpty()) {
            return Collections.emptyList();
        }
        ChatMessageItem first = mapping.get(messages.get(0));
        // Returns null when the first message is unmapped or unbatched, or when the batch size
        // differs from the list size.
        if (first == null || first.batch == null || first.count != messages.size()) {
            return null;
        }
        V2TIMMessage[] ordered = new V2TIMMessage[messages.size()];
        for (V2TIMMessage message : messages) {
            ChatMessageItem item = mapping.get(message);
            // Rejects items from another batch, indexes out of range, or a slot already filled.
            // With list size equal to count, success means every slot is filled exactly once.
            if (item == null || item.batch != first.batch || item.index < 0
                    || item.index >= ordered.length || ordered[item.index] != null) {
                return null;
            }
            ordered[item.index] = message;
        }
        // The result is a fixed-size list backed by the array.
        return Arrays.asList(ordered);
    }

    public static ChatMessageItem fromMessage(V2TIMMessage message) {
        return new ChatMessageItem(message, TencentIMManager.toMessageBean(message));
    }

    public IMMessageBean toMessageBean() {
        // The bean is rebuilt from the message, then overridden with the values captured at
        // construction.
        IMMessageBean bean = new IMMessageBean(message);
        bean.setContentType(contentType);
        bean.setVideoWidth(videoWidth);
        bean.setVideoHeight(videoHeight);
        bean.setLivePhoto(livePhoto);
        return bean;
    }

    public ChatMessageItem withBatch(Object batch, int index, int count) {
        return new ChatMessageItem(this, batch, index, count);
    }
}
