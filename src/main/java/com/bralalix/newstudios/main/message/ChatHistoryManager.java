/*
 * Keeps a shared snapshot cache of recent chat history, looked up by login account and a
 * conversation key. Conversation updates, new-message events and loadLocalFirst all lead to
 * loadHistory. It registers a fetch with a revision string through beginFetch and, when allowed,
 * reads up to 20 older local messages from the IM SDK. prepareMessages converts those messages on
 * the background worker into ChatMessageItems stamped with their sorted positions, and
 * completeFetch stores the result under the request version. Callers either wait on the cache
 * through waitFor or read the current snapshot. The invalidate methods drop entries when messages
 * change.
 */
package com.bralalix.newstudios.main.message;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;


import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.bean.IMConversationBean;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.v2.format.MessageFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 聊天消息缓存和帮助类
 */
public final class ChatHistoryManager {
    /**
     * Shared by every method here; invalidation removes by conversation key alone, while reads and
     * fetches also pass the login account.
     */
    private static final ChatHistorySnapshotCache<ChatMessageItem> CACHE = new ChatHistorySnapshotCache<>(8, 30_000L);
    /**
     * Used to run avatar prefetch and to deliver loadLocalFirst results on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void clearCache() {
        CACHE.clear();
    }

    /**
     * 使消息所在会话的本地缓存失效
     */

    public static void invalidateForMessage(V2TIMMessage msg) {
        // A non-empty group id marks a group conversation keyed by that id; otherwise the key uses
        // the user id.
        invalidateConversation(!TextUtils.isEmpty(msg.getGroupID()),  TextUtils.isEmpty(msg.getGroupID()) ? msg.getUserID():msg.getGroupID());
    }
    public static void invalidateConversation(boolean isGroup, String peerId) {
        CACHE.remove(conversationKey(isGroup,peerId));
    }
    public static void invalidateByMessageId(String v2TIMMessage) {
        // Passes a predicate matching items with this message id; TextUtils.equals treats two
        // nulls as equal.
        CACHE.removeMatching(item->TextUtils.equals(v2TIMMessage,item.msgId));

    }
    private static String conversationKey(boolean isGroup, String peerId) {
        // For example, group "123" gives "group:123" and user "abc" gives "c2c:abc", so a group
        // and a user with the same id text never share an entry.
        return (isGroup?"group:":"c2c:")+peerId;
    }
    public static void onConversationUpdated(IMConversationBean conversation) {
        String currentUserId = V2TIMManager.getInstance().getLoginUser();
        String peerId = conversation.getPeerId();
        V2TIMMessage lastTIMMessage = conversation.getLastMessage();
        if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(peerId) && lastTIMMessage != null) {
            // The revision joins the last message's id, timestamp and status, for example
            // "m1:42:2", so a change in any one of them yields a new revision string.
            refreshConversation(conversation.isGroupConversation(), peerId, lastTIMMessage.getMsgID()+":"+lastTIMMessage.getTimestamp()+":"+lastTIMMessage.getStatus());
        }
    }

    private static void refreshConversation(boolean isGroup, String peerId, String remoteRevision) {
        // A null callback means the refresh only updates the cache and nobody is waiting for the
        // result.
        loadHistory(isGroup, peerId, remoteRevision, null);
    }

    private static void loadHistory(
            boolean isGroup,
            String peerId,
            String remoteRevision,
            ChatHistorySnapshotCache.Callback<ChatMessageItem> localCallback
    ) {
        String accountId = V2TIMManager.getInstance().getLoginUser();
        String conversationKey = conversationKey(isGroup, peerId);
        // The returned version is handed back to completeFetch, letting the cache tie the result
        // to this particular request.
        long requestVersion = CACHE.beginFetch(
                accountId,
                conversationKey,
                remoteRevision,
                SystemClock.elapsedRealtime()
        );
        // This runs before the negative-version return, so a caller with a callback is answered
        // either by a pending fetch or by the current snapshot, even when no new request starts.
        if (localCallback != null && !CACHE.waitFor(accountId, conversationKey, localCallback)) {
            localCallback.complete(CACHE.getSnapshot(accountId, conversationKey, SystemClock.elapsedRealtime()));
        }
        if (requestVersion < 0) {
            return;
        }
        V2TIMMessageListGetOption getOption = new V2TIMMessageListGetOption();
        // Reads only the local message store, going toward older messages, 20 at a time.
        getOption.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        getOption.setCount(20);
        if (isGroup) {
            getOption.setGroupID(peerId);
        } else {
            getOption.setUserID(peerId);
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(getOption, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // On a conversion failure prepareMessages passes null, which reaches completeFetch
                // the same way an SDK error does.
                prepareMessages(v2TIMMessages, result -> CACHE.completeFetch(
                        accountId,
                        conversationKey,
                        requestVersion,
                        result,
                        SystemClock.elapsedRealtime()
                ));
            }

            @Override
            public void onError(int code, String desc) {
                // SDK errors complete the fetch with a null result, so waiters are still released.
                CACHE.completeFetch(
                        accountId,
                        conversationKey,
                        requestVersion,
                        null,
                        SystemClock.elapsedRealtime()
                );
            }
        });
    }

    public static void prepareMessages(List<V2TIMMessage> messages, Consumer<List<ChatMessageItem>> callback) {
        // Copying decouples later changes to the caller's list from the worker; a null list
        // becomes empty.
        List<V2TIMMessage> messagesCopy=messages==null? Collections.emptyList():new ArrayList<>(messages);
        // Captured now so both the main-thread task and the formatting callback can detect an
        // account change.
        String accountId = UserInfoCacheHelper.getCurrentAccount();
        MAIN.post(() -> {
            // Skips avatar prefetch and user warmup if the current account has changed since the
            // messages arrived.
            if (!accountId.equals(UserInfoCacheHelper.getCurrentAccount())) {
                return;
            }
            // 预取头像并预热用户信息
            ChatAvatarBinder.prefetchAvatars(MainApp.getInstance(), messagesCopy);
            UserWarmupQueue.enqueueWarmup(messagesCopy);
        });

        // Conversion, sorting and formatting run on the single background worker, off the main
        // thread.
        ChatPrepareWorker.post(() -> {
            List<ChatMessageItem> res = new ArrayList<>();
            // If converting any message throws a RuntimeException, the callback gets null rather
            // than a partial list, and formatting is skipped.
            try {
                for (V2TIMMessage msg:messagesCopy) {
                    if(msg!=null){
                        res.add(ChatMessageItem.fromMessage(msg));
                    }
                }

            } catch (RuntimeException e) {
                // TIMMessage error
                callback.accept(null);
                return;
            }
            // Only this sorted copy decides positions; res stays in the order the SDK returned.
            List<ChatMessageItem> preared = new ArrayList<>(res);
            preared.sort((a, b) -> a.sortKey.compareTo(b.sortKey));
            // Identity keys make each item's position come from the exact object, even if two
            // items would compare equal.
            Map<ChatMessageItem, Integer> positionMap = new IdentityHashMap<>();
            for (int i = 0; i < preared.size(); i++) {
                positionMap.put(preared.get(i), i);
            }
            // A fresh token per call; reorderByBatch accepts a message list only when every item
            // carries the same token.
            Object batch = new Object();
            List<ChatMessageItem> orderedItems = new ArrayList<>();
            // Items keep SDK order but carry their sorted index and the batch size. Example: SDK
            // order C, A, B with sort keys A < B < C gives C(index 2), A(0), B(1), each with count
            // 3.
            res.forEach(item->{
                orderedItems.add(item.withBatch(batch,positionMap.get(item),res.size()));
            });
            // The list goes to the caller before message formatting starts, and cannot be
            // modified.
            callback.accept(Collections.unmodifiableList(orderedItems));

            List<IMMessageBean> beans = new ArrayList<>();
            orderedItems.forEach(item->{
                beans.add(item.toMessageBean());
            });
            MessageFormatter messageFormatter=new MessageFormatter();
            // Once the formatter resolves the beans, ChatHistoryDoneCallback formats each item,
            // provided the account is unchanged.
            messageFormatter.resolveMessages(beans).done(new ChatHistoryDoneCallback(accountId, orderedItems, messageFormatter));


        });

    }

    public static void loadLocalFirst(
            boolean isGroup,
            String peerId,
            LocalFirstHistoryLoader.Callback<ChatMessageItem> callback
    ) {
        String accountId = V2TIMManager.getInstance().getLoginUser();
        String conversationKey = conversationKey(isGroup, peerId);
        // Wraps the caller's callback so it always runs on the main thread, turning a null result
        // into an IllegalStateException.
        ChatHistorySnapshotCache.Callback<ChatMessageItem> localCallback = result -> MAIN.post(() -> callback.complete(
                result,
                result == null ? new IllegalStateException("本地历史读取已失效或失败") : null
        ));
        // True means a fetch is pending and localCallback will be called when it completes.
        if (CACHE.waitFor(accountId, conversationKey, localCallback)) {
            return;
        }
        List<ChatMessageItem> cached = CACHE.getSnapshot(accountId, conversationKey, SystemClock.elapsedRealtime());
        // A non-empty snapshot is served without fetching; an empty one falls through to a load.
        if (!cached.isEmpty()) {
            localCallback.complete(cached);
            return;
        }
        // The nanosecond clock gives each call its own revision string.
        loadHistory(isGroup, peerId, "page:" + SystemClock.elapsedRealtimeNanos(), localCallback);
    }

    public static void onNewMessageEvent(V2TIMMessage lastMessage) {
        boolean isGroup = !TextUtils.isEmpty(lastMessage.getGroupID());
        String peerId = isGroup ? lastMessage.getGroupID() : lastMessage.getUserID();
        if (!TextUtils.isEmpty(peerId)) {
            // An event revision built from the current nanosecond time, distinct for each event.
            refreshConversation(isGroup, peerId, "event:" + SystemClock.elapsedRealtimeNanos());
        }
    }

    public static List<ChatMessageItem> getCachedHistory(boolean isGroup, String peerId) {
        // Reads for the current login user and may return an empty list.
        return CACHE.getSnapshot(
                V2TIMManager.getInstance().getLoginUser(),
                conversationKey(isGroup, peerId),
                SystemClock.elapsedRealtime()
        );
    }


    private ChatHistoryManager() {
    }
}
