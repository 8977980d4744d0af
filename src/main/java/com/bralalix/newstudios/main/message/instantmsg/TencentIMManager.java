/*
 * Wraps the Tencent IM V2 SDK in one process-wide manager. It logs the current app user into IM,
 * sends, deletes and revokes messages, loads message history and conversation lists, and manages
 * the blacklist. Each SDK callback is turned into a Promise. Several loads run their SDK call on
 * the worker thread's looper and hand the result back through a promise made on the main looper.
 * Incoming SDK messages and locally dispatched ones both pass through dispatchReceivedMessage,
 * which feeds chat history, banners, registered listeners and, when no listener claims them,
 * system notifications. Conversation lists are paged with cursor and account checks, completed
 * with joined groups, and filtered against the blacklist by ConversationSyncer.
 */
package com.bralalix.newstudios.main.message.instantmsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.ns.module.account.AccountCenter;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.bean.IMConversationBean;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.ChatHistoryManager;
import com.bralalix.newstudios.main.message.LivePhotoCloudData;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.VideoMessageUtils;
import com.bralalix.newstudios.main.message.group.GroupChatService;
import com.bralalix.newstudios.main.message.group.GroupConversationOptionsRepository;
import com.bralalix.newstudios.main.message.group.GroupInvitationCodec;
import com.bralalix.newstudios.main.message.group.GroupMessageBanner;
import com.bralalix.newstudios.main.message.group.GroupNoticeUtils;
import com.bralalix.newstudios.main.message.group.GroupNotificationModeApplier;
import com.bralalix.newstudios.main.message.group.GroupTipsFilter;
import com.bralalix.newstudios.main.message.group.GroupTipsMode;
import com.bralalix.newstudios.message.PendingRefreshTracker;
import com.bralalix.newstudios.util.AccountLogout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.ExceptionPromiseResolver;
import me.galterix.utils.async.resolver.SimplePromiseResolver;

/**
 * Registered with MagicSession in init as both a login and a logout listener, so an app login
 * starts login2 and an app logout runs logout2 through onUserLogin and onUserLogout.
 */
public class TencentIMManager implements MagicSession.UserEventLogin, MagicSession.UserEventLogout {
    /**
     * Tag used by buildSdkException for failed SDK calls and by the blacklist methods to trace who
     * called them.
     */
    private static final String SDK_CALL_LOG_TAG = "im_sdk_call";
    /**
     * Tag for the conversation-list debug lines written when a page is loaded and when the SDK
     * finishes its server sync.
     */
    private static final String CONVERSATION_LIST_LOG_TAG = "im_conversation_list";
    public static final int CONVERSATION_PAGE_SIZE = 100;

    static final String TAG = TencentIMManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and kept for the life of the process; it holds the Context
     * stored in init, which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static TencentIMManager instance;

    /**
     * Called from the SDK send callback's onProgress after the message bean's own sendProgress has
     * already been set to the same value.
     */
    public interface OnMessageSendProgressListener {
        void onProgress(IMMessageBean message, int progress);
    }

    /**
     * Immutable result of a conversation load. It holds the merged conversations, the SDK cursor
     * for the next request, whether more pages remain, and two flags that say how far joined-group
     * completion got.
     */
    public static class ConversationPage {
        private final List<IMConversationBean> conversations;
        /**
         * Cursor returned by getConversationList; loadConversationPages passes it back unchanged
         * as the nextSeq of the following request.
         */
        private final long nextSeq;
        private final boolean hasMore;
        /**
         * True only when JoinedGroupConversationLoader reported joined groups as ready for this
         * result.
         */
        private final boolean joinedGroupsLoaded;
        /**
         * Set true on the progress page sent from the joined-group ready callback; the final
         * success page copies joinedGroupsLoaded through the four-argument constructor.
         */
        private final boolean groupCompletionFinished;

        /**
         * Used by fetchConversationPage for a raw SDK page, so both group flags start false.
         */
        ConversationPage(List<IMConversationBean> conversations, long nextSeq, boolean hasMore) {
            this(conversations, nextSeq, hasMore, false);
        }

        public List<IMConversationBean> getConversations() {
            return conversations;
        }

        public long getNextSeq() {
            return nextSeq;
        }

        public boolean hasMore() {
            return hasMore;
        }

        public boolean isGroupCompletionFinished() {
            return groupCompletionFinished;
        }

        public boolean isJoinedGroupsLoaded() {
            return joinedGroupsLoaded;
        }

        /**
         * groupCompletionFinished is given the same value as joinedGroupsLoaded, e.g. (list, 42,
         * false, true) produces a page with both flags true.
         */
        ConversationPage(
            List<IMConversationBean> conversations, long nextSeq, boolean hasMore,
            boolean joinedGroupsLoaded
        ) {
            this(conversations, nextSeq, hasMore, joinedGroupsLoaded, joinedGroupsLoaded);
        }

        ConversationPage(
            List<IMConversationBean> conversations, long nextSeq, boolean hasMore,
            boolean joinedGroupsLoaded, boolean groupCompletionFinished
        ) {
            // A null list is replaced with an empty one, and the field is final, so
            // getConversations never returns null.
            this.conversations = conversations == null ? new ArrayList<>() : conversations;
            this.nextSeq = nextSeq;
            this.hasMore = hasMore;
            this.joinedGroupsLoaded = joinedGroupsLoaded;
            this.groupCompletionFinished = groupCompletionFinished;
        }
    }

    /**
     * Private so that the only instance is the one getInstance creates.
     */
    @MainThread
    private TencentIMManager() {
    }

    /**
     * Set by init. Its looper runs the SDK calls in fetchLocalOlderMessages, fetchMessageHistory
     * and fetchConversationPage, so init must run before any of those.
     */
    private HandlerThread workerThread;
    /**
     * Application context from init, handed to IMNotificationHelper when a group or private
     * notification is posted.
     */
    private Context appContext;

    /**
     * One listener per peer id. A later addPeerReceiveListener for the same id replaces the
     * earlier entry. A listener found here also stops the system notification for that peer.
     */
    private Map<String, OnReceiveMessageListener> peerReceiveListeners = new HashMap<>();
    /**
     * Listeners that receive every dispatched message. While this list is non-empty, neither group
     * nor private system notifications are posted.
     */
    private List<OnReceiveMessageListener> receiveListeners = new ArrayList<>();
    /**
     * Kept free of null and duplicate entries by addConversationListChangeListener, and copied
     * before each notification loop.
     */
    private final List<OnConversationListChangeListener> conversationListListeners = new ArrayList<>();
    /**
     * Notified on the main thread after the account has been logged out because the SDK reported a
     * kick.
     */
    List<OnForceOfflineListener> forceOfflineListeners = new ArrayList<>();
    /**
     * Only onKickedOffline and onUserSigExpired act; the connection and self-info callbacks are
     * left empty.
     */
    private final V2TIMSDKListener sdkListener = new V2TIMSDKListener() {
        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectFailed(int i, String s) {

        }

        // Moves to the main thread through MagicSession, logs the app account out with reason
        // "kicked_offline", and then tells every force-offline listener. The listeners therefore
        // run after the account logout has been started.
        @Override
        public void onKickedOffline() {
            LogUtils.debug(TAG, "onForceOffline");
            MagicSession.getInstance().runOnMainThread(() -> {
                AccountLogout.logout("kicked_offline");
                for (OnForceOfflineListener listener : forceOfflineListeners) {
                    listener.onForceOffline();
                }
            });
        }

        // Logs out of IM and then calls login2 whether the logout succeeded or failed. login2
        // obtains a signature again and logs the current app user back in.
        @Override
        public void onUserSigExpired() {
            LogUtils.debug(TAG, "onUserSigExpired");
            getInstance().logout2(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    getInstance().login2();
                }

                @Override
                public void onError(int code, String desc) {
                    getInstance().login2();
                }
            });
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo v2TIMUserFullInfo) {

        }
    };
    /**
     * Forwards changed and new SDK conversations as beans through notifyConversationsChanged, and
     * deleted ones as plain id lists.
     */
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            notifyConversationsChanged(conversationList);
        }

        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            notifyConversationsChanged(conversationList);
        }

        @Override
        public void onConversationDeleted(List<String> conversationIDList) {
            // A null or empty deletion list notifies no one.
            if (conversationIDList == null || conversationIDList.isEmpty()) {
                return;
            }
            // Both the id list and the listener list are copied. A listener that removes itself
            // during the callback then does not disturb the loop, and every listener sees the same
            // ids.
            List<String> snapshot = new ArrayList<>(conversationIDList);
            List<OnConversationListChangeListener> listeners = new ArrayList<>(conversationListListeners);
            for (OnConversationListChangeListener listener : listeners) {
                listener.onConversationsDeleted(snapshot);
            }
        }

        @Override
        public void onSyncServerFinish() {
            Logger2.debug(CONVERSATION_LIST_LOG_TAG, "onSyncServerFinish: refresh synchronized conversations");
            // Once the SDK has synced with the server, a full conversation refresh is requested
            // instead of patching individual entries.
            PendingRefreshTracker.requestFullRefresh();
        }
    };

    /**
     * Builds an IMException that carries the SDK error code and description, logs it at error
     * level with the method label and a parameter summary, and returns it for the caller to reject
     * with. login2 reads errorCode from this exception.
     */
    static IMException buildSdkException(String method, String params, int errorCode, String desc) {
        IMException e = new IMException(errorCode, desc);
        LogUtils.e(
            SDK_CALL_LOG_TAG,
            "method=" + method + " params={" + params + "} code=" + errorCode + " desc=" + desc,
            e
        );
        return e;
    }

    /**
     * Pushes the app nickname to the IM profile through setSelfInfo; login2 calls it after each
     * successful login.
     */
    private Promise<?> updateNickname(String nickname) {
        return Promise.make((Promise.DirectFunction<Object>) locker -> {
            V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
            v2TIMUserFullInfo.setNickname(nickname);
            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    locker.resolve();
                }

                @Override
                public void onError(int code, String desc) {
                    // Only whether the nickname is empty is logged, not the nickname itself.
                    locker.reject(buildSdkException(
                        "setUserNickname -> setSelfInfo",
                        "nicknameEmpty=" + TextUtils.isEmpty(nickname),
                        code,
                        desc
                    ));
                }
            });
        });
    }

    static IMConversationBean toConversationBean(V2TIMConversation v2TIMConversation) {
        return new IMConversationBean(v2TIMConversation);
    }

    /**
     * Maps the SDK element type to a content type: image 3, sound 4, video 5, file 6. Every other
     * element, text and custom included, gets 1. A video message is also given its dimensions and
     * live-photo flag.
     */
    public static IMMessageBean toMessageBean(V2TIMMessage v2TIMMessage) {
        IMMessageBean msg = new IMMessageBean(v2TIMMessage);
        int elemType = v2TIMMessage.getElemType();
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            msg.setContentType(3);
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            msg.setContentType(4);
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            msg.setContentType(5);
            // Runs after the content type is set, on the bean that already wraps the SDK message.
            VideoMessageUtils.applyVideoSize(msg);
            LivePhotoCloudData.updateLivePhotoFlag(msg);
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            msg.setContentType(6);
        } else {
            msg.setContentType(1);
        }
        return msg;
    }

    /**
     * Loads pages one after another until the SDK reports the end. Each step checks that the IM
     * login user is still accountId and that the cursor is new. Pages are merged by conversation
     * id into results, and a progress snapshot is reported after each page. The last page is
     * handed to JoinedGroupConversationLoader before callback gets the final page.
     */
    private void loadConversationPages(
        long nextSeq, String accountId, Set<Long> requestedSeqs, Map<String, IMConversationBean> results,
        Consumer<ConversationPage> progressCallback, V2TIMValueCallback<ConversationPage> callback
    ) {
        // Stops before any request if another user logged into IM since the load started.
        if (!TextUtils.equals(accountId, V2TIMManager.getInstance().getLoginUser())) {
            callback.onError(-1, "IM account changed while loading conversations");
            return;
        }
        // Set.add returns false for a cursor already requested. If the SDK returned nextSeq 40
        // twice, the second request is refused with an error instead of looping forever.
        if (!requestedSeqs.add(nextSeq)) {
            callback.onError(-1, "IM conversation pagination cursor did not advance");
            return;
        }
        // The next page is requested only inside this resolver, so the requests run strictly in
        // sequence.
        fetchConversationPage(nextSeq)
            .then(new DirectResolver<ConversationPage, Void>() {
                @Override
                public Void resolve(ConversationPage page) {
                    // Checked again after the response, because the login user can change while
                    // the request is in flight.
                    if (!TextUtils.equals(
                        accountId,
                        V2TIMManager.getInstance().getLoginUser()
                    )) {
                        callback.onError(-1, "IM account changed while loading conversations");
                        return null;
                    }
                    // Entries that are null or have an empty conversation id are dropped. A
                    // conversation id seen again on a later page replaces the stored bean, but
                    // LinkedHashMap keeps its first position.
                    for (IMConversationBean conversation : page.getConversations()) {
                        if (conversation != null
                            && !TextUtils.isEmpty(conversation.getConversationId())) {
                            results.put(conversation.getConversationId(), conversation);
                        }
                    }
                    // Each progress page is a copy of everything merged so far, with
                    // joinedGroupsLoaded false. No progress is sent while results is still empty.
                    if (progressCallback != null && !results.isEmpty()) {
                        progressCallback.accept(new ConversationPage(
                            new ArrayList<>(results.values()), page.getNextSeq(), page.hasMore(), false
                        ));
                    }
                    if (page.hasMore()) {
                        loadConversationPages(
                            page.getNextSeq(),
                            accountId,
                            requestedSeqs,
                            results,
                            progressCallback,
                            callback
                        );
                    } else {
                        // A one-element array lets the ready lambda record the readiness flag that
                        // the later onSuccess passes into the final page.
                        boolean[] joinedGroupsLoaded = {false};
                        // The loader gets a copy of the merged list. Its ready callback may report
                        // a progress page before the final onSuccess delivers the completed list.
                        JoinedGroupConversationLoader.loadWithReadyCallback(
                            new ArrayList<>(results.values()),
                            (conversations, joinedGroupsReady) -> {
                                joinedGroupsLoaded[0] = joinedGroupsReady;
                                if (progressCallback != null
                                    && TextUtils.equals(accountId, V2TIMManager.getInstance().getLoginUser())) {
                                    // This progress page reports hasMore false and
                                    // groupCompletionFinished true. It is sent only if the account
                                    // is still the one the load started with.
                                    progressCallback.accept(new ConversationPage(
                                        conversations,
                                        page.getNextSeq(),
                                        false,
                                        joinedGroupsReady,
                                        true
                                    ));
                                }
                            },
                            new V2TIMValueCallback<List<IMConversationBean>>() {
                                @Override
                                public void onError(int code, String desc) {
                                    callback.onError(code, desc);
                                }

                                @Override
                                public void onSuccess(List<IMConversationBean> list) {
                                    if (!TextUtils.equals(
                                        accountId,
                                        V2TIMManager.getInstance().getLoginUser()
                                    )) {
                                        callback.onError(
                                            -1, "IM account changed while loading conversations"
                                        );
                                        return;
                                    }
                                    // The four-argument constructor is used here, so
                                    // groupCompletionFinished equals the last readiness value the
                                    // loader reported.
                                    callback.onSuccess(new ConversationPage(
                                        list, page.getNextSeq(), false, joinedGroupsLoaded[0]
                                    ));
                                }
                            }
                        );
                    }
                    return null;
                }

                @Override
                public Void reject(Exception e) {
                    // A failed page fetch reaches the callback as code -1 with the exception
                    // message, since fetchConversationPage does not keep the SDK code.
                    callback.onError(-1, e.getMessage());
                    return null;
                }
            });
    }

    /**
     * Creates the single instance on the first call; the constructor is marked to run on the main
     * thread.
     */
    public static TencentIMManager getInstance() {
        if (instance == null) {
            instance = new TencentIMManager();
        }
        return instance;
    }

    /**
     * With propagateErrors false, every SDK error except the one treated as empty ends in an empty
     * list instead of a rejection.
     */
    private Promise<List<String>> fetchBlackList(boolean propagateErrors) {
        return fetchUserIds(propagateErrors, callback ->
            V2TIMManager.getFriendshipManager().getBlackList(callback));
    }

    /**
     * Runs the given friendship request with a callback that reduces the returned friend infos to
     * their user ids. The result is passed through a Promise.
     */
    static Promise<List<String>> fetchUserIds(
        boolean propagateErrors,
        Consumer<V2TIMValueCallback<List<V2TIMFriendInfo>>> request
    ) {
        return Promise.make((Promise.DirectFunction<List<String>>) locker ->
            request.accept(
                new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendList) {
                        List<String> userIds = new ArrayList<>();
                        // A null or empty SDK list resolves to an empty list, never to null.
                        if (v2TIMFriendList != null && !v2TIMFriendList.isEmpty()) {
                            for (V2TIMFriendInfo friendInfo : v2TIMFriendList) {
                                userIds.add(friendInfo.getUserID());
                            }
                        }
                        locker.resolve(userIds);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Error code 6017 with the exact description "empty user_id_list" resolves
                        // to an empty list even when propagateErrors is true. It is logged at
                        // debug level only.
                        if (code == 6017 && "empty user_id_list".equals(desc)) {
                            LogUtils.debug(
                                SDK_CALL_LOG_TAG,
                                "getBlackList: SDK returned no resolvable users"
                            );
                            locker.resolve(new ArrayList<>());
                            return;
                        }
                        // Every other error is logged through buildSdkException first; the flag
                        // then decides between rejecting and resolving an empty list.
                        IMException e = buildSdkException(
                            "getBlackList",
                            "fallback=" + (propagateErrors ? "error" : "emptyList"),
                            code,
                            desc
                        );
                        if (propagateErrors) {
                            locker.reject(e);
                        } else {
                            locker.resolve(new ArrayList<>());
                        }
                    }
                }
            )
        );
    }

    /**
     * Tries the signature cached in MagicSession first. A null value rejects with a
     * NullPointerException, and the exception handler replaces any failure of this step with
     * AccountCenter.fetchImSignature.
     */
    private Promise<String> fetchImUserSign() {
        Logger2.debug(TAG, "start getIMUserSign");
        return Promise.make((Promise.DirectFunction<String>) locker -> {
            String signature = MagicSession.getInstance().getImSignature2();
            if (signature == null) {
                locker.reject(new NullPointerException());
            } else {
                locker.resolve(signature);
            }
        }).exception(new ExceptionPromiseResolver<String, Throwable>() {
            @Override
            public Promise<String> onCatch(Throwable e) {
                return AccountCenter.fetchImSignature();
            }
        });
    }

    /**
     * Resolves once SDK login succeeds. A failure rejects with an IMException from
     * buildSdkException, so login2's handler can read its errorCode.
     */
    private Promise<String> loginIm(String userId, String userSign) {
        return Promise.make((Promise.DirectFunction<String>) locker ->
            V2TIMManager.getInstance().login(userId, userSign, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    locker.resolve();
                }

                @Override
                public void onError(int code, String desc) {
                    locker.reject(buildSdkException(
                        "internelLogin -> login",
                        "userId=" + userId,
                        code,
                        desc
                    ));
                }
            })
        );
    }

    private Promise<IMMessageBean> queueMessageSend(IMMessageBean message, boolean updateConversationList) {
        return sendMessageInternal(message, updateConversationList, null);
    }

    /**
     * First asks NoteDraftStore.refreshStatus whether sending to this peer is allowed, and rejects
     * with bannedException if not. Otherwise the message is sent through the SDK. On success the
     * caller's bean is updated in place and resolved, so the promise yields the same object that
     * was passed in.
     */
    private Promise<IMMessageBean> sendMessageInternal(
        IMMessageBean message,
        boolean updateConversationList,
        OnMessageSendProgressListener progressListener
    ) {
        long startedAt = SystemClock.elapsedRealtime();
        // identityHashCode gives one number per bean, which ties the queue, permission, start and
        // result log lines of one send together.
        final int traceId = System.identityHashCode(message);
        Logger2.debug("message_im",
            "IM send permission check queued, trace=" + traceId + ", type="
                + message.getContentType());
        return Promise.make((Promise.DirectFunction<IMMessageBean>) locker ->
            NoteDraftStore.refreshStatus(
                message.getPeerId(),
                message.isGroupMessage(),
                allowed -> {
                    Logger2.debug("message_im",
                        "IM send permission check finished, trace=" + traceId + ", allowed="
                            + allowed + ", elapsedMs="
                            + (SystemClock.elapsedRealtime() - startedAt));
                    if (!allowed) {
                        locker.reject(NoteDraftStore.bannedException());
                        return;
                    }
                    Logger2.debug("message_im", "IM SDK send started, trace=" + traceId);
                    // A group message goes to the group id with a null user id; a private message
                    // goes to the peer as user id with a null group id.
                    V2TIMManager.getMessageManager().sendMessage(
                        message.getTimMessage(),
                        message.isGroupMessage() ? null : message.getPeerId(),
                        message.isGroupMessage() ? message.getPeerId() : null,
                        V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                        false,
                        PushHelper.pushInfoForGroup(
                            message.getTimMessage(),
                            message.isGroupMessage() ? message.getPeerId() : null
                        ),
                        new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                Logger2.debug("message_im",
                                    "IM SDK send succeeded, trace=" + traceId + ", elapsedMs="
                                        + (SystemClock.elapsedRealtime() - startedAt));
                                // Group peers are recorded with a "group_" prefix, e.g. group
                                // "123" becomes "group_123", while a private peer "123" stays
                                // "123".
                                if (updateConversationList) {
                                    PendingRefreshTracker.addPendingPeerId(
                                        message.isGroupMessage()
                                            ? "group_" + message.getPeerId()
                                            : message.getPeerId()
                                    );
                                }
                                // The message returned by the SDK is run through toMessageBean to
                                // recompute content type and video size. Those values are then
                                // copied onto the caller's bean together with the new SDK message
                                // and progress 100.
                                IMMessageBean sentMessage = toMessageBean(v2TIMMessage);
                                message.setTimMessage(v2TIMMessage);
                                message.setContentType(sentMessage.getContentType());
                                message.setVideoWidth(sentMessage.getVideoWidth());
                                message.setVideoHeight(sentMessage.getVideoHeight());
                                message.setSendProgress(100);
                                locker.resolve(message);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Logger2.debug("message_im",
                                    "IM SDK send failed, trace=" + traceId + ", code=" + code
                                        + ", elapsedMs="
                                        + (SystemClock.elapsedRealtime() - startedAt));
                                // The log parameters carry only the peer id and the group flag,
                                // not the message content.
                                locker.reject(buildSdkException(
                                    "internnalSendMessage -> sendMessage",
                                    "peerId=" + message.getPeerId()
                                        + ", isGroup=" + message.isGroupMessage(),
                                    code,
                                    desc
                                ));
                            }

                            @Override
                            public void onProgress(int progress) {
                                // The bean's progress is updated before the optional listener
                                // runs, so the listener reads the same value from the bean.
                                message.setSendProgress(progress);
                                if (progressListener != null) {
                                    progressListener.onProgress(message, progress);
                                }
                            }
                        }
                    );
                }
            )
        );
    }

    /**
     * Converts the SDK conversations to beans, skipping null entries. Nothing is sent when the
     * input is empty or every entry is null. The listener list is copied before the loop.
     */
    private void notifyConversationsChanged(List<V2TIMConversation> v2Conversations) {
        if (v2Conversations == null || v2Conversations.isEmpty()) {
            return;
        }
        List<IMConversationBean> changedConversations = new ArrayList<>();
        for (V2TIMConversation conversation : v2Conversations) {
            if (conversation != null) {
                changedConversations.add(toConversationBean(conversation));
            }
        }
        if (changedConversations.isEmpty()) {
            return;
        }
        List<OnConversationListChangeListener> listeners =
            new ArrayList<>(conversationListListeners);
        for (OnConversationListChangeListener listener : listeners) {
            listener.onConversationsChanged(changedConversations);
        }
    }

    /**
     * Posts a group system notification only when no global receive listener exists, no peer
     * listener took the message, and the message is not the user's own. GroupNoticeUtils decides
     * visibility from the group's notification mode and the message flags. HIDE drops the message,
     * and CHECK_GROUP_OWNER posts only if the group owner is the message owner.
     */
    private void notifyGroupMessage(IMMessageBean bean, OnReceiveMessageListener messageListener) {
        if (bean == null
            || bean.getTimMessage() == null
            || !receiveListeners.isEmpty()
            || messageListener != null) {
            return;
        }
        final V2TIMMessage timMessage = bean.getTimMessage();
        if (timMessage.isSelf()) {
            return;
        }
        String groupId = bean.getPeerId();
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        String loginUserId = V2TIMManager.getInstance().getLoginUser();
        boolean isTipsMessage = timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
        // True only for a group tips message whose operating member is the logged-in IM user.
        boolean isSelfGroupOperation = isTipsMessage
            && !TextUtils.isEmpty(loginUserId)
            && timMessage.getGroupTipsElem() != null
            && timMessage.getGroupTipsElem().getOpMember() != null
            && TextUtils.equals(timMessage.getGroupTipsElem().getOpMember().getUserID(), loginUserId);
        // At-self needs a known login user; at-all only needs the SDK's at-all tag in the at list.
        boolean messageAtSelf = !TextUtils.isEmpty(loginUserId)
            && timMessage.getGroupAtUserList() != null
            && timMessage.getGroupAtUserList().contains(loginUserId);
        boolean messageAtAll = timMessage.getGroupAtUserList() != null
            && timMessage.getGroupAtUserList().contains(V2TIMMessage.V2TIM_AT_ALL_TAG);
        GroupTipsMode tipsMode = GroupNoticeUtils.resolveNoticeVisibility(
            GroupConversationOptionsRepository.getConversationOptions(groupId).getNotificationMode(), false,
            false, isSelfGroupOperation, isTipsMessage,
            GroupTipsFilter.shouldDisplay(timMessage), messageAtSelf, messageAtAll
        );
        if (tipsMode == GroupTipsMode.HIDE) {
            return;
        }
        GroupChatService.getInstance().fetchGroupInfo(groupId, (groupInfo, errorMessage) -> {
            // For a tips message with an operating member, that member counts as the message
            // owner; otherwise the sender does.
            String messageOwnerId = timMessage.getGroupTipsElem() != null
                && timMessage.getGroupTipsElem().getOpMember() != null
                ? timMessage.getGroupTipsElem().getOpMember().getUserID()
                : timMessage.getSender();
            // Under CHECK_GROUP_OWNER, a group owned by "u1" and a message from "u2" posts
            // nothing, and so does a failed group lookup that returns null. The other modes notify
            // even without group info.
            if (tipsMode == GroupTipsMode.CHECK_GROUP_OWNER
                && (groupInfo == null || !TextUtils.equals(groupInfo.getOwner(), messageOwnerId))) {
                return;
            }
            IMNotificationHelper.notifyGroupMessage(appContext, bean, groupInfo);
        });
    }

    /**
     * Feeds chat history and the group banner, then the peer listener, then each global listener,
     * and finally the notification path. It is used for SDK messages, for dispatchMessage, and for
     * outgoing messages in dispatchAndSendMessageWithProgress before they are sent.
     */
    private void dispatchReceivedMessage(IMMessageBean bean) {
        ChatHistoryManager.onNewMessageEvent(bean.getTimMessage());
        GroupMessageBanner.showForMessage(bean);
        OnReceiveMessageListener listener = peerReceiveListeners.get(bean.getPeerId());
        if (listener != null) {
            listener.onReceiceMessage(bean);
        }
        for (OnReceiveMessageListener messageListener : receiveListeners) {
            if (messageListener != null) {
                messageListener.onReceiceMessage(bean);
            }
        }
        if (bean.isGroupMessage()) {
            notifyGroupMessage(bean, listener);
        } else {
            // The private-message notification switch is read from CacheManager2 under the key
            // "msg_setting_pivate_msg" and defaults to enabled.
            boolean privateMsgEnable = CacheManager2.getInstance().getBoolean(
                "msg_setting_pivate_msg", true
            );
            if (privateMsgEnable) {
                // A private notification also needs no global listeners, a known current user who
                // is not the sender, a non-empty peer id, and no peer listener.
                if (receiveListeners.isEmpty()) {
                    String peerId = bean.getPeerId();
                    String msgSender = bean.getTimMessage().getSender();
                    String currentUid = null;
                    if (MagicSession.getInstance().getUser() != null) {
                        // The app user id is turned into a string so it can be compared with the
                        // SDK sender id, e.g. id 42 gives "42".
                        currentUid = MagicSession.getInstance().getUser().getId() + "";
                    }
                    if (currentUid != null && !currentUid.equals(msgSender)) {
                        LogUtils.debug(TAG, "notifyNewMessage peerId：" + peerId);
                        if (TextUtils.isEmpty(peerId)) {
                            LogUtils.debug(TAG, "notifyNewMessage peerId is null");
                        } else {
                            if (listener == null) {
                                IMNotificationHelper.notifyPeerMessage(appContext, bean);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Only the single registered revoke listener is told; with none set, the revoke goes
     * unreported.
     */
    private void notifyMessageRevoked(String messageId) {
        if (revokeListener != null) {
            revokeListener.onRevokeMessage(messageId);
        }
    }

    /**
     * Holds one listener at a time. setRevokeListener replaces it, and clearRevokeMessageListener
     * clears it only for the same instance.
     */
    private OnRevokeMessageListener revokeListener;

    public void removeConversationListChangeListener(OnConversationListChangeListener listener) {
        conversationListListeners.remove(listener);
    }

    /**
     * A null bean, or a bean without an SDK message, resolves false without an SDK call. On
     * success the history cache is invalidated before resolving true. An SDK error rejects with a
     * plain Exception that carries only the description.
     */
    public Promise<Boolean> deleteMessage(IMMessageBean message) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            if (message == null) {
                locker.resolve(false);
                return;
            }
            V2TIMMessage timMessage = message.getTimMessage();
            if (timMessage == null) {
                locker.resolve(false);
                return;
            }
            List<V2TIMMessage> msgList = new ArrayList<>();
            msgList.add(timMessage);
            V2TIMManager.getMessageManager().deleteMessages(
                msgList,
                new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        for (V2TIMMessage msg : msgList) {
                            ChatHistoryManager.invalidateForMessage(msg);
                        }
                        locker.resolve(true);
                    }

                    @Override
                    public void onError(int i, String s) {
                        locker.reject(new Exception(s));
                    }
                }
            );
        });
    }

    public void removeForceOfflineListener(OnForceOfflineListener l) {
        forceOfflineListeners.remove(l);
    }

    /**
     * Removes the entry only when it still maps to this listener, so an older screen cannot remove
     * a newer listener registered for the same peer.
     */
    public void removePeerReceiveListener(String peerId, OnReceiveMessageListener listener) {
        if (peerReceiveListeners.get(peerId) == listener) {
            peerReceiveListeners.remove(peerId);
        }
    }

    public void clearRevokeMessageListener(OnRevokeMessageListener listener) {
        if (revokeListener == listener) {
            revokeListener = null;
        }
    }

    /**
     * Same as sendMessageOptionally with updateConversationList true, so the peer is queued for a
     * conversation refresh after the send succeeds.
     */
    public Promise<IMMessageBean> sendMessage2(IMMessageBean message) {
        return sendMessageOptionally(message, true);
    }

    public Promise<IMMessageBean> sendMessageOptionally(
        IMMessageBean message, boolean updateConversationList
    ) {
        return sendMessageInternal(message, updateConversationList, null);
    }

    /**
     * Like deleteMessage: missing input resolves false without an SDK call, success invalidates
     * the history cache and resolves true, and an error rejects with a plain Exception holding the
     * description.
     */
    public Promise<Boolean> revokeMessage2(IMMessageBean message) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            if (message == null) {
                locker.resolve(false);
                return;
            }
            V2TIMMessage timMessage = message.getTimMessage();
            if (timMessage == null) {
                locker.resolve(false);
                return;
            }
            V2TIMManager.getMessageManager().revokeMessage(
                timMessage,
                new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        locker.reject(new Exception(s));
                    }

                    @Override
                    public void onSuccess() {
                        ChatHistoryManager.invalidateForMessage(timMessage);
                        locker.resolve(true);
                    }
                }
            );
        });
    }

    public Promise<IMMessageBean> dispatchAndSendMessage(IMMessageBean msg) {
        return dispatchAndSendMessageOptionally(msg, true);
    }

    public Promise<IMMessageBean> dispatchAndSendMessageOptionally(
        IMMessageBean msg, boolean updateConversationList
    ) {
        return dispatchAndSendMessageWithProgress(msg, updateConversationList, null);
    }

    /**
     * The message is first dispatched as if received, on the calling thread, so listeners and
     * history see it right away. The send then runs, and its result or failure is passed unchanged
     * to the returned promise.
     */
    public Promise<IMMessageBean> dispatchAndSendMessageWithProgress(
        IMMessageBean msg, boolean updateConversationList,
        OnMessageSendProgressListener progressListener
    ) {
        dispatchReceivedMessage(msg);
        return Promise.make((Promise.DirectFunction<IMMessageBean>) locker -> sendMessageInternal(
            msg,
            updateConversationList,
            progressListener
        ).then(new DirectResolver<IMMessageBean, IMMessageBean>() {
            @Override
            public IMMessageBean reject(Exception newException) {
                locker.reject(newException);
                return null;
            }

            @Override
            public IMMessageBean resolve(IMMessageBean newValue) {
                locker.resolve(newValue);
                return null;
            }
        }));
    }

    /**
     * No duplicate check: a listener added twice receives each message twice.
     */
    public void addReceiveListener(OnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public Promise<IMMessageBean> sendMessageAndRefreshList(IMMessageBean message) {
        return sendMessageWithNotifyFlag(message, true);
    }

    /**
     * The call is logged at error level with a fresh Throwable, so the log records the caller's
     * stack even when the call succeeds. An empty peer id is still sent to the SDK and shows up in
     * the log as peerIdEmpty.
     */
    public Promise<Void> addToBlackList2(String peerId) {
        LogUtils.e(
            SDK_CALL_LOG_TAG,
            "call=addBlackList peerId=[" + peerId + "] peerIdEmpty=" + TextUtils.isEmpty(peerId),
            new Throwable("IM call origin")
        );
        return Promise.make((Promise.DirectFunction<Void>) locker -> {
            List<String> userIds = new ArrayList<>();
            userIds.add(peerId);
            V2TIMManager.getFriendshipManager().addToBlackList(userIds, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    locker.resolve();
                }

                @Override
                public void onError(int code, String desc) {
                    locker.reject(buildSdkException(
                        "addBlackList -> addToBlackList",
                        "userIds=" + userIds + ", count=" + userIds.size()
                            + ", peerIdEmpty=" + TextUtils.isEmpty(peerId),
                        code,
                        desc
                    ));
                }
            });
        });
    }

    public Promise<IMMessageBean> sendMessageWithNotifyFlag(
        IMMessageBean message, boolean updateConversationList
    ) {
        return sendMessageInternal(message, updateConversationList, null);
    }

    /**
     * Null and already registered listeners are ignored.
     */
    public void addConversationListChangeListener(OnConversationListChangeListener listener) {
        if (listener != null && !conversationListListeners.contains(listener)) {
            conversationListListeners.add(listener);
        }
    }

    public Promise<IMMessageBean> sendMessageWithProgress(
        IMMessageBean message, boolean updateConversationList,
        OnMessageSendProgressListener progressListener
    ) {
        return sendMessageInternal(message, updateConversationList, progressListener);
    }

    /**
     * Unlike conversation listeners, duplicates are not filtered here.
     */
    public void addForceOfflineListener(OnForceOfflineListener l) {
        forceOfflineListeners.add(l);
    }

    /**
     * Replaces any listener already registered for this peer id.
     */
    public void addPeerReceiveListener(String peerId, OnReceiveMessageListener receiveMessageListener) {
        peerReceiveListeners.put(peerId, receiveMessageListener);
    }

    public void setRevokeListener(OnRevokeMessageListener revokeListener) {
        this.revokeListener = revokeListener;
    }

    /**
     * A null or empty list makes no SDK call. No callback is passed, so the outcome is not
     * reported.
     */
    public void deleteConversations(List<String> conversationIds) {
        if (conversationIds == null || conversationIds.isEmpty()) {
            return;
        }
        V2TIMManager.getConversationManager().deleteConversationList(conversationIds, true, null);
    }

    /**
     * Reads older messages from the local store only. The SDK request runs on the worker looper,
     * and the promise returned is made on the main looper and resolves with the inner one, handing
     * the list back on the main thread.
     */
    public Promise<List<IMMessageBean>> fetchLocalOlderMessages(
        String peerId,
        int pageSize,
        IMMessageBean lastMessage
    ) {
        Promise<List<IMMessageBean>> promiseItem = Promise.make((Promise.DirectFunction<List<IMMessageBean>>) locker -> {
            // An empty peer id rejects before any SDK call.
            if (TextUtils.isEmpty(peerId)) {
                locker.reject(new Exception("peerId is null"));
                return;
            }
            V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
            option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
            // With no anchor bean the SDK gets a null last message; otherwise the anchor's SDK
            // message bounds the page.
            option.setLastMsg(null == lastMessage ? null : lastMessage.getTimMessage());
            option.setCount(pageSize);
            option.setUserID(peerId);
            V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    List<IMMessageBean> historyMessageList = new ArrayList<>();
                    if (v2TIMMessages != null && !v2TIMMessages.isEmpty()) {
                        // the SDK returns newest first; build oldest first, each linked to its predecessor
                        V2TIMMessage lastMessage = null;
                        // E.g. the SDK returns [m3, m2, m1]: the beans come out as m1 with no
                        // predecessor, m2 linked to m1, and m3 linked to m2.
                        for (int i = v2TIMMessages.size() - 1; i >= 0; i--) {
                            V2TIMMessage v2TIMMessage = v2TIMMessages.get(i);
                            IMMessageBean msg = toMessageBean(v2TIMMessage);
                            msg.setLastMessage(lastMessage);
                            lastMessage = v2TIMMessage;
                            historyMessageList.add(msg);
                        }
                    }
                    locker.resolve(historyMessageList);
                }

                @Override
                public void onError(int code, String desc) {
                    locker.reject(buildSdkException(
                        "fetchMessageList -> getHistoryMessageList",
                        "peerId=" + peerId + ", count=" + pageSize + ", type=LOCAL_OLDER",
                        code,
                        desc
                    ));
                }
            });
        }, workerThread.getLooper());
        return Promise.make((Promise.PromiseFunction<List<IMMessageBean>>) locker -> {
            locker.resolve(promiseItem);
        }, Looper.getMainLooper());
    }

    /**
     * isRefresh loads cloud messages older than the anchor and isLoadMore loads cloud messages
     * newer than it. Both loads start on the worker looper and run concurrently. The results are
     * merged in chronological order on the main looper, and each bean is linked to the SDK message
     * before it.
     */
    public Promise<List<IMMessageBean>> fetchMessageHistory(
        String peerId,
        int pageSize,
        IMMessageBean lastMessage,
        boolean isRefresh,
        boolean isLoadMore,
        boolean withLastMessage
    ) {
        // The anchor's SDK message is read once and shared by both loads; a null anchor bean
        // passes null.
        V2TIMMessage lastTimMsg = lastMessage == null ? null : lastMessage.getTimMessage();
        List<Promise<List<V2TIMMessage>>> timLoads = new ArrayList<>();
        if (isRefresh) {
            timLoads.add(Promise.make((Promise.DirectFunction<List<V2TIMMessage>>) locker -> {
                if (TextUtils.isEmpty(peerId)) {
                    locker.reject(new Exception("peerId is null"));
                    return;
                }
                V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
                option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
                option.setLastMsg(lastTimMsg);
                option.setCount(pageSize);
                option.setUserID(peerId);
                V2TIMManager.getMessageManager().getHistoryMessageList(
                    option, new V2TIMValueCallback<List<V2TIMMessage>>() {
                        @Override
                        public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                            locker.resolve(v2TIMMessages);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            locker.reject(buildSdkException(
                                "fetchMessageList2 -> getHistoryMessageList",
                                "peerId=" + peerId + ", count=" + pageSize + ", type=CLOUD_OLDER",
                                code,
                                desc
                            ));
                        }
                    }
                );
            }, workerThread.getLooper()));
        }

        if (isLoadMore) {
            timLoads.add(Promise.make((Promise.DirectFunction<List<V2TIMMessage>>) locker -> {
                if (TextUtils.isEmpty(peerId)) {
                    locker.reject(new Exception("peerId is null"));
                    return;
                }
                V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
                option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG);
                option.setLastMsg(lastTimMsg);
                option.setCount(pageSize);
                option.setUserID(peerId);
                V2TIMManager.getMessageManager().getHistoryMessageList(
                    option, new V2TIMValueCallback<List<V2TIMMessage>>() {
                        @Override
                        public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                            locker.resolve(v2TIMMessages);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            locker.reject(buildSdkException(
                                "fetchMessageList2 -> getHistoryMessageList",
                                "peerId=" + peerId + ", count=" + pageSize + ", type=CLOUD_NEWER",
                                code,
                                desc
                            ));
                        }
                    }
                );
            }, workerThread.getLooper()));
        }

        return Promise.make((Promise.DirectFunction<List<IMMessageBean>>) locker ->
            Promise.all(timLoads)
                .then(new DirectResolver<Object[], Object>() {
                    @Override
                    public Object resolve(Object[] newValue) {
                        List<IMMessageBean> historyMessageList = new ArrayList<>();
                        List<V2TIMMessage> combinedList = new ArrayList<>();
                        // With both loads, the older list is reversed to oldest first, the anchor
                        // is inserted only if withLastMessage is set, and the newer list follows
                        // as returned. E.g. older [m4, m3], anchor m5, newer [m6, m7] gives m3,
                        // m4, m5, m6, m7.
                        if (newValue.length == 2) {
                            List<V2TIMMessage> list1 = (List<V2TIMMessage>) newValue[0];
                            List<V2TIMMessage> list2 = (List<V2TIMMessage>) newValue[1];
                            if (list1 != null && !list1.isEmpty()) {
                                Collections.reverse(list1);
                                combinedList.addAll(list1);
                            }
                            if (withLastMessage && lastMessage != null) {
                                combinedList.add(lastMessage.getTimMessage());
                            }
                            if (list2 != null && !list2.isEmpty()) {
                                combinedList.addAll(list2);
                            }
                        } else if (newValue.length == 1) {
                            // With one load, the list is reversed only when it came from a
                            // refresh; a load-more list is kept as returned. withLastMessage has
                            // no effect in this case.
                            List<V2TIMMessage> responseMessages = (List<V2TIMMessage>) newValue[0];
                            if (responseMessages != null && !responseMessages.isEmpty()) {
                                if (isRefresh) {
                                    Collections.reverse(responseMessages);
                                }
                                combinedList.addAll(responseMessages);
                            }
                        }
                        // The first bean always gets a null predecessor, even when the anchor
                        // precedes it in the conversation.
                        V2TIMMessage lastV2TIMMessage = null;
                        for (V2TIMMessage v2TIMMessage : combinedList) {
                            IMMessageBean msg = toMessageBean(v2TIMMessage);
                            msg.setLastMessage(lastV2TIMMessage);
                            historyMessageList.add(msg);
                            lastV2TIMMessage = v2TIMMessage;
                        }
                        locker.resolve(historyMessageList);
                        return null;
                    }

                    @Override
                    public Object reject(Exception newException) {
                        locker.reject(newException);
                        return null;
                    }
                }), Looper.getMainLooper());
    }

    /**
     * Lenient variant: SDK errors end in an empty list instead of a rejection.
     */
    public Promise<List<String>> fetchBlackListUserIds() {
        return fetchBlackList(false);
    }

    /**
     * An SDK error is logged with the requested conversation id and rejects with an IMException.
     */
    public Promise<IMConversationBean> getConversation3(String conversationId) {
        return Promise.make((Promise.DirectFunction<IMConversationBean>) locker ->
            V2TIMManager.getConversationManager().getConversation(
                conversationId, new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onSuccess(V2TIMConversation v2TIMConversation) {
                        locker.resolve(toConversationBean(v2TIMConversation));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        locker.reject(buildSdkException(
                            "getConversation",
                            "conversationId=" + conversationId,
                            code,
                            desc
                        ));
                    }
                }
            )
        );
    }

    /**
     * Strict variant used by ConversationSyncer: every SDK error other than the one treated as
     * empty rejects.
     */
    public Promise<List<String>> fetchBlackListOrFail() {
        return fetchBlackList(true);
    }

    /**
     * Returns only the first page, up to 100 conversations from cursor 0, without the paging loop.
     * A null page gives an empty list, and a failure is rethrown.
     */
    public Promise<List<IMConversationBean>> fetchAllConversations() {
        return fetchConversationPage(0).then(new DirectResolver<ConversationPage, List<IMConversationBean>>() {
            @Override
            public List<IMConversationBean> resolve(ConversationPage newValue) {
                if (newValue == null) {
                    return new ArrayList<>();
                }
                return newValue.getConversations();
            }

            @Override
            public List<IMConversationBean> reject(Exception newException) {
                throw Promise.newException(newException);
            }
        });
    }

    /**
     * Fetches one SDK page of up to 100 conversations starting at nextSeq, on the worker looper,
     * and hands it back through a promise made on the main looper. hasMore is the inverse of the
     * SDK's isFinished flag.
     */
    public Promise<ConversationPage> fetchConversationPage(long nextSeq) {
        final Promise<ConversationPage> promiseItem = Promise.make((Promise.DirectFunction<ConversationPage>) locker ->
            V2TIMManager.getConversationManager().getConversationList(
                nextSeq, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        List<IMConversationBean> conversations = new ArrayList<>();
                        List<String> loadedConversationIds = new ArrayList<>();
                        List<String> loadedUserConversationIds = new ArrayList<>();
                        List<String> loadedGroupConversationIds = new ArrayList<>();
                        List<V2TIMConversation> v2Conversations =
                            v2TIMConversationResult.getConversationList();
                        int skippedConversationCount = 0;
                        if (v2Conversations != null) {
                            for (V2TIMConversation v2Conversation : v2Conversations) {
                                IMConversationBean conversation =
                                    toConversationBean(v2Conversation);
                                // A conversation whose bean has no peer id is left out of the page
                                // and only counted for the log.
                                if (TextUtils.isEmpty(conversation.getPeerId())) {
                                    skippedConversationCount++;
                                    continue;
                                }
                                loadedConversationIds.add(v2Conversation.getConversationID());
                                if (conversation.isGroupConversation()) {
                                    loadedGroupConversationIds.add(conversation.getPeerId());
                                } else {
                                    loadedUserConversationIds.add(conversation.getPeerId());
                                }
                                conversations.add(conversation);
                            }
                        }
                        Logger2.debug(CONVERSATION_LIST_LOG_TAG,
                            "getConversationList, requestNextSeq=" + nextSeq
                                + ", responseNextSeq=" + v2TIMConversationResult.getNextSeq()
                                + ", isFinished=" + v2TIMConversationResult.isFinished()
                                + ", hasMore=" + (!v2TIMConversationResult.isFinished())
                                + ", size=" + conversations.size()
                                + ", sdkSize=" + (v2Conversations == null ? 0 : v2Conversations.size())
                                + ", skippedCount=" + skippedConversationCount
                                + ", conversationIds=" + loadedConversationIds
                                + ", userIds=" + loadedUserConversationIds
                                + ", groupIds=" + loadedGroupConversationIds);
                        locker.resolve(new ConversationPage(
                            conversations,
                            v2TIMConversationResult.getNextSeq(),
                            !v2TIMConversationResult.isFinished()
                        ));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The SDK error code is dropped here; only the description reaches the
                        // rejection.
                        locker.reject(new Exception(desc));
                    }
                }
            ), workerThread.getLooper());
        return Promise.make((Promise.PromiseFunction<ConversationPage>) locker -> locker.resolve(promiseItem),
            Looper.getMainLooper());
    }

    public Promise<ConversationPage> fetchConversationPageSimple(long nextSeq) {
        return fetchConversationPageWithProgress(nextSeq, null);
    }

    /**
     * Needs an IM login. The current login user is captured as the account the whole load must
     * stay on, and each call starts with a fresh cursor set and result map. Errors from the paging
     * loop reject as IMException with the code and description.
     */
    public Promise<ConversationPage> fetchConversationPageWithProgress(
        long nextSeq, Consumer<ConversationPage> progressCallback
    ) {
        return Promise.make((Promise.DirectFunction<ConversationPage>) locker -> {
            String accountId = V2TIMManager.getInstance().getLoginUser();
            if (TextUtils.isEmpty(accountId)) {
                locker.reject(new IllegalStateException("IM is not logged in"));
                return;
            }
            loadConversationPages(
                nextSeq,
                accountId,
                new HashSet<>(),
                new LinkedHashMap<>(),
                progressCallback,
                new V2TIMValueCallback<ConversationPage>() {
                    @Override
                    public void onSuccess(ConversationPage result) {
                        locker.resolve(result);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        locker.reject(new IMException(code, desc));
                    }
                }
            );
        }, Looper.getMainLooper());
    }

    /**
     * Combines the first conversation page with the lenient blacklist. Only non-group peers with a
     * valid user id that are not blacklisted are kept. E.g. conversations for users "7" and "9"
     * plus a group, with "9" blacklisted, give ["7"]. A failed load or an empty conversation list
     * resolves null, not an empty list.
     */
    public Promise<List<String>> fetchNonGroupPeerIds() {
        return Promise.make((Promise.DirectFunction<List<String>>) locker ->
            Promise.all(fetchAllConversations(), fetchBlackListUserIds())
                .then(new DirectResolver<Object[], Void>() {
                    @Override
                    public Void reject(Exception newException) {
                        locker.resolve(null);
                        return null;
                    }

                    @Override
                    public Void resolve(Object[] newValue) {
                        List<IMConversationBean> conversationList = (List<IMConversationBean>) newValue[0];
                        if (conversationList == null || conversationList.isEmpty()) {
                            locker.resolve(null);
                            return null;
                        }
                        List<String> blackList = (List<String>) newValue[1];
                        List<String> peerIds = new ArrayList<>();
                        for (IMConversationBean conversationBean : conversationList) {
                            String peerId = conversationBean.getPeerId();
                            if (!conversationBean.isGroupConversation()
                                && ImUserIdUtils.isValidUserId(peerId)
                                && (blackList == null || !blackList.contains(peerId))) {
                                peerIds.add(peerId);
                            }
                        }
                        locker.resolve(peerIds);
                        return null;
                    }
                })
        );
    }

    public Promise<List<IMConversationBean>> loadConversations() {
        return loadConversationsWithProgress(null);
    }

    /**
     * Runs a ConversationSyncer whose data source is backed by this manager and posts every step
     * to the main thread. The syncer's single completion result resolves or rejects the returned
     * promise.
     */
    public Promise<List<IMConversationBean>> loadConversationsWithProgress(
        Consumer<List<IMConversationBean>> progressCallback
    ) {
        return Promise.make((Promise.DirectFunction<List<IMConversationBean>>) locker -> {
            TencentIMManager manager = this;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            new ConversationSyncer(new ConversationDataSource() {
                @Override
                public void post(Runnable runnable) {
                    mainHandler.post(runnable);
                }

                @Override
                public String getCurrentAccountId() {
                    // The app account, not the IM login, defines the current account: the user's
                    // id as a string, or null when no user is signed in.
                    User user = MagicSession.getInstance().getUser();
                    return user == null ? null : String.valueOf(user.getId());
                }

                @Override
                public boolean isLoggedInAs(String accountId) {
                    // Requires the SDK to report the logged-in status and the IM login user to
                    // equal the given account id.
                    return manager.isLoggedIn()
                        && accountId.equals(manager.getLoginUserId());
                }

                @Override
                public void fetchBlackListOrFail(
                    ResultCallback2<List<String>> callback
                ) {
                    manager.fetchBlackListOrFail().done(new DoneResolver<List<String>>() {
                        @Override
                        public void callback(Exception error, List<String> result) {
                            callback.onResult(error, result);
                        }
                    });
                }

                @Override
                public void ensureLogin(ResultCallback2<String> callback) {
                    // The login result is only forwarded. The syncer checks isLoggedInAs itself
                    // afterwards instead of relying on the returned value.
                    Promise<String> promise = manager.login2();
                    if (promise == null) {
                        callback.onResult(null, null);
                        return;
                    }
                    promise.done(new DoneResolver<String>() {
                        @Override
                        public void callback(Exception error, String result) {
                            callback.onResult(error, result);
                        }
                    });
                }

                @Override
                public void loadFirstPage(
                    Consumer<List<IMConversationBean>> progress,
                    ResultCallback2<List<IMConversationBean>> callback
                ) {
                    // Loads every page from cursor 0. The progress and final callbacks receive
                    // only the conversation lists, without the page flags.
                    manager.fetchConversationPageWithProgress(0, page ->
                            progress.accept(page.getConversations()))
                        .done(new DoneResolver<ConversationPage>() {
                            @Override
                            public void callback(
                                Exception error, ConversationPage result
                            ) {
                                callback.onResult(
                                    error,
                                    result == null ? null : result.getConversations()
                                );
                            }
                        });
                }
            }, progressCallback, (error, result) -> {
                if (error == null) {
                    locker.resolve(result);
                } else {
                    locker.reject(error);
                }
            }).start();
        }, Looper.getMainLooper());
    }

    /**
     * A non-null error means the call failed, and the result is then not used.
     */
    interface ResultCallback2<T> {
        void onResult(Exception error, T result);
    }

    /**
     * Lets ConversationSyncer work without touching the SDK directly. Every result handed to the
     * syncer goes through post before it changes syncer state, so those changes all happen on the
     * thread post targets.
     */
    interface ConversationDataSource {
        String getCurrentAccountId();

        boolean isLoggedInAs(String accountId);

        void fetchBlackListOrFail(ResultCallback2<List<String>> callback);

        void ensureLogin(ResultCallback2<String> callback);

        void loadFirstPage(
            Consumer<List<IMConversationBean>> progressCallback,
            ResultCallback2<List<IMConversationBean>> callback
        );

        void post(Runnable runnable);
    }

    // Reports the visible conversations once both the blacklist and the conversation list are loaded.
    static final class ConversationSyncer {
        private final ConversationDataSource source;
        private final Consumer<List<IMConversationBean>> progressCallback;
        private final ResultCallback2<List<IMConversationBean>> completeCallback;
        /**
         * Captured once at construction. If the current account later differs, or was empty from
         * the start, the sync fails.
         */
        private final String accountId;
        /**
         * Stays null until the blacklist arrives; finishIfReady waits for it.
         */
        private Set<String> blackList;
        /**
         * Stays null until the first progress or final list arrives; finishIfReady waits for it as
         * well.
         */
        private List<IMConversationBean> conversations;
        /**
         * Set only by the final load result, which makes the next finishIfReady complete instead
         * of reporting progress.
         */
        private boolean groupsLoaded;
        /**
         * Once set, no further progress or completion is delivered and every session check returns
         * false.
         */
        private boolean finished;

        ConversationSyncer(
            ConversationDataSource source,
            Consumer<List<IMConversationBean>> progressCallback,
            ResultCallback2<List<IMConversationBean>> completeCallback
        ) {
            this.source = source;
            this.progressCallback = progressCallback;
            this.completeCallback = completeCallback;
            this.accountId = source.getCurrentAccountId();
        }

        void start() {
            ensureLoggedInAndLoad(0);
        }

        /**
         * Loads data at once if IM is already logged in as the captured account. Otherwise login
         * is requested, and if it still isn't logged in afterwards one more attempt is posted. A
         * second miss fails with the login error, or with an IllegalStateException when there was
         * none.
         */
        private void ensureLoggedInAndLoad(int loginAttempt) {
            if (!checkSessionValid(false)) {
                return;
            }
            if (source.isLoggedInAs(accountId)) {
                loadAccountData();
                return;
            }
            source.ensureLogin((loginError, signature) -> source.post(() -> {
                if (!checkSessionValid(false)) {
                    return;
                }
                if (source.isLoggedInAs(accountId)) {
                    loadAccountData();
                } else if (loginAttempt == 0) {
                    source.post(() -> ensureLoggedInAndLoad(1));
                } else {
                    fail(loginError == null
                        ? new IllegalStateException("IM login did not finish for the current account")
                        : loginError);
                }
            }));
        }

        /**
         * Starts the blacklist load and the conversation load one after the other without waiting
         * between them. Whichever result arrives last lets finishIfReady complete.
         */
        private void loadAccountData() {
            if (!checkSessionValid(true)) {
                return;
            }
            source.fetchBlackListOrFail((blackListError, loadedBlackList) ->
                source.post(() -> {
                    if (!checkSessionValid(true)) {
                        return;
                    }
                    if (blackListError != null) {
                        fail(blackListError);
                        return;
                    }
                    blackList = new HashSet<>(loadedBlackList == null
                        ? Collections.emptyList()
                        : loadedBlackList);
                    finishIfReady();
                }));
            // Checked again before the conversation load starts, so no load begins once the
            // session has already been failed.
            if (!checkSessionValid(true)) {
                return;
            }
            source.loadFirstPage(
                loadedConversations -> source.post(() -> {
                    // Progress lists are ignored once the final list has been stored, so a late
                    // progress update cannot replace it.
                    if (!checkSessionValid(true) || groupsLoaded) {
                        return;
                    }
                    conversations = loadedConversations == null
                        ? new ArrayList<>()
                        : new ArrayList<>(loadedConversations);
                    finishIfReady();
                }),
                (loadError, loadedConversations) -> source.post(() -> {
                    if (!checkSessionValid(true)) {
                        return;
                    }
                    if (loadError != null) {
                        fail(loadError);
                        return;
                    }
                    conversations = loadedConversations == null
                        ? new ArrayList<>()
                        : new ArrayList<>(loadedConversations);
                    groupsLoaded = true;
                    finishIfReady();
                }));
        }

        /**
         * Returns false after the sync has finished. Otherwise it fails the sync, once, when the
         * captured account is empty, differs from the current one, or, if requireLogin is set, is
         * not the IM login. E.g. account "7" while user "8" is signed in fails it.
         */
        private boolean checkSessionValid(boolean requireLogin) {
            if (finished) {
                return false;
            }
            if (accountId == null || accountId.isEmpty()
                || !Objects.equals(accountId, source.getCurrentAccountId())
                || (requireLogin && !source.isLoggedInAs(accountId))) {
                fail(new IllegalStateException("IM account changed or is not logged in"));
                return false;
            }
            return true;
        }

        /**
         * Waits until both the blacklist and a conversation list are present. Null entries and
         * entries without a peer id are dropped. Groups are always kept, and private peers only if
         * their id is valid and not blacklisted. The sorted list becomes progress until the final
         * load, and then the single completion result.
         */
        private void finishIfReady() {
            if (!checkSessionValid(true) || conversations == null || blackList == null) {
                return;
            }
            List<IMConversationBean> visibleConversations = new ArrayList<>();
            for (IMConversationBean conversation : conversations) {
                if (conversation == null) {
                    continue;
                }
                String peerId = conversation.getPeerId();
                if (peerId == null || peerId.isEmpty()) {
                    continue;
                }
                if (conversation.isGroupConversation()
                    || (ImUserIdUtils.isValidUserId(peerId) && !blackList.contains(peerId))) {
                    visibleConversations.add(conversation);
                }
            }
            // Sorting uses the natural order of IMConversationBean, so every progress and final
            // list comes out in the same order.
            Collections.sort(visibleConversations);
            if (groupsLoaded) {
                finished = true;
                completeCallback.onResult(null, visibleConversations);
            } else if (progressCallback != null) {
                progressCallback.accept(visibleConversations);
            }
        }

        /**
         * Only the first failure or completion is reported; later calls do nothing because
         * finished is already set.
         */
        private void fail(Exception error) {
            if (finished) {
                return;
            }
            finished = true;
            completeCallback.onResult(error, null);
        }
    }

    public String getLoginUserId() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /**
     * Stores the context and worker thread and subscribes to app login and logout. It then
     * registers the SDK listener, initialises the SDK with the app id from resources and the push
     * config, and attaches the conversation and message listeners.
     */
    public void init(Context context, HandlerThread workerThread) {
        appContext = context;
        this.workerThread = workerThread;
        MagicSession.getInstance().addEventListener(this);
        int sdkAppId = ResourceUtils.getIntegerRes("configuration_tencent_im_app_id");
        V2TIMManager.getInstance().addIMSDKListener(sdkListener);
        V2TIMManager.getInstance().initSDK(context, sdkAppId, PushHelper.createSdkConfig());
        GroupNotificationModeApplier.register();
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage message) {
                // Custom elements are logged with group, sender and message id for group member
                // profile tracing before any other handling.
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    LogUtils.debug("GroupMemberProfile",
                        "event=sdk_custom_received group=" + message.getGroupID()
                            + " sender=" + message.getSender()
                            + " msg=" + message.getMsgID());
                }
                // A message that GroupChatService handles as a notice stops here and is not
                // dispatched to listeners or notifications.
                if (GroupChatService.getInstance().handleNoticeMessage(message)) {
                    return;
                }
                IMMessageBean imMessage = toMessageBean(message);
                dispatchReceivedMessage(imMessage);
                // A private message that parses as a group invitation also marks its peer for a
                // conversation refresh, after the normal dispatch.
                if (!imMessage.isGroupMessage()
                    && GroupInvitationCodec.parseFromMessage(message) != null) {
                    PendingRefreshTracker.addPendingPeerId(imMessage.getPeerId());
                }
            }

            @Override
            public void onRecvMessageRevoked(
                String msgID,
                V2TIMUserFullInfo operateUser, String reason
            ) {
                // The history cache is invalidated by message id before the revoke listener hears
                // of it.
                ChatHistoryManager.invalidateByMessageId(msgID);
                notifyMessageRevoked(msgID);
            }
        });
    }

    /**
     * Recent share targets are refreshed only after the IM login resolves.
     */
    @Override
    public void onUserLogin() {
        login2().then(new SimplePromiseResolver<String, Object>() {
            @Override
            public Promise<Object> resolve(String value) {
                com.ns.module.common.share.RecentShareTargets.refreshRecentTargets();
                return null;
            }
        });
    }

    @Override
    public void onUserLogout() {
        logout2(null);
    }

    /**
     * Both the SDK login status and a non-empty login user id are needed.
     */
    public boolean isLoggedIn() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED
            && !TextUtils.isEmpty(getLoginUserId());
    }

    /**
     * Rejects with IMException code 100 when no app user is signed in. It resolves at once if IM
     * is already logged in as that user, and returns the in-flight promise while a login is
     * running. Otherwise it fetches a signature and logs in, retrying once with a fresh signature
     * for two specific error codes.
     */
    @MainThread
    public Promise<String> login2() {
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return Promise.make((Promise.DirectFunction<String>) locker ->
                locker.reject(new IMException(100, "未登录")));
        }
        final String userId = user.getId() + "";
        if (isLoggedIn() && userId.equals(getLoginUserId())) {
            LogUtils.debug(TAG, "IM 已登录");
            return Promise.resolve(userId);
        }

        // Concurrent calls during a login all receive the same promise until its done callback
        // clears it.
        if (loggingPromise != null) {
            LogUtils.debug(TAG, "loggingPromise != null");
            return loggingPromise;
        }
        LogUtils.debug(TAG, "IM 未登录");

        SimplePromiseResolver<String, String> simplePromiseResolver = new SimplePromiseResolver<String, String>() {
            @Override
            public Promise<String> resolve(String userSig) {
                return loginIm(userId, userSig);
            }
        };

        // The handler catches IMException only. A missing cached signature is already handled
        // inside fetchImUserSign.
        loggingPromise = fetchImUserSign().then(
            simplePromiseResolver
        ).exception(new ExceptionPromiseResolver<String, IMException>() {
            @Override
            public Promise<String> onCatch(IMException exception) {
                int code = exception.errorCode;
                // Only codes 70001 and 6208 retry, with a signature fetched directly from
                // AccountCenter; any other code is rethrown and fails the login.
                if (code != 70001 && code != 6208) {
                    throw Promise.newException(exception);
                }
                Logger2.debug(TAG, "sign 过期:" + exception.errorCode);
                return AccountCenter.fetchImSignature().then(
                    simplePromiseResolver
                );
            }
        });
        loggingPromise.done(new DoneResolver<String>() {
            @Override
            public void callback(Exception uncatched, String userId) {
                // Cleared on success and on failure, so the next call starts a new login instead
                // of reusing a finished promise.
                loggingPromise = null;
                if (uncatched == null) {
                    // The nickname comes from the user read at the start of this call.
                    updateNickname(user.getNickname());
                }
            }
        });
        return loggingPromise;
    }

    /**
     * In-flight login shared by login2 callers; it is null whenever no login is running.
     */
    private Promise<String> loggingPromise;

    /**
     * The history cache is cleared before the SDK logout. onUserLogout passes a null callback.
     */
    public void logout2(V2TIMCallback callback) {
        ChatHistoryManager.clearCache();
        V2TIMManager.getInstance().logout(callback);
    }

    /**
     * Public entry for locally built messages; they go through the same listener and notification
     * path as received ones.
     */
    public void dispatchMessage(IMMessageBean messageBean) {
        dispatchReceivedMessage(messageBean);
    }

    /**
     * An empty conversation id makes no SDK call. No callback is passed, so the outcome is not
     * reported.
     */
    public void clearUnreadCount(String conversationVId) {
        if (TextUtils.isEmpty(conversationVId)) {
            return;
        }
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(
            conversationVId, 0, 0, null
        );
    }

    /**
     * List.remove(Object) drops only the first occurrence, so a listener added twice needs two
     * removals.
     */
    public void removeReceiveListener(OnReceiveMessageListener receiveMessageListener) {
        receiveListeners.remove(receiveMessageListener);
    }

    /**
     * Mirrors addToBlackList2: the call is logged with the caller's stack, a single id is sent
     * even if empty, and an error rejects with an IMException from buildSdkException.
     */
    public Promise<Void> removeFromBlackList(String peerId) {
        LogUtils.e(
            SDK_CALL_LOG_TAG,
            "call=removeBlackList peerId=[" + peerId + "] peerIdEmpty=" + TextUtils.isEmpty(peerId),
            new Throwable("IM call origin")
        );
        return Promise.make((Promise.DirectFunction<Void>) locker -> {
            List<String> userIds = new ArrayList<>();
            userIds.add(peerId);
            V2TIMManager.getFriendshipManager().deleteFromBlackList(userIds, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    locker.resolve();
                }

                @Override
                public void onError(int code, String desc) {
                    locker.reject(buildSdkException(
                        "removeBlackList -> deleteFromBlackList",
                        "userIds=" + userIds + ", count=" + userIds.size()
                            + ", peerIdEmpty=" + TextUtils.isEmpty(peerId),
                        code,
                        desc
                    ));
                }
            });
        });
    }
}
