/*
 * Loads the login account's joined IM groups and merges their conversations into a caller's
 * existing list, then fills in a latest cloud message for group conversations that lack one. A
 * ConversationLoadState runs the steps in order: fetch the joined groups (one retry), fetch
 * missing group conversations in batches and then singly, report an optional ready snapshot, fetch
 * history for up to four groups at a time, and finish by attaching group info and messages. Every
 * IM call goes through ImGateway, its callbacks are reposted by ConversationCallbackAdapter, and
 * each step first checks that the login account has not changed.
 */
package com.bralalix.newstudios.main.message.instantmsg;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.bralalix.newstudios.bean.IMConversationBean;
import com.bralalix.newstudios.main.message.group.GroupLastMessageResolver;
import com.bralalix.newstudios.main.message.group.GroupTipsFilter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public final class JoinedGroupConversationLoader {
    private static final String GROUP_PREFIX = "group_";
    private static final int CONVERSATION_BATCH_SIZE = 100;
    private static final int HISTORY_COUNT = 20;
    private static final int HISTORY_CONCURRENCY = 4;
    private static final int HISTORY_ATTEMPTS = 3;
    /**
     * Serves as the one retry delay for the joined-group list and as the step for history retries:
     * 400 ms, then 800 ms.
     */
    private static final long JOINED_GROUP_RETRY_DELAY_MS = 400L;
    /**
     * Error code passed to resultCallback.onError when the login account changes mid-load.
     */
    private static final int ACCOUNT_CHANGED = -1;

    private JoinedGroupConversationLoader() {
    }

    /**
     * Every IM call and all scheduling the load uses. loadWithGateway accepts any implementation,
     * and postDelayed decides which thread the state's steps run on.
     */
    interface ImGateway {
        String getLoginUserId();
        void fetchJoinedGroups(V2TIMValueCallback<List<V2TIMGroupInfo>> callback);
        void fetchConversations(List<String> conversationIds, V2TIMValueCallback<List<V2TIMConversation>> callback);
        void fetchConversation(String conversationId, V2TIMValueCallback<V2TIMConversation> callback);
        void fetchHistoryMessages(String groupId, int count, V2TIMValueCallback<List<V2TIMMessage>> callback);
        IMConversationBean toConversationBean(V2TIMConversation conversation);
        boolean isMessageVisible(V2TIMMessage message);
        void postDelayed(Runnable runnable, long delayMillis);
    }

    /**
     * One instance per load. Its fields are changed without locks, so each step must run through
     * the gateway's postDelayed.
     */
    static final class ConversationLoadState {
        final ImGateway gateway;
        private final String accountId;
        private final ReadyCallback readyCallback;
        private final V2TIMValueCallback<List<IMConversationBean>> resultCallback;
        /**
         * Output order. Beans with an empty id appear only here, not in conversationsById, so they
         * are never deduplicated.
         */
        private final List<IMConversationBean> conversations = new ArrayList<>();
        private final Map<String, IMConversationBean> conversationsById = new LinkedHashMap<>();
        private final Map<String, V2TIMGroupInfo> joinedGroupsById = new LinkedHashMap<>();
        /**
         * Keyed by bean identity, so two beans that compare equal still get their own message and
         * timestamp.
         */
        private final Map<IMConversationBean, V2TIMMessage> latestMessageByBean = new IdentityHashMap<>();
        private final Map<IMConversationBean, Long> timestampByBean = new IdentityHashMap<>();
        private final List<String> pendingGroupConversationIds = new ArrayList<>();
        /**
         * History work queue: nextPendingIndex marks the next bean to start and inFlightCount the
         * fetches still running, retries included.
         */
        private final List<IMConversationBean> pendingBeans = new ArrayList<>();
        private boolean groupListLoaded;
        private boolean finished;
        /**
         * Starts true; only a failed single-conversation fetch clears it.
         */
        private boolean syncComplete = true;
        private int nextPendingIndex;
        private int inFlightCount;

        ConversationLoadState(
                List<IMConversationBean> existingConversations,
                ImGateway gateway,
                ReadyCallback readyCallback,
                V2TIMValueCallback<List<IMConversationBean>> resultCallback
        ) {
            this.gateway = gateway;
            this.readyCallback = readyCallback;
            this.resultCallback = resultCallback;
            // Captured once; every later step compares the live login user against it.
            accountId = gateway.getLoginUserId();
            if (existingConversations != null) {
                for (IMConversationBean bean : existingConversations) {
                    if (bean == null) {
                        continue;
                    }
                    String conversationId = bean.getConversationId();
                    // The first bean for an id wins. Example: existing [A(group_1), B(group_1),
                    // C("")] keeps A and C.
                    if (isEmptyId(conversationId) || !conversationsById.containsKey(conversationId)) {
                        conversations.add(bean);
                        if (!isEmptyId(conversationId)) {
                            conversationsById.put(conversationId, bean);
                        }
                    }
                }
            }
        }

        /**
         * Second phase: after the conversation list is final, it hands a snapshot to readyCallback
         * and queues every group bean that has no last message for a history fetch.
         */
        private void prepareHistoryFetch() {
            if (!isAccountCurrent()) {
                return;
            }
            if (readyCallback != null) {
                // The flag is true only when the joined-group list loaded and no
                // single-conversation fetch failed. If both joined-group attempts failed, it is
                // false.
                readyCallback.onReady(buildResultBeans(), groupListLoaded && syncComplete);
                // The account is read again after the callback returns; if it changed meanwhile,
                // the load ends here with an error.
                if (!isAccountCurrent()) {
                    return;
                }
            }
            for (IMConversationBean bean : conversations) {
                String groupId = extractGroupId(bean.getConversation());
                if (!isEmptyId(groupId) && bean.getLastMessage() == null) {
                    pendingBeans.add(bean);
                    // Records the resolver's version for the group before the fetch starts;
                    // finishLoad passes it along with the fetched message.
                    timestampByBean.put(bean, GroupLastMessageResolver.getInstance().getVersion(extractGroupId(bean.getConversation())));
                }
            }
            // With no beans queued, this finishes the load at once.
            drainHistoryQueue();
        }

        /**
         * Adds a conversation only if it belongs to a joined group, its id is exactly "group_"
         * plus that group id, and it is not present yet. A non-empty group id implies
         * extractGroupId already saw a non-empty id with the prefix.
         */
        private void addJoinedConversation(V2TIMConversation conversation) {
            String groupId = extractGroupId(conversation);
            String conversationId = conversation.getConversationID();
            if (!isEmptyId(groupId)
                    && joinedGroupsById.containsKey(groupId)
                    && conversationId.equals(GROUP_PREFIX + groupId)
                    && !conversationsById.containsKey(conversationId)) {
                IMConversationBean bean = gateway.toConversationBean(conversation);
                conversationsById.put(conversationId, bean);
                conversations.add(bean);
            }
        }

        /**
         * Called once per bean after its final attempt, whether or not a message was found, so the
         * next queued bean can start.
         */
        private void onHistoryFetchDone() {
            inFlightCount--;
            drainHistoryQueue();
        }

        /**
         * Fetches missing group conversations 100 ids per bulk call. Example: 250 ids run as
         * [0,100), [100,200), [200,250); then start 250 moves on to prepareHistoryFetch.
         */
        private void loadConversationBatch(int start) {
            if (!isAccountCurrent()) {
                return;
            }
            if (start >= pendingGroupConversationIds.size()) {
                prepareHistoryFetch();
                return;
            }
            int end = Math.min(start + CONVERSATION_BATCH_SIZE, pendingGroupConversationIds.size());
            List<String> batch = new ArrayList<>(pendingGroupConversationIds.subList(start, end));
            final int nextStart = end;
            // Whether the bulk call succeeds or fails, ids from the batch that are still missing
            // are fetched one at a time before the next batch starts.
            Runnable completeBatch = () -> fetchConversationsFrom(batch, 0, () -> loadConversationBatch(nextStart));
            gateway.fetchConversations(batch, wrapCallback(conversationList -> {
                if (conversationList != null) {
                    for (V2TIMConversation conversation : conversationList) {
                        // Results whose id was not requested in this batch are ignored.
                        if (conversation != null && batch.contains(conversation.getConversationID())) {
                            addJoinedConversation(conversation);
                        }
                    }
                }
                completeBatch.run();
            }, completeBatch));
        }

        /**
         * Finds the newest displayable message among the last 20 cloud messages of the bean's
         * group, with up to three attempts.
         */
        private void fetchLatestMessage(IMConversationBean bean, int attempt) {
            if (!isAccountCurrent()) {
                return;
            }
            // Runs on a call error and also when no usable message came back. Example: attempt 0
            // retries after 400 ms and attempt 1 after 800 ms; after attempt 2, 2 + 1 < 3 is
            // false, so the bean is released.
            Runnable complete = () -> {
                if (attempt + 1 < HISTORY_ATTEMPTS) {
                    gateway.postDelayed(() -> fetchLatestMessage(bean, attempt + 1), (attempt + 1) * JOINED_GROUP_RETRY_DELAY_MS);
                    return;
                }
                onHistoryFetchDone();
            };
            gateway.fetchHistoryMessages(extractGroupId(bean.getConversation()), HISTORY_COUNT, wrapCallback(messages -> {
                V2TIMMessage latestMessage = null;
                if (messages != null) {
                    for (V2TIMMessage message : messages) {
                        // Skips null entries, locally revoked messages, messages from another
                        // group, and messages the gateway hides.
                        if (message == null || message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED
                                || !Objects.equals(extractGroupId(bean.getConversation()), message.getGroupID())
                                || !gateway.isMessageVisible(message)) {
                            continue;
                        }
                        // compareMessages decides the order, so the result does not depend on the
                        // order of the list.
                        if (latestMessage == null || compareMessages(message, latestMessage) > 0) {
                            latestMessage = message;
                        }
                    }
                }
                if (latestMessage == null) {
                    complete.run();
                    return;
                }
                latestMessageByBean.put(bean, latestMessage);
                onHistoryFetchDone();
            }, complete));
        }

        /**
         * Fetches the given ids one by one, chaining each call through callbacks, and runs
         * complete after the last id. Ids already loaded are skipped without a call.
         */
        private void fetchConversationsFrom(List<String> conversationIds, int start, Runnable complete) {
            if (!isAccountCurrent()) {
                return;
            }
            while (start < conversationIds.size() && conversationsById.containsKey(conversationIds.get(start))) {
                start++;
            }
            if (start >= conversationIds.size()) {
                complete.run();
                return;
            }
            final String conversationId = conversationIds.get(start);
            final int nextIndex = start + 1;
            Runnable next = () -> fetchConversationsFrom(conversationIds, nextIndex, complete);
            gateway.fetchConversation(conversationId, wrapCallback(conversation -> {
                if (conversation != null && conversationId.equals(conversation.getConversationID())) {
                    addJoinedConversation(conversation);
                }
                next.run();
            }, () -> {
                // Only a failed single fetch marks the sync as incomplete; a failed bulk call does
                // not.
                syncComplete = false;
                next.run();
            }));
        }

        /**
         * Step one. attempt is 0 on the first call and 1 on the single retry.
         */
        private void fetchJoinedGroups(int attempt) {
            if (!isAccountCurrent()) {
                return;
            }
            gateway.fetchJoinedGroups(wrapCallback(groups -> {
                // Set only on success, even if the list is null or empty; prepareHistoryFetch
                // reports it in the ready flag.
                groupListLoaded = true;
                if (groups != null) {
                    for (V2TIMGroupInfo group : groups) {
                        if (group != null && !isEmptyId(group.getGroupID())) {
                            joinedGroupsById.put(group.getGroupID(), group);
                        }
                    }
                }
                // Every joined group without a conversation yet becomes a pending "group_" id.
                for (String groupId : joinedGroupsById.keySet()) {
                    String conversationId = GROUP_PREFIX + groupId;
                    if (!conversationsById.containsKey(conversationId)) {
                        pendingGroupConversationIds.add(conversationId);
                    }
                }
                loadConversationBatch(0);
            }, () -> {
                // After the second failure, the load goes straight to history with no joined
                // groups known, so no conversations are added.
                if (attempt == 0) {
                    gateway.postDelayed(() -> fetchJoinedGroups(1), JOINED_GROUP_RETRY_DELAY_MS);
                    return;
                }
                prepareHistoryFetch();
            }));
        }

        /**
         * Final step: attaches the joined group info and the fetched message with its recorded
         * version to the loader's own beans, then reports them.
         */
        private void finishLoad() {
            if (!isAccountCurrent()) {
                return;
            }
            for (IMConversationBean bean : conversations) {
                V2TIMGroupInfo joinedGroup = joinedGroupsById.get(extractGroupId(bean.getConversation()));
                if (joinedGroup != null) {
                    bean.setJoinedGroupInfo(joinedGroup);
                }
                V2TIMMessage latestMessage = latestMessageByBean.get(bean);
                if (latestMessage != null) {
                    bean.setCloudLastMessage(latestMessage, timestampByBean.get(bean));
                }
            }
            // Set before onSuccess, so any later callback or retry for this load stops at
            // isAccountCurrent.
            finished = true;
            resultCallback.onSuccess(conversations);
        }

        /**
         * Each adapter holds this state, so it can recheck the account before running either
         * branch.
         */
        private <T> V2TIMValueCallback<T> wrapCallback(Consumer<T> success, Runnable error) {
            return new ConversationCallbackAdapter(this, success, error);
        }

        // Ends the load with an error once the logged-in IM account differs from the one that started it.
        boolean isAccountCurrent() {
            // A finished load answers false, so results arriving late go nowhere.
            if (finished) {
                return false;
            }
            if (!Objects.equals(accountId, gateway.getLoginUserId())) {
                // Setting finished first means onError is sent once, even if many steps check
                // afterwards.
                finished = true;
                resultCallback.onError(ACCOUNT_CHANGED, "IM account changed while loading group conversations");
                return false;
            }
            return true;
        }

        /**
         * Starts history fetches until four are in flight or the queue is empty. Example: with 10
         * queued beans, 4 start now and each completion starts the next; the load finishes when
         * none are running and all have been started.
         */
        private void drainHistoryQueue() {
            if (!isAccountCurrent()) {
                return;
            }
            while (inFlightCount < HISTORY_CONCURRENCY && nextPendingIndex < pendingBeans.size()) {
                IMConversationBean bean = pendingBeans.get(nextPendingIndex++);
                inFlightCount++;
                fetchLatestMessage(bean, 0);
            }
            if (inFlightCount == 0 && nextPendingIndex == pendingBeans.size()) {
                finishLoad();
            }
        }

        /**
         * Builds the ready snapshot: a bean from toConversationBean for each entry, with user
         * info, nickname, UI version, application preview, transient state and joined group copied
         * from the loader's bean.
         */
        private List<IMConversationBean> buildResultBeans() {
            List<IMConversationBean> result = new ArrayList<>();
            for (IMConversationBean source : conversations) {
                IMConversationBean target = gateway.toConversationBean(source.getConversation());
                target.setUserInfo(source.getUserInfo());
                target.setPeerNickname(source.getPeerNickname());
                target.setUiVersion(source.getUiVersion());
                target.setGroupApplicationPreview(source.getGroupApplicationPreview(), source.getGroupApplicationTime());
                // Unread count is carried over only for beans backed by an IM conversation.
                if (source.getConversation() != null) {
                    target.setUnreadNumOverride(source.getUnreadNum());
                }
                target.inheritTransientState(source);
                V2TIMGroupInfo group = joinedGroupsById.get(extractGroupId(source.getConversation()));
                if (group != null) {
                    target.setJoinedGroupInfo(group);
                }
                result.add(target);
            }
            return result;
        }

        /**
         * Must run on the gateway's posting thread; loadWithGatewayAndReady posts it there.
         */
        void start() {
            fetchJoinedGroups(0);
        }
    }

    /**
     * Same as loadWithReadyCallback without a ready snapshot; only callback hears the result.
     */
    public static void loadJoinedGroupConversations(
            List<IMConversationBean> existingConversations,
            V2TIMValueCallback<List<IMConversationBean>> callback
    ) {
        loadWithGatewayAndReady(existingConversations, new TencentImGateway(), null, callback);
    }

    static void loadWithGateway(
            List<IMConversationBean> existingConversations,
            ImGateway gateway,
            V2TIMValueCallback<List<IMConversationBean>> callback
    ) {
        loadWithGatewayAndReady(existingConversations, gateway, null, callback);
    }

    /**
     * Builds the state at once, but posts start, so no IM call runs on the caller's stack.
     */
    static void loadWithGatewayAndReady(
            List<IMConversationBean> existingConversations,
            ImGateway gateway,
            ReadyCallback readyCallback,
            V2TIMValueCallback<List<IMConversationBean>> callback
    ) {
        ConversationLoadState state = new ConversationLoadState(existingConversations, gateway, readyCallback, callback);
        gateway.postDelayed(state::start, 0L);
    }

    public static void loadWithReadyCallback(
            List<IMConversationBean> existingConversations,
            ReadyCallback readyCallback,
            V2TIMValueCallback<List<IMConversationBean>> callback
    ) {
        loadWithGatewayAndReady(existingConversations, new TencentImGateway(), readyCallback, callback);
    }

    /**
     * Receives the snapshot before history fetching starts, plus whether the group list and every
     * conversation fetch succeeded.
     */
    public interface ReadyCallback {
        void onReady(List<IMConversationBean> conversations, boolean syncComplete);
    }

    private static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static boolean isEmptyId(String value) {
        return isNullOrEmpty(value);
    }

    /**
     * Returns a group id only for group conversations whose id starts with "group_". It prefers
     * the conversation's group id and otherwise uses the id's suffix: "group_abc" with an empty
     * group id gives "abc".
     */
    private static String extractGroupId(V2TIMConversation conversation) {
        if (conversation == null || conversation.getType() != V2TIMConversation.V2TIM_GROUP) {
            return null;
        }
        String conversationId = conversation.getConversationID();
        if (isNullOrEmpty(conversationId) || !conversationId.startsWith(GROUP_PREFIX)) {
            return null;
        }
        String groupId = conversation.getGroupID();
        return isNullOrEmpty(groupId) ? conversationId.substring(GROUP_PREFIX.length()) : groupId;
    }

    /**
     * Uses sequence numbers only when both are positive and differ; otherwise timestamps decide.
     * Example: seq 5 vs 7 gives 7 newer; seq 0 vs 7 falls back to timestamps.
     */
    private static int compareMessages(V2TIMMessage left, V2TIMMessage right) {
        if (left.getSeq() > 0L && right.getSeq() > 0L && left.getSeq() != right.getSeq()) {
            return Long.compare(left.getSeq(), right.getSeq());
        }
        return Long.compare(left.getTimestamp(), right.getTimestamp());
    }

    /**
     * Gateway over the IM SDK singletons.
     */
    private static final class TencentImGateway implements ImGateway {
        /**
         * Main-looper handler, so with this gateway every step of the load runs on the main
         * thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public String getLoginUserId() {
            return V2TIMManager.getInstance().getLoginUser();
        }

        @Override
        public void fetchJoinedGroups(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
            V2TIMManager.getGroupManager().getJoinedGroupList(callback);
        }

        @Override
        public void fetchConversations(List<String> conversationIds, V2TIMValueCallback<List<V2TIMConversation>> callback) {
            V2TIMManager.getConversationManager().getConversationList(conversationIds, callback);
        }

        @Override
        public void fetchConversation(String conversationId, V2TIMValueCallback<V2TIMConversation> callback) {
            V2TIMManager.getConversationManager().getConversation(conversationId, callback);
        }

        /**
         * Requests up to count older cloud messages of the group, with no anchor message.
         */
        @Override
        public void fetchHistoryMessages(String groupId, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
            V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
            option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
            option.setGroupID(groupId);
            option.setCount(count);
            option.setLastMsg(null);
            V2TIMManager.getMessageManager().getHistoryMessageList(option, callback);
        }

        @Override
        public IMConversationBean toConversationBean(V2TIMConversation conversation) {
            return ConversationConverter.toBean(this, conversation);
        }

        @Override
        public boolean isMessageVisible(V2TIMMessage message) {
            return GroupTipsFilter.shouldDisplay(message);
        }

        @Override
        public void postDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
