/*
 * Gathers up to ten recent conversations and turns them into share targets, reporting growing
 * lists to a Callback. load and createLoader build a RecentContactSession and post startLoading
 * through the Gateway. Every later SDK or network result comes back through runIfActive, which
 * reposts it onto the gateway's thread and drops it once the session is marked ready or the
 * logged-in user has changed. Conversation peers feed a batch user fetch, then per-user detail
 * fetches, and groups without a face URL feed member-avatar loads. Each result rebuilds the list
 * in dispatchTargets, and maybeFinish reports completion once.
 */
package com.bralalix.newstudios.main.message.instantmsg;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import com.ns.module.common.bean.BatchUserBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ShareRecentTarget;
import com.ns.module.common.http.BatchUserLoader;
import com.ns.module.common.http.CommentTimeRange;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.bralalix.newstudios.bean.IMConversationBean;
import com.bralalix.newstudios.main.message.UserInfoCacheHelper;
import com.bralalix.newstudios.main.message.group.GroupChatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import me.galterix.utils.async.resolver.DoneResolver;

public final class RecentContactLoader {

    interface Gateway {
        void post(Runnable runnable);

        void fetchUser(String id, Consumer<CreatorCardBean> consumer);

        void loadConversations(Consumer<List<IMConversationBean>> progress, Consumer<List<IMConversationBean>> complete, Consumer<Exception> error);

        void loadGroupAvatarMembers(String id, Consumer<List<ShareRecentTarget.AvatarMember>> consumer);

        Runnable fetchUsers(List<String> ids, Consumer<List<CreatorCardBean>> success, Consumer<Exception> error);

        CreatorCardBean getCachedUser(String id);

        String getCurrentUserId();
    }

    public interface Callback {
        void onComplete();

        void onError(Exception exc);

        void onTargets(List<ShareRecentTarget> list);
    }

    public static final class RecentContactSession {

        /**
         * Last list handed to the callback; it stays null until the first emission, so the first
         * list is never treated as a duplicate.
         */
        private List<ShareRecentTarget> targets;
        private final Callback callback;
        private List<IMConversationBean> conversations = Collections.emptyList();
        /**
         * Peer id to user card. It is seeded from the cache in onConversations and replaced by
         * fetched and merged cards.
         */
        private final Map<String, CreatorCardBean> users = new HashMap();
        /**
         * Both id sets make each peer be looked up at most once per session, even though
         * onConversations runs again on every progress update.
         */
        private final Set<String> requestedUserIds = new HashSet();
        private final Set<String> requestedGroupIds = new HashSet();
        private final Map<String, List<ShareRecentTarget.AvatarMember>> avatarMembers = new HashMap();
        /**
         * Runnables returned by fetchUsers, held here until markReady runs them.
         */
        private final List<Runnable> pendingWork = new ArrayList();
        private final Gateway gateway;
        private final boolean includeGroups;
        /**
         * Set by either the complete or the error path; maybeFinish waits for it.
         */
        private boolean conversationsLoaded;
        private Exception lastError;
        /**
         * Counts batch user fetches in flight. Group avatar loads and per-user detail fetches are
         * not counted, so completion does not wait for them.
         */
        private int pendingRequests;
        private boolean completed;
        /**
         * Captured at construction; isActive compares it with the gateway's current user on every
         * posted result.
         */
        private final String currentUserId;
        /**
         * Once true, isActive is false for good, so every queued and later result is ignored.
         */
        private volatile boolean ready;

        /**
         * After ready is set, a posted task runs and clears the held runnables; with GatewayImpl
         * these call cancelAll on the launched batch requests. A second call finds the list empty.
         */
        public void markReady() {
            ready = true;
            this.gateway.post(() -> {
                for (Runnable item : this.pendingWork) {
                    item.run();
                }
                this.pendingWork.clear();
            });
        }

        /**
         * If the captured id is null or empty, the session never loads anything and never calls
         * the callback. For a session created for user 7, a later switch to user 8 makes every
         * pending result a no-op.
         */
        private boolean isActive() {
            return !this.ready && this.currentUserId != null && !this.currentUserId.isEmpty()
                    && this.currentUserId.equals(this.gateway.getCurrentUserId());
        }

        private void startLoading() {
            if (!isActive()) {
                return;
            }
            // The progress consumer only refreshes the list. The completion consumer also marks
            // loading done, re-dispatches so an empty final list can be emitted, and tries to
            // finish.
            this.gateway.loadConversations(imConversationBeans -> runIfActive(() -> onConversations(imConversationBeans)), imConversationBeans -> runIfActive(() -> {
                onConversations(imConversationBeans);
                this.conversationsLoaded = true;
                dispatchTargets();
                maybeFinish();
            }), e -> runIfActive(() -> {
                // The error path keeps whatever conversations progress already delivered;
                // maybeFinish then reports onError followed by onComplete once no batch is
                // pending.
                this.lastError = e;
                this.conversationsLoaded = true;
                maybeFinish();
            }));
        }

        private void onConversations(List<IMConversationBean> list) {
            // Rebuilt from scratch on each call, so a later progress list replaces earlier entries
            // rather than adding to them.
            conversations = new ArrayList<>();
            for (IMConversationBean item : list) {
                if (includeGroups || !item.isGroupConversation()) {
                    this.conversations.add(item);
                }
                // Checked after each item, so at most ten kept conversations remain; skipped group
                // conversations do not count toward the ten.
                if (conversations.size() == 10) {
                    break;
                }
            }
            List<String> userIds = new ArrayList<>();
            List<String> groupIds = new ArrayList<>();
            for (IMConversationBean item : conversations) {
                String peerId = item.getPeerId();
                if (item.isGroupConversation()) {
                    // Groups that already have their own face URL need no member avatars. A group
                    // id already in the set is not loaded again.
                    if (TextUtils.isEmpty(item.getFaceUrl()) && this.requestedGroupIds.add(peerId)) {
                        groupIds.add(peerId);
                    }
                } else if (this.requestedUserIds.add(peerId)) {
                    // A cached card is put in place at once so the first dispatch can already show
                    // this user; the id is still fetched to refresh it.
                    CreatorCardBean user = gateway.getCachedUser(peerId);
                    if (user != null) {
                        this.users.put(peerId, user);
                    }
                    userIds.add(peerId);
                }
            }
            // Dispatched before any request starts, so cached users and all groups can appear
            // immediately.
            dispatchTargets();
            if (!userIds.isEmpty()) {
                fetchUsersBatch(userIds);
            }
            int i = 0;
            for (int size = groupIds.size(); i < size; i++) {
                String peerId = groupIds.get(i);
                // Each group's members are stored as a copy and trigger their own re-dispatch when
                // they arrive.
                this.gateway.loadGroupAvatarMembers(peerId, avatars -> runIfActive(() -> {
                    avatarMembers.put(peerId, new ArrayList<>(avatars));
                    dispatchTargets();
                }));
            }
        }

        private void fetchUsersBatch(List<String> list) {
            this.pendingRequests++;
            Runnable cancellation = this.gateway.fetchUsers(list, userList -> runIfActive(() -> {
                for (String id : list) {
                    // Requested ids are cleared first, so a user missing from the response drops
                    // out of the targets even if a cached card was shown.
                    this.users.remove(id);
                }
                List<CreatorCardBean> fetched = new ArrayList<>();
                for (CreatorCardBean user : userList) {
                    String userId = String.valueOf(user.getId());
                    // Ids are compared as decimal strings of getId, and users the batch was not
                    // asked for are ignored.
                    if (!list.contains(userId)) {
                        continue;
                    } else {
                        this.users.put(userId, mergeCreator(user, this.gateway.getCachedUser(userId)));
                        fetched.add(user);
                    }
                }
                this.pendingRequests--;
                dispatchTargets();
                maybeFinish();
                // Detail fetches start after maybeFinish, so their updates can reach onTargets
                // after onComplete while the session stays active.
                int i = 0;
                for (int size = fetched.size(); i < size; i++) {
                    final CreatorCardBean latestUser = fetched.get(i);
                    final String finalId = String.valueOf(latestUser.getId());
                    this.gateway.fetchUser(finalId, detailUser -> runIfActive(() -> {
                        if (detailUser != null) {
                            // A detail result is applied only if the id is still present, and it
                            // is merged onto the batch card taken at fetch time.
                            if (this.users.containsKey(finalId)) {
                                this.users.put(finalId, mergeCreator(latestUser, detailUser));
                                dispatchTargets();
                            }
                        }
                    }));
                }
            }), error -> runIfActive(() -> {
                // On failure the cached cards stay in place and the error is kept for maybeFinish.
                this.pendingRequests--;
                this.lastError = error;
                dispatchTargets();
                maybeFinish();
            }));
            // Run the returned runnable at once if the session is already marked ready, else keep it for markReady().
            if (cancellation != null) {
                if (this.ready) {
                    cancellation.run();
                } else {
                    this.pendingWork.add(cancellation);
                }
            }
        }

        private void dispatchTargets() {
            // Built in conversation order. Groups are always listed, but one-to-one peers only
            // once a card exists for them.
            List<ShareRecentTarget> list = new ArrayList();
            for (IMConversationBean conversation : this.conversations) {
                String peerId = conversation.getPeerId();
                if (conversation.isGroupConversation()) {
                    list.add(ShareRecentTarget.group(peerId, conversation.getDisplayName(), conversation.getFaceUrl(),
                            this.avatarMembers.containsKey(peerId) ? this.avatarMembers.get(peerId) : Collections.emptyList()));
                } else if (this.users.containsKey(peerId)) {
                    list.add(ShareRecentTarget.user(this.users.get(peerId)));
                }
            }
            // An empty list is emitted only after conversations have loaded and no batch is
            // pending. For example, a first progress update whose users are all uncached produces
            // nothing.
            if (!list.isEmpty() || (this.conversationsLoaded && this.pendingRequests <= 0)) {
                if (!sameTargets(this.targets, list)) {
                    this.targets = list;
                    // The callback receives a copy, so changes it makes cannot affect the list
                    // kept for comparison.
                    this.callback.onTargets(new ArrayList<>(list));
                }
            }
        }

        /**
         * Runs at most once: it needs loading done, no batch pending, and no earlier completion.
         */
        private void maybeFinish() {
            if (!this.conversationsLoaded) {
                return;
            }
            if (this.pendingRequests != 0) {
                return;
            }
            if (this.completed) {
                return;
            }
            this.completed = true;
            if (this.lastError != null) {
                this.callback.onError(this.lastError);
            }
            this.callback.onComplete();
        }

        private void runIfActive(final Runnable runnable) {
            // The isActive check happens when the posted task runs, not when the result arrives.
            this.gateway.post(() -> {
                if (isActive()) {
                    runnable.run();
                }
            });
        }

        private RecentContactSession(boolean includeGroups, Gateway gateway, Callback callback) {
            this.includeGroups = includeGroups;
            this.gateway = gateway;
            this.callback = callback;
            this.currentUserId = gateway.getCurrentUserId();
        }
    }

    static RecentContactSession createLoader(boolean includeGroups, Gateway gateway, Callback callback) {
        RecentContactSession recentContactSession = new RecentContactSession(includeGroups, gateway, callback);
        // Posted rather than called, so the caller gets the session first; if markReady runs
        // before this task, nothing is loaded.
        gateway.post(recentContactSession::startLoading);
        return recentContactSession;
    }

    public static RecentContactSession load(boolean includeGroups, Callback callback) {
        return createLoader(includeGroups, new GatewayImpl(), callback);
    }

    private RecentContactLoader() {
    }

    /**
     * The creator is compared by reference, so any newly fetched or merged card object counts as a
     * change and is emitted again.
     */
    private static boolean sameTargets(List<ShareRecentTarget> list, List<ShareRecentTarget> list2) {
        if (list == null || list.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            ShareRecentTarget shareRecentTarget = list.get(i);
            ShareRecentTarget shareRecentTarget2 = list2.get(i);
            if (shareRecentTarget.isGroup() != shareRecentTarget2.isGroup() || !TextUtils.equals(shareRecentTarget.getTargetId(), shareRecentTarget2.getTargetId()) || !TextUtils.equals(shareRecentTarget.getDisplayName(), shareRecentTarget2.getDisplayName()) || !TextUtils.equals(shareRecentTarget.getAvatar(), shareRecentTarget2.getAvatar()) || shareRecentTarget.getCreator() != shareRecentTarget2.getCreator() || !shareRecentTarget.getAvatarMembers().equals(shareRecentTarget2.getAvatarMembers())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the batch card untouched when there is no detail or the author type, stock verify
     * type and VIP flag already match. Otherwise it copies the card through a Parcel round trip
     * and sets those three fields from the detail, leaving the original card unchanged.
     */
    private static CreatorCardBean mergeCreator(CreatorCardBean user, CreatorCardBean detailUser) {
        if (detailUser == null
                || (user.getAuthor_type() == detailUser.getAuthor_type()
                && TextUtils.equals(user.getStock_verify_type(), detailUser.getStock_verify_type())
                && user.getVip_flag() == detailUser.getVip_flag())) {
            return user;
        }
        Parcel p1 = Parcel.obtain();
        try {
            user.writeToParcel(p1, 0);
            // Rewinds the parcel so createFromParcel reads from the start of what was just
            // written.
            p1.setDataPosition(0);
            CreatorCardBean o = CreatorCardBean.CREATOR.createFromParcel(p1);
            o.setAuthor_type(detailUser.getAuthor_type());
            o.setStock_verify_type(detailUser.getStock_verify_type());
            o.setVip_flag(detailUser.getVip_flag());
            return o;
        } finally {
            p1.recycle();
        }
    }

    private static final class GatewayImpl implements RecentContactLoader.Gateway {
        /**
         * Bound to the main looper, so all session state is read and written on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        private GatewayImpl() {
        }

        @Override
        public void post(Runnable runnable) {
            this.handler.post(runnable);
        }

        @Override
        public String getCurrentUserId() {
            return UserInfoCacheHelper.getCurrentUserId();
        }

        @Override
        public CreatorCardBean getCachedUser(String id) {
            // Non-numeric ids have no cache entry and yield null.
            try {
                return UserInfoCacheHelper.getInstance().getCachedUser(Long.parseLong(id));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public void fetchUser(String id, Consumer<CreatorCardBean> callback) {
            try {
                // A null response, or a non-numeric id in the catch below, reaches the session as
                // null, which it ignores.
                UserInfoCacheHelper.getInstance().loadUser(id, Long.parseLong(id), (code, msg, response) -> callback.accept(response == null ? null : (CreatorCardBean) response.data));
            } catch (NumberFormatException e) {
                callback.accept(null);
            }
        }

        @Override
        public void loadConversations(final Consumer<List<IMConversationBean>> refreshConsumer, final Consumer<List<IMConversationBean>> completeConsumer, final Consumer<Exception> errorConsumer) {
            // Progress lists go straight to the session, and the final resolver routes to either
            // completion or error, never both.
            TencentIMManager.getInstance().loadConversationsWithProgress(refreshConsumer).done(new DoneResolver<List<IMConversationBean>>() {
                @Override
                public void callback(Exception exc, List<IMConversationBean> list) {
                    if (exc == null) {
                        completeConsumer.accept(list);
                    } else {
                        errorConsumer.accept(exc);
                    }
                }
            });
        }

        @Override
        public void loadGroupAvatarMembers(String id, Consumer<List<ShareRecentTarget.AvatarMember>> callback) {
            GroupChatService.getInstance().getAllMembers(id, (list, exc) -> {
                List<ShareRecentTarget.AvatarMember> arrayList = new ArrayList<>();
                // On an error or a null list the callback still receives an empty list, so the
                // group gets an empty avatar entry.
                if (exc == null && list != null) {
                    // Sorts the service's list in place by rolePriority.
                    list.sort((lhs, rhs) -> Integer.compare(rolePriority(lhs), rolePriority(rhs)));
                    for (V2TIMGroupMemberFullInfo member : list) {
                        String nameCard = member.getNameCard();
                        // The display name falls back from name card to friend remark, then
                        // nickname, then user id.
                        if (TextUtils.isEmpty(nameCard)) {
                            nameCard = member.getFriendRemark();
                        }
                        if (TextUtils.isEmpty(nameCard)) {
                            nameCard = member.getNickName();
                        }
                        if (TextUtils.isEmpty(nameCard)) {
                            nameCard = member.getUserID();
                        }
                        arrayList.add(new ShareRecentTarget.AvatarMember(nameCard, member.getFaceUrl()));
                        // Keeps at most four avatar members per group.
                        if (arrayList.size() == 4) {
                            break;
                        }
                    }
                }
                callback.accept(arrayList);
            });
        }

        @Override
        public Runnable fetchUsers(List<String> list, Consumer<List<CreatorCardBean>> consumer, Consumer<Exception> errorConsumer) {
            // Ids are sent comma-joined, so ["1", "2"] becomes "1,2". A response with no data or
            // no list reports an empty list, which removes every requested user from the session
            // map.
            CommentTimeRange loader = BatchUserLoader.create(TextUtils.join(",", list)).setSuccessListener(magicApiResponse -> {
                List<CreatorCardBean> emptyList = Collections.emptyList();
                if (magicApiResponse.data != null && ((BatchUserBean) magicApiResponse.data).getList() != null) {
                    consumer.accept(((BatchUserBean) magicApiResponse.data).getList());
                    return;
                }
                consumer.accept(emptyList);
            });
            // The returned runnable calls cancelAll on the launched batch; the session holds it
            // until markReady.
            return loader.setErrorListener(errorConsumer::accept).launchBatch()::cancelAll;
        }

        // Owner first, then admins, then everyone else.
        private static int rolePriority(V2TIMGroupMemberFullInfo item) {
            if (item.getRole() == 400) {
                return 0;
            }
            if (item.getRole() == 300) {
                return 1;
            }
            return 2;
        }
    }
}
