/*
 * Finds the last message of a group conversation that GroupTipsFilter allows to be shown, for when
 * the conversation's own last message is filtered out. resolveLastMessage pages backward through
 * history via GroupChatService on a callback. It caches the outcome per group id, together with
 * the key of the anchor message it started from, and runs onResolved once the cache is written.
 * peekLastMessage and getSortTimestamp only read that cache. An entry counts only while the
 * conversation's last message keeps the same key; invalidate drops it and raises the group's
 * version. The three maps are touched only under the instance lock, while callbacks run outside
 * it.
 */
package com.bralalix.newstudios.main.message.group;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.bean.IMConversationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GroupLastMessageResolver
 *
 * 说明：
 * 1. 群会话最后一条消息补拉与过滤缓存。
 */
public final class GroupLastMessageResolver {
    private static final GroupLastMessageResolver INSTANCE = new GroupLastMessageResolver();
    /**
     * Up to MAX_PAGES pages of PAGE_SIZE each, so at most 4 x 50 = 200 older messages are scanned
     * per resolve.
     */
    private static final int PAGE_SIZE = 50;
    private static final int MAX_PAGES = 4;

    /**
     * Pairs the anchor key with the result. message is null when nothing displayable was found,
     * and that entry still stops a refetch for the same anchor.
     */
    private static final class ResolvedEntry {
        final String anchorIdentity;
        final V2TIMMessage message;

        ResolvedEntry(String anchorIdentity, @Nullable V2TIMMessage message) {
            this.anchorIdentity = anchorIdentity;
            this.message = message;
        }
    }

    private final Map<String, ResolvedEntry> resolvedByGroup = new HashMap<>();
    /**
     * Group ids with a fetch in flight, so concurrent resolves start only one request chain per
     * group.
     */
    private final Set<String> pendingGroups = new HashSet<>();
    /**
     * Groups never invalidated read as version 0; invalidate increments the counter.
     */
    private final Map<String, Long> versionByGroup = new HashMap<>();

    public static GroupLastMessageResolver getInstance() {
        return INSTANCE;
    }

    public synchronized long getVersion(@Nullable String groupId) {
        Long version = versionByGroup.get(groupId);
        return version == null ? 0L : version;
    }

    @Nullable
    public synchronized V2TIMMessage peekLastMessage(@Nullable IMConversationBean bean) {
        // Non-group conversations bypass filtering and return their raw last message; a null bean
        // returns null.
        if (bean == null || !bean.isGroupConversation()) {
            return bean == null ? null : bean.getLastMessage();
        }
        V2TIMMessage anchorMessage = bean.getLastMessage();
        if (GroupTipsFilter.shouldDisplay(anchorMessage)) {
            return anchorMessage;
        }
        ResolvedEntry entry = resolvedByGroup.get(bean.getPeerId());
        if (entry == null || anchorMessage == null) {
            return null;
        }
        // An entry cached for an older anchor is stale once a newer last message arrives, so this
        // returns null until a new resolve finishes.
        return TextUtils.equals(entry.anchorIdentity, messageKey(anchorMessage)) ? entry.message : null;
    }

    @Nullable
    public V2TIMMessage resolveLastMessage(@Nullable IMConversationBean bean, @Nullable Runnable onResolved) {
        if (bean == null || !bean.isGroupConversation()) {
            return bean == null ? null : bean.getLastMessage();
        }
        V2TIMMessage anchorMessage = bean.getLastMessage();
        if (GroupTipsFilter.shouldDisplay(anchorMessage)) {
            return anchorMessage;
        }

        String groupId = bean.getPeerId();
        if (TextUtils.isEmpty(groupId) || anchorMessage == null) {
            return null;
        }

        String anchorIdentity = messageKey(anchorMessage);
        boolean shouldFetch;
        // The cache check and the pending mark happen under one lock. A second caller finds add
        // returning false and returns null instead of starting a duplicate fetch.
        synchronized (this) {
            ResolvedEntry entry = resolvedByGroup.get(groupId);
            if (entry != null && TextUtils.equals(entry.anchorIdentity, anchorIdentity)) {
                return entry.message;
            }
            shouldFetch = pendingGroups.add(groupId);
        }
        if (!shouldFetch) {
            return null;
        }

        // Returns null at once; after onResolved runs, the found message can be read through
        // peekLastMessage or a later resolve.
        fetchHistoryPage(groupId, anchorMessage, anchorIdentity, 0, onResolved);
        return null;
    }

    /**
     * getSortTimestamp
     *
     * 说明：
     * 1. 取当前可展示的最后一条消息时间与草稿时间中的较大值。
     */
    public long getSortTimestamp(@Nullable IMConversationBean bean) {
        if (bean == null) {
            return -1;
        }
        // Stays -1 when there is neither a displayable message nor a draft. Example: a message at
        // 100 and a draft at 120 give 120.
        long timestamp = -1;
        V2TIMMessage peekMessage = peekLastMessage(bean);
        if (peekMessage != null) {
            timestamp = peekMessage.getTimestamp();
        }
        V2TIMConversation conversation = bean.getConversation();
        // The draft time counts only when the draft text is non-empty.
        if (conversation != null && !TextUtils.isEmpty(conversation.getDraftText())) {
            timestamp = Math.max(timestamp, conversation.getDraftTimestamp());
        }
        return timestamp;
    }

    public synchronized void invalidate(@Nullable String groupId) {
        resolvedByGroup.remove(groupId);
        // Clearing the pending mark lets the next resolve start a new fetch.
        pendingGroups.remove(groupId);
        // Example: a group at version 2 becomes 3.
        versionByGroup.put(groupId, getVersion(groupId) + 1L);
    }

    // 向前分页拉取历史消息，最多 MAX_PAGES 页，找到第一条可展示的消息即缓存
    private void fetchHistoryPage(@Nullable String groupId,
                                  V2TIMMessage cursor,
                                  String anchorIdentity,
                                  int pageIndex,
                                  @Nullable Runnable onResolved) {
        GroupChatService.getInstance().loadOlderMessages(groupId, PAGE_SIZE, cursor, (list, error) -> {
            if (error != null) {
                // A failed page caches a null result, so the same anchor is not fetched again
                // until invalidate.
                cacheResolved(groupId, anchorIdentity, null, onResolved);
                return;
            }

            int size = list == null ? 0 : list.size();
            List<V2TIMMessage> older = new ArrayList<>();
            if (list != null) {
                for (V2TIMMessage candidate : list) {
                    // Only messages strictly older than the cursor are kept, which drops the
                    // cursor itself if the page includes it.
                    if (candidate != null && compareMessages(candidate, cursor) < 0) {
                        older.add(candidate);
                    }
                }
            }
            // Sorted newest first, so the first displayable candidate is the most recent one.
            older.sort((left, right) -> compareMessages(right, left));
            for (V2TIMMessage candidate : older) {
                if (GroupTipsFilter.shouldDisplay(candidate)) {
                    cacheResolved(groupId, anchorIdentity, candidate, onResolved);
                    return;
                }
            }

            // Stops when the page came back shorter than PAGE_SIZE, nothing older was returned, or
            // this was page index 3. Pages 0 to 3 mean four requests at most.
            if (size < PAGE_SIZE || older.isEmpty() || pageIndex + 1 >= MAX_PAGES) {
                cacheResolved(groupId, anchorIdentity, null, onResolved);
                return;
            }
            // The oldest kept message becomes the cursor for the next page.
            V2TIMMessage nextCursor = older.get(older.size() - 1);
            fetchHistoryPage(groupId, nextCursor, anchorIdentity, pageIndex + 1, onResolved);
        });
    }

    private void cacheResolved(@Nullable String groupId,
                               String anchorIdentity,
                               @Nullable V2TIMMessage resolvedMessage,
                               @Nullable Runnable onResolved) {
        synchronized (this) {
            resolvedByGroup.put(groupId, new ResolvedEntry(anchorIdentity, resolvedMessage));
            pendingGroups.remove(groupId);
        }
        // Runs only after the lock is released.
        if (onResolved != null) {
            onResolved.run();
        }
    }

    /**
     * When msgID is empty, seq, timestamp and sender are joined with colons; a null message gives
     * "".
     */
    private static String messageKey(@Nullable V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        if (!TextUtils.isEmpty(message.getMsgID())) {
            return message.getMsgID();
        }
        return message.getSeq() + ":" + message.getTimestamp() + ":" + message.getSender();
    }

    private static int compareMessages(V2TIMMessage left, V2TIMMessage right) {
        // Sequence numbers decide only when both are positive and differ; otherwise timestamps,
        // then the key string, break the tie. Example: seq 0 against seq 5 falls through to
        // timestamps.
        if (left.getSeq() > 0 && right.getSeq() > 0 && left.getSeq() != right.getSeq()) {
            return Long.compare(left.getSeq(), right.getSeq());
        }
        if (left.getTimestamp() != right.getTimestamp()) {
            return Long.compare(left.getTimestamp(), right.getTimestamp());
        }
        return messageKey(left).compareTo(messageKey(right));
    }
}
