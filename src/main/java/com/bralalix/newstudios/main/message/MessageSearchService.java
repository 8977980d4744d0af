/*
 * Searches instant-messaging history by keyword through the V2TIM SDK, either across all
 * conversations or inside one, and also pages through the full conversation list. Searches start
 * in the cloud. The page callbacks in this package call back into searchCloudPage or
 * searchCloudInConversationPage for each further page. They call the local page methods when a
 * cloud page fails before anything was collected. Results gather in one list passed through every
 * page, then NoteDraftStore refreshes the found messages before muted ones are filtered out. Each
 * search or load method reports once through a Result callback, with a null value on failure.
 */
package com.bralalix.newstudios.main.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.bralalix.newstudios.main.message.instantmsg.IMException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageSearchService {
    private static final MessageSearchService INSTANCE = new MessageSearchService();
    private static final int CONVERSATION_PAGE_SIZE = 100;
    private static final int MESSAGE_PAGE_SIZE = 100;
    private static final long CLOUD_PAGE_DELAY_MS = 550L;

    /**
     * Shared with the page callbacks so that delayed follow-up cloud requests run on the main
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Single-shot result. A null value with an exception signals failure; success passes the
     * value, with a null exception in these paths.
     */
    public interface Result<T> {
        void onResult(T value, Exception exception);
    }

    /**
     * Keyword matches in one conversation: the messages the SDK returned, plus a count that can
     * exceed them when not every match was loaded.
     */
    public static final class SearchHit {
        private final String conversationID;
        private final int messageCount;
        private final List<V2TIMMessage> messages;

        SearchHit(V2TIMMessageSearchResultItem item) {
            this(item == null ? "" : item.getConversationID(),
                item == null ? 0 : item.getMessageCount(),
                item == null ? null : item.getMessageList());
        }

        private SearchHit(String conversationID, int messageCount, List<V2TIMMessage> messages) {
            this.conversationID = conversationID;
            // Copies the incoming list so later changes to the SDK's list don't alter the hit; a
            // null list becomes an empty one.
            this.messages = messages == null ? Collections.emptyList() : new ArrayList<>(messages);
            // The count is never below the number of loaded messages, so messageCount -
            // messages.size() in visibleCount cannot go negative.
            this.messageCount = Math.max(messageCount, this.messages.size());
        }

        /**
         * Combines hits for the same conversation, as when it shows up on several cloud pages,
         * keeping conversations in first-seen order. Messages are de-duplicated by message ID, and
         * the count is the largest one reported. For example, hits for c1 with counts 3 and 5 and
         * messages {a, b} and {b, c} give one hit with messages a, b, c and count 5.
         */
        static List<SearchHit> mergeByConversation(List<SearchHit> values) {
            Map<String, LinkedHashMap<String, V2TIMMessage>> messagesByConversation = new LinkedHashMap<>();
            Map<String, Integer> countsByConversation = new LinkedHashMap<>();
            for (SearchHit value : values) {
                LinkedHashMap<String, V2TIMMessage> messages = messagesByConversation.get(value.conversationID);
                if (messages == null) {
                    messages = new LinkedHashMap<>();
                    messagesByConversation.put(value.conversationID, messages);
                }
                Integer previousCount = countsByConversation.get(value.conversationID);
                countsByConversation.put(value.conversationID, Math.max(previousCount == null ? 0 : previousCount,
                    value.messageCount));
                for (V2TIMMessage message : value.messages) {
                    String key = message.getMsgID();
                    if (key == null || key.isEmpty()) {
                        // Messages without an ID are keyed by sender, timestamp and sequence, so
                        // repeated copies across pages still collapse into one entry.
                        key = message.getSender() + ":" + message.getTimestamp() + ":" + message.getSeq();
                    }
                    // Putting an existing key again replaces the message but keeps its first
                    // position in the LinkedHashMap.
                    messages.put(key, message);
                }
            }

            List<SearchHit> hits = new ArrayList<>();
            for (Map.Entry<String, LinkedHashMap<String, V2TIMMessage>> entry : messagesByConversation.entrySet()) {
                // The constructor raises the count again if the merged list is longer than any
                // single reported count.
                hits.add(new SearchHit(entry.getKey(), countsByConversation.get(entry.getKey()),
                    new ArrayList<V2TIMMessage>(entry.getValue().values())));
            }
            return hits;
        }

        public String getConversationID() {
            return conversationID;
        }

        /**
         * searchHits calls this only after NoteDraftStore.refreshMessages has completed for the
         * found messages.
         */
        public int getVisibleCount() {
            return visibleCount(NoteDraftStore::isMessageMuted);
        }

        public List<V2TIMMessage> getVisibleMessages() {
            return filterHidden(NoteDraftStore::isMessageMuted);
        }

        int visibleCount(HiddenMessageFilter filter) {
            // Matches that were counted but not loaded are treated as visible; only loaded
            // messages go through the filter. For example, a count of 5 with 3 loaded messages, 1
            // of them hidden, gives 5 - 3 + 2 = 4.
            return messageCount - messages.size() + filterHidden(filter).size();
        }

        private List<V2TIMMessage> filterHidden(HiddenMessageFilter filter) {
            List<V2TIMMessage> visibleMessages = new ArrayList<>();
            for (V2TIMMessage message : messages) {
                if (!filter.isHidden(message)) {
                    visibleMessages.add(message);
                }
            }
            return visibleMessages;
        }

        interface HiddenMessageFilter {
            boolean isHidden(V2TIMMessage message);
        }
    }

    public static MessageSearchService getInstance() {
        return INSTANCE;
    }

    private MessageSearchService() {
    }

    public void loadAllConversations(Result<List<V2TIMConversation>> callback) {
        loadConversationPage(0, new ArrayList<>(), callback);
    }

    /**
     * Fetches conversations 100 at a time from seq 0, appending to one shared list and recursing
     * with the returned seq.
     */
    private void loadConversationPage(long nextSeq, List<V2TIMConversation> conversations,
        Result<List<V2TIMConversation>> callback) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, CONVERSATION_PAGE_SIZE,
            new V2TIMValueCallback<V2TIMConversationResult>() {
                @Override
                public void onSuccess(V2TIMConversationResult result) {
                    if (result != null && result.getConversationList() != null) {
                        conversations.addAll(result.getConversationList());
                    }
                    long next = result == null ? 0 : result.getNextSeq();
                    // Ends on a null result, the SDK's finished flag, a zero next seq, or a seq
                    // that did not advance. The last check keeps the same page from being
                    // requested forever.
                    if (result == null || result.isFinished() || next == 0 || next == nextSeq) {
                        callback.onResult(conversations, null);
                    } else {
                        loadConversationPage(next, conversations, callback);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // A page error drops the conversations gathered so far and reports only the
                    // exception.
                    callback.onResult(null, new IMException(code, desc));
                }
            });
    }

    /**
     * After merging, only hits with at least one non-muted match are kept.
     */
    public void searchHits(String keyword, Result<List<SearchHit>> callback) {
        searchCloudByKeyword(keyword, (items, error) -> {
            if (items == null) {
                callback.onResult(null, error);
                return;
            }
            List<V2TIMMessage> messages = new ArrayList<>();
            for (SearchHit item : items) {
                messages.addAll(item.messages);
            }
            // Mute state is refreshed for every found message first, so the filter in the nested
            // callback works on current data.
            NoteDraftStore.refreshMessages(messages, () -> {
                List<SearchHit> hits = new ArrayList<>();
                for (SearchHit hit : SearchHit.mergeByConversation(items)) {
                    if (hit.getVisibleCount() > 0) {
                        hits.add(hit);
                    }
                }
                callback.onResult(hits, error);
            });
        });
    }

    public void searchMessagesInConversation(String conversationID, String keyword,
        Result<List<V2TIMMessage>> callback) {
        searchCloudInConversation(conversationID, keyword, (messages, error) -> {
            if (messages == null) {
                callback.onResult(null, error);
                return;
            }
            NoteDraftStore.refreshMessages(messages, () -> {
                List<V2TIMMessage> visibleMessages = new ArrayList<>();
                for (V2TIMMessage message : messages) {
                    if (!NoteDraftStore.isMessageMuted(message)) {
                        visibleMessages.add(message);
                    }
                }
                callback.onResult(visibleMessages, error);
            });
        });
    }

    private void searchCloudByKeyword(String keyword, Result<List<SearchHit>> callback) {
        // An empty or null keyword returns an empty list at once without calling the SDK.
        if (TextUtils.isEmpty(keyword)) {
            callback.onResult(Collections.emptyList(), null);
            return;
        }
        searchCloudPage(keyword, "", new ArrayList<>(), callback);
    }

    /**
     * Requests one cloud page of up to 100 matches from cursor, where an empty cursor means the
     * first page. KeywordSearchCallback decides whether to continue.
     */
    void searchCloudPage(String keyword, String cursor, List<SearchHit> hits, Result<List<SearchHit>> callback) {
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setKeywordList(Collections.singletonList(keyword));
        param.setKeywordListMatchType(0);
        param.setSearchCount(MESSAGE_PAGE_SIZE);
        param.setSearchCursor(cursor);

        V2TIMManager.getMessageManager().searchCloudMessages(param,
            new KeywordSearchCallback(this, hits, cursor, callback, keyword));
    }

    private void searchCloudInConversation(String conversationID, String keyword, Result<List<V2TIMMessage>> callback) {
        // Both the conversation ID and the keyword must be non-empty; otherwise an empty list is
        // returned with no SDK call.
        if (TextUtils.isEmpty(conversationID) || TextUtils.isEmpty(keyword)) {
            callback.onResult(Collections.emptyList(), null);
            return;
        }
        searchCloudInConversationPage(conversationID, keyword, "", new ArrayList<>(), callback);
    }

    void searchCloudInConversationPage(String conversationID, String keyword, String cursor, List<V2TIMMessage> messages,
        Result<List<V2TIMMessage>> callback) {
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setConversationID(conversationID);
        param.setKeywordList(Collections.singletonList(keyword));
        param.setKeywordListMatchType(0);
        param.setSearchCount(MESSAGE_PAGE_SIZE);
        param.setSearchCursor(cursor);

        V2TIMManager.getMessageManager().searchCloudMessages(param, new ConversationSearchCallback(this,
            messages, cursor, callback, conversationID, keyword));
    }

    /**
     * Flattens each result item's message list into messages, skipping null items and null lists.
     * A null result adds nothing.
     */
    void appendMessages(V2TIMMessageSearchResult result, List<V2TIMMessage> messages) {
        if (result == null || result.getMessageSearchResultItems() == null) {
            return;
        }
        for (V2TIMMessageSearchResultItem item : result.getMessageSearchResultItems()) {
            if (item != null && item.getMessageList() != null) {
                messages.addAll(item.getMessageList());
            }
        }
    }

    /**
     * Local search pages by index rather than by cursor, starting at 0 after a cloud failure. Each
     * page's items become SearchHits in the shared list.
     */
    void searchLocalHitPage(String keyword, int pageIndex, List<SearchHit> hits, Result<List<SearchHit>> callback) {
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setKeywordList(Collections.singletonList(keyword));
        param.setKeywordListMatchType(0);
        param.setPageSize(MESSAGE_PAGE_SIZE);
        param.setPageIndex(pageIndex);

        V2TIMManager.getMessageManager().searchLocalMessages(param,
            new V2TIMValueCallback<V2TIMMessageSearchResult>() {
                @Override
                public void onSuccess(V2TIMMessageSearchResult result) {
                    List<V2TIMMessageSearchResultItem> items = result == null ? null : result.getMessageSearchResultItems();
                    if (items != null) {
                        for (V2TIMMessageSearchResultItem item : items) {
                            hits.add(new SearchHit(item));
                        }
                    }
                    int total = result == null ? 0 : result.getTotalCount();
                    // Stops on an empty page or once the collected hits reach the reported total;
                    // otherwise asks for the next page index.
                    if (items == null || items.isEmpty() || hits.size() >= total) {
                        callback.onResult(hits, null);
                        return;
                    }
                    searchLocalHitPage(keyword, pageIndex + 1, hits, callback);
                }

                @Override
                public void onError(int code, String desc) {
                    callback.onResult(null, new IMException(code, desc));
                }
            });
    }

    void searchLocalMessagePage(String conversationID, String keyword, int pageIndex, List<V2TIMMessage> messages,
        Result<List<V2TIMMessage>> callback) {
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setConversationID(conversationID);
        param.setKeywordList(Collections.singletonList(keyword));
        param.setKeywordListMatchType(0);
        param.setPageSize(MESSAGE_PAGE_SIZE);
        param.setPageIndex(pageIndex);

        V2TIMManager.getMessageManager().searchLocalMessages(param,
            new V2TIMValueCallback<V2TIMMessageSearchResult>() {
                @Override
                public void onSuccess(V2TIMMessageSearchResult result) {
                    int previousSize = messages.size();
                    appendMessages(result, messages);
                    int total = result == null ? 0 : result.getTotalCount();
                    // Stops at the reported total or when a page adds no messages. This way a
                    // total larger than what the store returns cannot loop forever.
                    if (messages.size() >= total || messages.size() == previousSize) {
                        callback.onResult(messages, null);
                        return;
                    }
                    searchLocalMessagePage(conversationID, keyword, pageIndex + 1, messages, callback);
                }

                @Override
                public void onError(int code, String desc) {
                    callback.onResult(null, new IMException(code, desc));
                }
            });
    }
}
