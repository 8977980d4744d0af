/*
 * Wraps the Tencent IM V2 SDK's group, message and conversation managers behind one singleton
 * whose asynchronous methods report through a Result callback carrying either a value or an
 * exception. SDK group events from the listener registered in the constructor, and local
 * operations that succeed, both go through publishChange. publishChange records any member status
 * a change type carries in groupStates and broadcasts the change to GroupEventListener
 * subscribers, while loadGroupSnapshot writes the same map through updateState. Group-management
 * writes such as create, invite, kick, role, mute, quit, dismiss, info and attribute changes first
 * check NoteDraftStore.isSelfMuted and fail with its banned exception without calling the SDK.
 * Member-list methods page through the SDK's nextSeq cursor recursively. Name-card changes fan out
 * to the member cache, MemberProfileListener subscribers and an online-only group notice.
 */
package com.bralalix.newstudios.main.message.group;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ns.module.common.NSApplication;
import com.ns.module.common.bean.GroupInvitationPayload;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMTopicInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.bralalix.newstudios.main.message.ChatHistoryManager;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.UserInfoCacheHelper;
import com.bralalix.newstudios.main.message.VisibilityRules;
import com.bralalix.newstudios.main.message.instantmsg.IMException;
import com.bralalix.newstudios.main.message.instantmsg.PushHelper;
import com.bralalix.newstudios.message.PendingRefreshTracker;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 群聊业务边界，对外提供 callback 形态的 API。
 *
 * <p>状态管理：
 * <ul>
 *   <li>每个群的最新状态缓存在 {@code groupStates}（[GroupMemberStatus]），由 SDK 回调和快照加载写入</li>
 *   <li>任何状态变化通过 [GroupEventListener] 广播，SDK 回调可能发生在子线程，接收方需自行切回主线程</li>
 * </ul></p>
 */
public final class GroupChatService {
    /**
     * Receives the outcome of an asynchronous call. On the paths in this class, a failure passes a
     * null or placeholder value with a non-null exception, and success passes the value with a
     * null exception. loadGroupSnapshot is the one case that can deliver a filled GroupState
     * together with an error.
     */
    public interface Result<T> {
        void onResult(T result, Exception exception);
    }

    /**
     * Adds send progress; onProgress is forwarded unchanged from V2TIMSendCallback.onProgress by
     * sendMessageIfVerified and sendInvitationMessage.
     */
    public interface ProgressResult<T> extends Result<T> {
        void onProgress(int progress);
    }

    /**
     * Receives every change from publishChange and updateState, in registration order;
     * addGroupListener ignores null and repeated registrations of the same instance.
     */
    public interface GroupEventListener {
        void onGroupChanged(String groupId, GroupChangeType changeType);
    }

    /**
     * 群成员昵称变更监听器，在本地缓存更新后触发。
     */
    public interface MemberProfileListener {
        /**
         * Fired both for the current user's own saveMemberNameCard and for notices from other
         * members handled by handleNoticeMessage; nameCard is passed through as received and may
         * be null.
         */
        void onMemberProfileChanged(String groupId, String userId, @Nullable String nameCard);
    }

    /**
     * Soft cap for getAllMembers: paging stops once the collected count reaches this value, but
     * the page that crosses it is kept whole, so the returned list can be larger.
     */
    public static final int MAX_MEMBER_COUNT = 200;

    /**
     * Stored in a message's cloud custom data by createGroupCreatedMessage and compared exactly by
     * isGroupCreatedMessage to recognise that local notice.
     */
    private static final String GROUP_CREATED_MESSAGE_MARKER = "newstudios:group_created:v1";
    /**
     * Same tag that GroupCreateCallback uses as a literal, so create-time QR field writes and
     * their readback appear together in the log.
     */
    private static final String QR_LOG_TAG = "GroupQrSettings";
    /**
     * Created eagerly, so the SDK group listener in the constructor is registered when this class
     * is first loaded and only once.
     */
    private static final GroupChatService INSTANCE = new GroupChatService();

    /**
     * Copy-on-write so notifyGroupChanged can iterate while a listener adds or removes listeners
     * during its own callback.
     */
    private final List<GroupEventListener> groupEventListeners = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write for the same reason as groupEventListeners; iterated by
     * notifyMemberProfileChanged.
     */
    private final List<MemberProfileListener> memberProfileListeners = new CopyOnWriteArrayList<>();
    /**
     * Last known membership status per group ID. publishChange and updateState write it and
     * resolveState reads it. Nothing in this class removes entries, so a status stays cached for
     * the life of the singleton.
     */
    private final Map<String, GroupMemberStatus> groupStates = new ConcurrentHashMap<>();
    /** Messages handed to the SDK by sendMessageToGroup whose result has not come back yet. */
    private final Set<V2TIMMessage> sendingMessages = ConcurrentHashMap.newKeySet();

    /**
     * Registers one SDK group listener for the singleton's lifetime and never removes it. Each
     * callback maps to a GroupChangeType. Membership callbacks check whether the logged-in user is
     * in the affected list, so the current user's own join, kick or leave becomes a SELF_ variant
     * instead of a plain member event.
     */
    private GroupChatService() {
        // 所有 SDK 群回调统一翻译为 GroupChangeType，由订阅方决定是否需要刷新。
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onGroupCreated(String groupID) {
                publishChange(groupID, GroupChangeType.GROUP_CREATED);
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                publishChange(groupID, GroupChangeType.GROUP_DISMISSED);
            }

            @Override
            public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
                publishChange(groupID, GroupChangeType.GROUP_RECYCLED);
            }

            @Override
            public void onGroupInfoChanged(
                    String groupID,
                    List<V2TIMGroupChangeInfo> changeInfos) {
                publishChange(groupID, GroupChangeType.GROUP_INFO_CHANGED);
            }

            @Override
            public void onMemberEnter(
                    String groupID,
                    List<V2TIMGroupMemberInfo> memberList) {
                // Reports SELF_JOINED when the login user is among the entrants; arrivals of other
                // users only are MEMBER_ENTERED.
                publishChange(
                        groupID,
                        containsSelf(memberList) ? GroupChangeType.SELF_JOINED : GroupChangeType.MEMBER_ENTERED);
            }

            @Override
            public void onMemberInvited(
                    String groupID,
                    V2TIMGroupMemberInfo opUser,
                    List<V2TIMGroupMemberInfo> memberList) {
                publishChange(
                        groupID,
                        containsSelf(memberList) ? GroupChangeType.SELF_JOINED : GroupChangeType.MEMBER_INVITED);
            }

            @Override
            public void onMemberKicked(
                    String groupID,
                    V2TIMGroupMemberInfo opUser,
                    List<V2TIMGroupMemberInfo> memberList) {
                // Same test as containsSelf, written inline: the login user is read once and a
                // null list counts as nobody removed.
                boolean currentUserRemoved = false;
                String currentUserID = V2TIMManager.getInstance().getLoginUser();
                if (memberList != null) {
                    for (V2TIMGroupMemberInfo member : memberList) {
                        if (TextUtils.equals(member.getUserID(), currentUserID)) {
                            currentUserRemoved = true;
                            break;
                        }
                    }
                }
                publishChange(
                        groupID,
                        currentUserRemoved ? GroupChangeType.SELF_KICKED : GroupChangeType.MEMBER_KICKED);
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                // A null member is treated as someone else leaving, so MEMBER_LEFT is published.
                boolean selfLeft =
                        member != null
                                && TextUtils.equals(
                                member.getUserID(),
                                V2TIMManager.getInstance().getLoginUser());
                publishChange(groupID, selfLeft ? GroupChangeType.SELF_QUIT : GroupChangeType.MEMBER_LEFT);
            }

            @Override
            public void onMemberInfoChanged(
                    String groupID,
                    List<V2TIMGroupMemberChangeInfo> changeInfos) {
                publishChange(groupID, GroupChangeType.MEMBER_INFO_CHANGED);
            }

            @Override
            public void onAllGroupMembersMuted(String groupID, boolean isMute) {
                publishChange(groupID, GroupChangeType.ALL_MEMBERS_MUTED);
            }

            @Override
            public void onGrantAdministrator(
                    String groupID,
                    V2TIMGroupMemberInfo opUser,
                    List<V2TIMGroupMemberInfo> memberList) {
                publishChange(groupID, GroupChangeType.ADMIN_GRANTED);
            }

            @Override
            public void onMemberMarkChanged(
                    String groupID,
                    List<String> memberIDList,
                    int markType,
                    boolean enableMark) {
                publishChange(groupID, GroupChangeType.MEMBER_MARK_CHANGED);
            }

            @Override
            public void onQuitFromGroup(String groupID) {
                // Reported as SELF_QUIT, the same type onMemberLeave uses for the current user. If
                // that type carries a member status, publishChange drops the second of the two
                // events when both arrive.
                publishChange(groupID, GroupChangeType.SELF_QUIT);
            }

            @Override
            public void onReceiveJoinApplication(
                    String groupID,
                    V2TIMGroupMemberInfo member,
                    String opReason) {
                // The change is published first; then the group's conversation key ("group_" plus
                // the ID, the same form used for conversation IDs below) is marked for a pending
                // refresh.
                publishChange(groupID, GroupChangeType.JOIN_APPLICATION_RECEIVED);
                PendingRefreshTracker.addPendingPeerId("group_" + groupID);
            }

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                publishChange(groupID, GroupChangeType.REST_CUSTOM_DATA_RECEIVED);
            }

            @Override
            public void onApplicationProcessed(
                    String groupID,
                    V2TIMGroupMemberInfo opUser,
                    boolean isAgreeJoin,
                    String opReason) {
                // An agreed application records the join in GroupInvitationApplicationState and
                // publishes SELF_JOINED; a refusal only records the decline. APPLICATION_PROCESSED
                // follows in both cases, so listeners see two events for an agreed application.
                if (isAgreeJoin) {
                    GroupInvitationApplicationState.INSTANCE.markJoined(
                            NSApplication.INSTANCE.getContext(),
                            groupID);
                    publishChange(groupID, GroupChangeType.SELF_JOINED);
                } else {
                    GroupInvitationApplicationState.INSTANCE.markDeclined(
                            NSApplication.INSTANCE.getContext(),
                            groupID);
                }
                publishChange(groupID, GroupChangeType.APPLICATION_PROCESSED);
            }

            @Override
            public void onRevokeAdministrator(
                    String groupID,
                    V2TIMGroupMemberInfo opUser,
                    List<V2TIMGroupMemberInfo> memberList) {
                publishChange(groupID, GroupChangeType.ADMIN_REVOKED);
            }

            @Override
            public void onGroupAttributeChanged(
                    String groupID,
                    Map<String, String> groupAttributeMap) {
                publishChange(groupID, GroupChangeType.GROUP_ATTRIBUTE_CHANGED);
            }

            @Override
            public void onGroupCounterChanged(String groupID, String key, long newValue) {
                publishChange(groupID, GroupChangeType.GROUP_COUNTER_CHANGED);
            }

            @Override
            public void onTopicCreated(String groupID, String topicID) {
                publishChange(groupID, GroupChangeType.TOPIC_CREATED);
            }

            @Override
            public void onTopicDeleted(String groupID, List<String> topicIDList) {
                publishChange(groupID, GroupChangeType.TOPIC_DELETED);
            }

            @Override
            public void onTopicInfoChanged(String groupID, V2TIMTopicInfo topicInfo) {
                publishChange(groupID, GroupChangeType.TOPIC_INFO_CHANGED);
            }
        });
    }

    public static GroupChatService getInstance() {
        return INSTANCE;
    }

    public void addGroupListener(GroupEventListener listener) {
        if (listener != null && !groupEventListeners.contains(listener)) {
            groupEventListeners.add(listener);
        }
    }

    public void removeGroupListener(GroupEventListener listener) {
        groupEventListeners.remove(listener);
    }

    public void addMemberProfileListener(MemberProfileListener listener) {
        if (listener != null && !memberProfileListeners.contains(listener)) {
            memberProfileListeners.add(listener);
        }
    }

    public void removeMemberProfileListener(MemberProfileListener listener) {
        memberProfileListeners.remove(listener);
    }

    // ==================== 创建群聊 ====================

    /** 创建公开群，入群审批方式取自当前的默认设置，创建成功后写入二维码开关与邀请范围。 */
    public void createGroup(
            String name,
            String introduction,
            String faceUrl,
            List<String> memberIds,
            Result<String> callback) {
        // Muted users fail synchronously with the banned exception and no SDK call is made; the
        // same gate opens each of the group-management writes below.
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        // Created as a Public group. The approval and add options come from one
        // GroupQrSettings.defaultSettings snapshot, and that same snapshot is handed to
        // GroupCreateCallback, so the QR field written after creation matches the options set
        // here.
        info.setGroupType("Public");
        info.setGroupName(name);
        info.setIntroduction(introduction);
        if (!TextUtils.isEmpty(faceUrl)) {
            info.setFaceUrl(faceUrl);
        }
        GroupQrSettings defaults = GroupQrSettings.defaultSettings();
        info.setGroupApproveOpt(defaults.getRequiresApproval() ? 1 : 2);
        info.setGroupAddOpt(defaults.toGroupAddOpt());
        List<V2TIMCreateGroupMemberInfo> members = new ArrayList<>();
        // A null list sends an empty member list; null or empty IDs are skipped rather than passed
        // to the SDK.
        if (memberIds != null) {
            for (String memberId : memberIds) {
                if (TextUtils.isEmpty(memberId)) {
                    continue;
                }
                V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
                member.setUserID(memberId);
                members.add(member);
            }
        }
        // The caller's callback does not fire on SDK success directly; GroupCreateCallback first
        // writes the QR field and invite scope and runs the readback.
        V2TIMManager.getGroupManager().createGroup(info, members, new GroupCreateCallback(this, defaults, callback));
    }

    /** 回读群二维码开关并打印日志，无论成功与否最后都执行 completion。 */
    final void verifyQrSettingReadback(String groupId, String operation, Runnable completion) {
        // Makes two reads in sequence, fetchGroupInfo for the add and approve options and
        // getGroupCustomField for xpc_qr_enabled, and logs them in one line. getGroupCustomField
        // fetches the group info a second time internally. If the first read fails, the second is
        // skipped.
        fetchGroupInfo(groupId, (group, error) -> {
            if (error == null && group != null) {
                getGroupCustomField(groupId, "xpc_qr_enabled", (value, readError) -> {
                    LogUtils.debug(QR_LOG_TAG, "readback group custom field result group=" + groupId
                            + " operation=" + operation + " success=" + (readError == null)
                            + " xpc_qr_enabled=" + value + " addOpt=" + group.getGroupAddOpt()
                            + " approveOpt=" + group.getGroupApproveOpt() + " lastInfoTime=" + group.getLastInfoTime()
                            + " error=" + (readError == null ? null : readError.getMessage()));
                    completion.run();
                });
                return;
            }
            LogUtils.debug(QR_LOG_TAG, "readback group custom field result group=" + groupId
                    + " operation=" + operation + " success=false error="
                    + (error == null ? "群聊信息为空" : error.getMessage()));
            completion.run();
        });
    }

    // ==================== 群资料与成员 ====================

    public void loadGroupSnapshot(String groupId, Result<GroupState> callback) {
        // 分两阶段拉取：群信息 → 当前用户的成员信息。
        fetchGroupInfo(groupId, (group, error) -> {
            // Errors that GroupErrorMapper.toErrorKind recognises become a definite membership
            // status and are delivered as a result with a null error; resolveState keeps an
            // already-cached inactive status instead. Unrecognised errors return an UNKNOWN state
            // with the original exception and leave groupStates untouched.
            if (error != null || group == null) {
                GroupMemberStatus errorKind = GroupErrorMapper.toErrorKind(error);
                if (errorKind != null) {
                    GroupMemberStatus status = resolveState(groupId, errorKind);
                    updateState(groupId, status);
                    callback.onResult(
                            new GroupState(
                                    groupId,
                                    status,
                                    GroupRole.NONE,
                                    GroupMuteStatus.UNKNOWN,
                                    null,
                                    null),
                            null);
                    return;
                }
                callback.onResult(
                        new GroupState(
                                groupId,
                                GroupMemberStatus.UNKNOWN,
                                GroupRole.UNKNOWN,
                                GroupMuteStatus.UNKNOWN,
                                null,
                                null),
                        error);
                return;
            }
            // The role is read from the group info itself. A NONE role, meaning any SDK value
            // other than 400, 300 or 200, ends the snapshot as NOT_MEMBER without the second,
            // member-level request.
            GroupRole role = toRole(group.getRole());
            if (role == GroupRole.NONE) {
                GroupMemberStatus status = resolveState(groupId, GroupMemberStatus.NOT_MEMBER);
                updateState(groupId, status);
                callback.onResult(
                        new GroupState(
                                groupId,
                                status,
                                role,
                                GroupMuteStatus.UNKNOWN,
                                group,
                                null),
                        null);
                return;
            }
            fetchSelfMember(groupId, (member, memberError) -> {
                // Only errors that toDismissedKind recognises end the snapshot here. Any other
                // member error falls through and is reported below with an ACTIVE state and
                // UNKNOWN mute status.
                GroupMemberStatus memberErrorKind = GroupErrorMapper.toDismissedKind(memberError);
                if (memberErrorKind != null) {
                    GroupMemberStatus status = resolveState(groupId, memberErrorKind);
                    updateState(groupId, status);
                    callback.onResult(
                            new GroupState(
                                    groupId,
                                    status,
                                    GroupRole.NONE,
                                    GroupMuteStatus.UNKNOWN,
                                    group,
                                    null),
                            null);
                    return;
                }
                // A lookup that succeeds but returns no entry for the current user means they are
                // not in the group.
                if (memberError == null && member == null) {
                    GroupMemberStatus status = resolveState(groupId, GroupMemberStatus.NOT_MEMBER);
                    updateState(groupId, status);
                    callback.onResult(
                            new GroupState(
                                    groupId,
                                    status,
                                    GroupRole.NONE,
                                    GroupMuteStatus.UNKNOWN,
                                    group,
                                    null),
                            null);
                    return;
                }
                // Reaching here marks the group ACTIVE even when memberError is set, because the
                // group info already showed a member role; only the mute status is withheld in
                // that case.
                GroupMemberStatus status = GroupMemberStatus.ACTIVE;
                updateState(groupId, status);
                GroupMuteStatus muteStatus = memberError == null
                        ? resolveMuteStatus(group, role, member)
                        : GroupMuteStatus.UNKNOWN;
                callback.onResult(
                        new GroupState(
                                groupId,
                                status,
                                role,
                                muteStatus,
                                group,
                                member),
                        memberError);
            });
        });
    }

    /** 拉取群基础信息并原样返回 SDK bean。 */
    public void fetchGroupInfo(String groupId, Result<V2TIMGroupInfo> callback) {
        // Requests a single group, so only the first result is read. A successful SDK call can
        // still fail for that group. An empty list or null info becomes the not-found
        // IllegalStateException, and a non-zero per-item code becomes an IMException carrying that
        // item's code and message.
        V2TIMManager.getGroupManager().getGroupsInfo(
                Collections.singletonList(groupId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        if (results == null || results.isEmpty()) {
                            callback.onResult(null, new IllegalStateException("群聊不存在或已解散"));
                            return;
                        }
                        V2TIMGroupInfoResult result = results.get(0);
                        if (result.getResultCode() != 0) {
                            callback.onResult(
                                    null,
                                    new IMException(
                                            result.getResultCode(),
                                            result.getResultMessage()));
                            return;
                        }
                        V2TIMGroupInfo info = result.getGroupInfo();
                        if (info == null) {
                            callback.onResult(null, new IllegalStateException("群聊不存在或已解散"));
                            return;
                        }
                        callback.onResult(info, null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    public void getMemberInfo(
            String groupId,
            String userId,
            Result<V2TIMGroupMemberFullInfo> callback) {
        // Rejects a null or empty ID before calling the SDK. Otherwise it delegates to
        // fetchMembersInfo and unwraps the first entry, giving a null member with no error when
        // the SDK returns none.
        if (TextUtils.isEmpty(userId)) {
            callback.onResult(null, new IllegalArgumentException("群成员 ID 不能为空"));
            return;
        }
        fetchMembersInfo(
                groupId,
                Collections.singletonList(userId),
                (members, error) -> callback.onResult(
                        members == null || members.isEmpty() ? null : members.get(0),
                        error));
    }

    public void fetchMembersInfo(
            String groupId,
            List<String> userIds,
            Result<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager.getGroupManager().getGroupMembersInfo(
                groupId,
                userIds,
                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> memberInfoList) {
                        // A null SDK list is normalised to an empty list, so callers see a null
                        // list only on error.
                        callback.onResult(
                                memberInfoList == null
                                        ? Collections.emptyList()
                                        : memberInfoList,
                                null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    public void loadLatestMessages(
            String groupId,
            int count,
            Result<List<V2TIMMessage>> callback) {
        // Reads the local store only, unlike loadHistoryMessages and loadMessagesAround, which
        // query the cloud.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        option.setGroupID(groupId);
        option.setCount(count);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, toValueCallback(callback));
    }

    public void loadMessagesAround(
            String groupId,
            String messageId,
            int count,
            Result<List<V2TIMMessage>> callback) {
        // Resolves the anchor by ID, then fetches cloud history on each side of it in turn: count
        // / 2 older, then count / 2 newer, both relative to the anchor. With count 20 that is up
        // to 10 older, the anchor and up to 10 newer, 21 at most; an odd count of 21 still asks
        // for 10 per side. A failure at any of the three steps ends the call with that error and
        // no partial list.
        V2TIMManager.getMessageManager().findMessages(
                Collections.singletonList(messageId),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        if (messages == null || messages.isEmpty()) {
                            callback.onResult(null, new IllegalStateException("目标消息已不存在"));
                            return;
                        }
                        V2TIMMessage anchor = messages.get(0);
                        V2TIMMessageListGetOption older = new V2TIMMessageListGetOption();
                        older.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
                        older.setGroupID(groupId);
                        older.setCount(count / 2);
                        older.setLastMsg(anchor);
                        V2TIMManager.getMessageManager().getHistoryMessageList(
                                older,
                                new V2TIMValueCallback<List<V2TIMMessage>>() {
                                    @Override
                                    public void onSuccess(List<V2TIMMessage> olderMessages) {
                                        V2TIMMessageListGetOption newer = new V2TIMMessageListGetOption();
                                        newer.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG);
                                        newer.setGroupID(groupId);
                                        newer.setCount(count / 2);
                                        newer.setLastMsg(anchor);
                                        V2TIMManager.getMessageManager().getHistoryMessageList(
                                                newer,
                                                new V2TIMValueCallback<List<V2TIMMessage>>() {
                                                    @Override
                                                    public void onSuccess(List<V2TIMMessage> newerMessages) {
                                                        // Keyed by message ID so that a message present in
                                                        // more than one list appears once. A repeated put
                                                        // replaces the value but keeps the entry's first
                                                        // insertion position.
                                                        Map<String, V2TIMMessage> merged = new LinkedHashMap<>();
                                                        if (olderMessages != null) {
                                                            for (V2TIMMessage message : olderMessages) {
                                                                merged.put(message.getMsgID(), message);
                                                            }
                                                        }
                                                        merged.put(anchor.getMsgID(), anchor);
                                                        if (newerMessages != null) {
                                                            for (V2TIMMessage message : newerMessages) {
                                                                merged.put(message.getMsgID(), message);
                                                            }
                                                        }
                                                        List<V2TIMMessage> ordered = new ArrayList<>(merged.values());
                                                        // Sorted ascending by timestamp, oldest first.
                                                        // Collections.sort is stable, so equal timestamps
                                                        // keep their merged order of older page, anchor,
                                                        // newer page.
                                                        Collections.sort(
                                                                ordered,
                                                                (first, second) -> Long.compare(
                                                                        first.getTimestamp(),
                                                                        second.getTimestamp()));
                                                        callback.onResult(ordered, null);
                                                    }

                                                    @Override
                                                    public void onError(int code, String desc) {
                                                        callback.onResult(null, new IMException(code, desc));
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        callback.onResult(null, new IMException(code, desc));
                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    /**
     * 查询当前登录用户在群内的成员信息。
     */
    private void fetchSelfMember(
            String groupId,
            Result<V2TIMGroupMemberFullInfo> callback) {
        // The login user is read at call time, so in loadGroupSnapshot the member lookup uses
        // whoever is logged in when the group-info request returns. An empty ID fails before any
        // SDK call.
        String selfId = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(selfId)) {
            callback.onResult(null, new IllegalStateException("当前用户未登录 IM"));
            return;
        }
        getMemberInfo(groupId, selfId, callback);
    }

    /** 获取当前用户已加入的群列表。 */
    public void getJoinedGroups(Result<List<V2TIMGroupInfo>> callback) {
        V2TIMManager.getGroupManager().getJoinedGroupList(toValueCallback(callback));
    }

    /**
     * 分页拉取群成员，累计达到 200 人后停止翻页。
     */
    public void getAllMembers(
            String groupId,
            Result<List<V2TIMGroupMemberFullInfo>> callback) {
        // Starts at cursor 0 with a fresh list that collectMembers fills across pages and finally
        // returns.
        collectMembers(groupId, 0, new ArrayList<>(), callback);
    }

    private void collectMembers(
            String groupId,
            long nextSeq,
            List<V2TIMGroupMemberFullInfo> collected,
            Result<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(
                groupId,
                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL,
                nextSeq,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        // A null result adds nothing and ends paging, because its cursor is taken
                        // as 0.
                        if (result != null && result.getMemberInfoList() != null) {
                            collected.addAll(result.getMemberInfoList());
                        }
                        long next = result == null ? 0 : result.getNextSeq();
                        // Stops on cursor 0 or once MAX_MEMBER_COUNT (200) members are held. For
                        // example, pages of 150 and then 100 return 250, because the second page
                        // is added whole before the check.
                        if (next == 0 || collected.size() >= MAX_MEMBER_COUNT) {
                            callback.onResult(collected, null);
                            return;
                        }
                        // Recursion happens inside the SDK callback, so every page appends to the
                        // same list instance that is finally returned.
                        collectMembers(groupId, next, collected, callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    /** 拉取第一页群成员。 */
    public void fetchFirstMemberPage(
            String groupId,
            Result<List<V2TIMGroupMemberFullInfo>> callback) {
        // One request at cursor 0 with no follow-up paging. The page is copied into a new list,
        // and a null result or member list gives an empty list.
        V2TIMManager.getGroupManager().getGroupMemberList(
                groupId,
                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL,
                0L,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        List<V2TIMGroupMemberFullInfo> members =
                                result == null ? null : result.getMemberInfoList();
                        callback.onResult(
                                members == null
                                        ? Collections.<V2TIMGroupMemberFullInfo>emptyList()
                                        : new ArrayList<>(members),
                                null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    /** 拉取群申请记录。 */
    public void getApplicationList(Result<V2TIMGroupApplicationResult> callback) {
        V2TIMManager.getGroupManager().getGroupApplicationList(toValueCallback(callback));
    }

    /** 处理群申请：同意或拒绝。 */
    public void handleApplication(
            V2TIMGroupApplication application,
            boolean agree,
            Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // The same callback serves accept and refuse. It publishes APPLICATION_PROCESSED for the
        // application's own group before reporting success, and the SDK's onApplicationProcessed
        // is a separate path.
        V2TIMCallback sdkCallback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                publishChange(application.getGroupID(), GroupChangeType.APPLICATION_PROCESSED);
                callback.onResult(null, null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(null, new IMException(code, desc));
            }
        };
        if (agree) {
            // Both SDK calls get an empty reason string.
            V2TIMManager.getGroupManager().acceptGroupApplication(application, "", sdkCallback);
        } else {
            V2TIMManager.getGroupManager().refuseGroupApplication(application, "", sdkCallback);
        }
    }

    public void markApplicationsRead(Result<Void> callback) {
        // No mute gate and no change event.
        V2TIMManager.getGroupManager().setGroupApplicationRead(toVoidCallback(callback));
    }

    /**
     * 翻页拉取群成员，只保留指定 ID 的成员，全部找到后提前结束。
     */
    public void getMembersByIds(
            String groupId,
            List<String> userIds,
            Result<List<V2TIMGroupMemberFullInfo>> callback) {
        // Copying into a set collapses duplicate IDs and gives fetchMemberPage a private set to
        // shrink as members are found. An empty input returns an empty list without any SDK call.
        Set<String> remaining = new HashSet<>(userIds);
        if (remaining.isEmpty()) {
            callback.onResult(Collections.emptyList(), null);
            return;
        }
        fetchMemberPage(groupId, remaining, 0, new ArrayList<>(), callback);
    }

    /**
     * 拉取群内全量成员，通过 {@code nextSeq} 游标循环翻页直到返回 0。
     */
    public void fetchAllMemberInfos(
            String groupId,
            Result<List<V2TIMGroupMemberFullInfo>> callback) {
        // A null set switches fetchMemberPage to collecting every member, with no size cap, unlike
        // getAllMembers.
        fetchMemberPage(groupId, null, 0, new ArrayList<>(), callback);
    }

    /**
     * 递归翻页拉取成员页。
     *
     * @param remaining 若非 null，表示是定向查找模式，命中后从集合中移除，
     *                  待集合为空后提前结束；若为 null 则拉取全量。
     */
    private void fetchMemberPage(
            String groupId,
            Set<String> remaining,
            long nextSeq,
            List<V2TIMGroupMemberFullInfo> found,
            Result<List<V2TIMGroupMemberFullInfo>> callback) {
        // Each page is one recursive call sharing found and remaining. In targeted mode Set.remove
        // doubles as the filter: it returns true only the first time an ID is seen, so a member
        // appearing on two pages is added once.
        LogUtils.debug("GroupMemberProfile", "event=member_page_start group=" + groupId + " seq=" + nextSeq + " remaining=" + remaining);
        V2TIMManager.getGroupManager().getGroupMemberList(
                groupId,
                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL,
                nextSeq,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        List<V2TIMGroupMemberFullInfo> members =
                                result.getMemberInfoList();
                        for (V2TIMGroupMemberFullInfo info : members) {
                            if (remaining != null
                                    && !remaining.remove(info.getUserID())) {
                                continue;
                            }
                            found.add(info);
                        }
                        long next = result.getNextSeq();
                        LogUtils.debug("GroupMemberProfile", "event=member_page_result group=" + groupId + " seq=" + nextSeq + " next=" + next + " found=" + found.size());
                        // Ends successfully when every requested ID has been found or the cursor
                        // returns to 0. IDs never found are simply absent, with no error: asking
                        // for A, B and C when C is not in the group ends at cursor 0 with two
                        // members.
                        if ((remaining != null && remaining.isEmpty())
                                || next == 0) {
                            callback.onResult(found, null);
                            return;
                        }
                        // Guards against a cursor that comes back unchanged, which would otherwise
                        // recurse on the same page without end.
                        if (next == nextSeq) {
                            callback.onResult(
                                    null,
                                    new IllegalStateException(
                                            "Group member cursor did not advance"));
                            return;
                        }
                        fetchMemberPage(groupId, remaining, next, found, callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.warn("GroupMemberProfile", "event=member_page_failed group=" + groupId + " code=" + code + " desc=" + desc);
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    public void inviteMembers(
            String groupId,
            List<String> userIds,
            Result<List<V2TIMGroupMemberOperationResult>> callback) {
        // The up-front check makes a muted user fail before batching starts. The per-batch check
        // inside the sender makes any batch reached after the user becomes muted fail with the
        // banned exception instead of reaching the SDK.
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // 分批发送邀请，每个批次发送前再做一次禁言检查。
        GroupIdBatcher.batchSend(
                userIds,
                (batch, transformSender) -> {
                    if (NoteDraftStore.isSelfMuted()) {
                        transformSender.onComplete(null, NoteDraftStore.bannedException());
                        return;
                    }
                    // MEMBER_INVITED is published once for each batch the SDK accepts, before that
                    // batch's result goes back to GroupIdBatcher; the final result reaches
                    // callback through the batcher.
                    V2TIMManager.getGroupManager().inviteUserToGroup(
                            groupId,
                            batch,
                            toValueCallbackThen(transformSender::onComplete, () ->
                                    publishChange(groupId, GroupChangeType.MEMBER_INVITED)));
                },
                callback::onResult);
    }

    /** 踢出群成员。 */
    public void kickMembers(
            String groupId,
            List<String> userIds,
            Result<List<V2TIMGroupMemberOperationResult>> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // Sends a fixed reason text. MEMBER_KICKED is published locally on success, separately
        // from the SDK listener's onMemberKicked event.
        V2TIMManager.getGroupManager().kickGroupMember(
                groupId,
                userIds,
                "由群主移出群聊",
                toValueCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.MEMBER_KICKED)));
    }

    public void setAdministrator(
            String groupId,
            String userId,
            boolean isAdmin,
            Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // 300 = 管理员，200 = 普通成员
        int role = isAdmin
                ? 300
                : 200;
        // The event follows the requested direction, ADMIN_GRANTED for 300 and ADMIN_REVOKED for
        // 200, and is published only after the SDK confirms.
        V2TIMManager.getGroupManager().setGroupMemberRole(
                groupId,
                userId,
                role,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, isAdmin
                                ? GroupChangeType.ADMIN_GRANTED
                                : GroupChangeType.ADMIN_REVOKED)));
    }

    /** 转让群主。 */
    public void transferOwner(
            String groupId,
            String newOwnerId,
            Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // Ownership transfer is announced as GROUP_INFO_CHANGED; no dedicated change type is used
        // for it here.
        V2TIMManager.getGroupManager().transferGroupOwner(
                groupId,
                newOwnerId,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.GROUP_INFO_CHANGED)));
    }

    /** 禁言/解禁全员。 */
    public void muteAllMembers(
            String groupId,
            boolean mute,
            Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // On success ALL_MEMBERS_MUTED is published for both directions; the flag itself is not
        // part of the event.
        V2TIMManager.getGroupManager().muteAllGroupMembers(
                groupId,
                mute,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.ALL_MEMBERS_MUTED)));
    }

    /**
     * 禁言/解禁单个成员。
     *
     * @param seconds 禁言秒数；传 0 表示解除禁言。
     */
    public void muteMember(
            String groupId,
            String userId,
            int seconds,
            Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // seconds is passed through unchanged. Success is announced as MEMBER_INFO_CHANGED, the
        // same type the SDK listener uses for member info updates.
        V2TIMManager.getGroupManager().muteGroupMember(
                groupId,
                userId,
                seconds,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.MEMBER_INFO_CHANGED)));
    }

    /** 自行退群。 */
    public void quitGroup(String groupId, Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // LOCAL_SELF_QUIT is distinct from the SELF_QUIT published by the SDK listener, which lets
        // listeners tell a quit made here from one reported by the SDK.
        V2TIMManager.getInstance().quitGroup(
                groupId,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.LOCAL_SELF_QUIT)));
    }

    /** 解散群。 */
    public void dismissGroup(String groupId, Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // LOCAL_GROUP_DISMISSED likewise differs from the SDK listener's GROUP_DISMISSED.
        V2TIMManager.getInstance().dismissGroup(
                groupId,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.LOCAL_GROUP_DISMISSED)));
    }

    /** 清空群历史、删除会话后退群。 */
    public void leaveAndClear(String groupId, Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // The three steps run strictly in order, and the first failure is returned without running
        // the rest, so a failed history clear leaves the user in the group with the conversation
        // intact. quitGroup checks the mute state again, and that check can fail after history and
        // conversation are already gone.
        clearHistory(groupId, (ignoredVoid, clearError) -> {
            if (clearError != null) {
                callback.onResult(null, clearError);
                return;
            }
            deleteConversation(groupId, (ignoredDelete, deleteError) -> {
                if (deleteError != null) {
                    callback.onResult(null, deleteError);
                    return;
                }
                quitGroup(groupId, callback);
            });
        });
    }

    // ==================== 修改群信息 ====================

    /**
     * 更新群基础资料。
     * <p>
     * 成功时发布 [GroupChangeType#GROUP_INFO_CHANGED] 事件。
     */
    public void updateGroupInfo(V2TIMGroupInfo info, Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // The event uses info.getGroupID(), so info must carry the group ID; setNotification
        // builds such a partial info.
        V2TIMManager.getGroupManager().setGroupInfo(
                info,
                toVoidCallbackThen(callback, () ->
                        publishChange(info.getGroupID(), GroupChangeType.GROUP_INFO_CHANGED)));
    }

    /** 修改群公告（notification 字段）。 */
    public void setNotification(String groupId, String notification, Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // Only the ID and notification are set on a fresh V2TIMGroupInfo. The GROUP_INFO_CHANGED
        // event and a second mute check both come from updateGroupInfo.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        info.setNotification(notification);
        updateGroupInfo(info, callback);
    }

    /** 将自己在本群中的名片（NameCard）写入远端，并刷新本地 GroupMemberCache。 */
    public void saveMemberNameCard(String groupId, String nameCard, Result<Void> callback) {
        // Logged before the mute check, so blocked attempts are recorded too.
        LogUtils.debug("GroupMemberProfile", "event=save_start group=" + groupId + " user=" + V2TIMManager.getInstance().getLoginUser() + " nameCard=[" + nameCard + "] muted=" + NoteDraftStore.isSelfMuted());
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // Captured once and reused for the request, the success-time comparison and the notice, so
        // all three refer to the same account.
        String userId = V2TIMManager.getInstance().getLoginUser();

        V2TIMGroupMemberFullInfo memberInfo = new V2TIMGroupMemberFullInfo();
        memberInfo.setUserID(userId);
        memberInfo.setNameCard(nameCard);

        // The wrapping callback logs and forwards the SDK result. On success the runnable below
        // runs first, so the event, cache update and notice send all start before the caller's
        // callback.
        V2TIMManager.getGroupManager().setGroupMemberInfo(
                groupId,
                memberInfo,
                toVoidCallbackThen((result, error) -> {
                    LogUtils.debug("GroupMemberProfile", "event=save_result group=" + groupId + " user=" + userId + " nameCard=[" + nameCard + "] error=" + error);
                    callback.onResult(result, error);
                }, () -> {
                    // 登录用户已切换时不再更新本地状态。
                    if (!TextUtils.equals(userId, V2TIMManager.getInstance().getLoginUser())) return;
                    // If the login user changed while the request was in flight, local state is
                    // left alone, but the caller is still told the save succeeded.
                    publishChange(groupId, GroupChangeType.MEMBER_INFO_CHANGED);
                    // 更新 cache + 通知监听器 + 向群内发送在线通知消息
                    notifyMemberProfileChanged(groupId, userId, nameCard);
                    // The notice is fire-and-forget: its outcome is only logged and never reaches
                    // callback.
                    sendNoticeMessage(groupId, userId, nameCard);
                }));
    }

    /** 向群内发送仅在线成员可收到的名片变更通知。 */
    private void sendNoticeMessage(String groupId, String userId, String nameCard) {
        LogUtils.debug("GroupMemberProfile", "event=notice_send_start group=" + groupId + " user=" + userId + " nameCard=[" + nameCard + "] onlineOnly=true");
        // The payload comes from GroupProfileChangeCodec, which handleNoticeMessage uses on
        // receipt to recognise and read it. The send has a null receiver, is online-only and has
        // no push info, so members offline at that moment never get it.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                GroupProfileChangeCodec.buildProfilePayloadWithNameCard(groupId, userId, nameCard));
        V2TIMManager.getMessageManager().sendMessage(
                message,
                null,
                groupId,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                true,
                null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sentMessage) {
                        LogUtils.debug("GroupMemberProfile", "event=notice_sent group=" + groupId + " user=" + userId + " msg=" + sentMessage.getMsgID());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.warn("GroupMemberProfile", "event=notice_send_failed group=" + groupId + " user=" + userId + " code=" + code + " desc=" + desc);
                    }
                });
    }

    // ==================== 消息能力 ====================

    public V2TIMMessage createGroupCreatedMessage(String groupName) {
        // Only builds the message and does not send it; the marker in cloud custom data is what
        // isGroupCreatedMessage later matches.
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(
                "你创建了群聊“" + groupName + "”");
        message.setCloudCustomData(GROUP_CREATED_MESSAGE_MARKER);
        return message;
    }

    /** Whether the message is one this service is still sending. */
    public boolean containsMessage(@Nullable V2TIMMessage message) {
        // Looks the message up in sendingMessages, where sendMessageIfVerified holds it from just
        // before the SDK send until its success or error callback.
        return message != null && sendingMessages.contains(message);
    }

    public boolean isGroupCreatedMessage(@Nullable V2TIMMessage message) {
        // The marker is non-null, so a message without cloud custom data never matches.
        return message != null && TextUtils.equals(
                GROUP_CREATED_MESSAGE_MARKER,
                message.getCloudCustomData());
    }

    public V2TIMMessage createTextMessage(String text, @Nullable List<String> mentionedIds) {
        // A null or empty mention list gives a plain text message; otherwise an @ message naming
        // those IDs.
        return mentionedIds == null || mentionedIds.isEmpty()
                ? V2TIMManager.getMessageManager().createTextMessage(text)
                : V2TIMManager.getMessageManager().createTextAtMessage(
                text,
                mentionedIds);
    }

    /**
     * 发送群消息，发送前先检查禁言状态。
     */
    public void sendMessageToGroup(
            String groupId,
            V2TIMMessage message,
            ProgressResult<V2TIMMessage> callback) {
        // Unlike the synchronous isSelfMuted gate used by the other writes, the status is
        // refreshed asynchronously, and the send continues only inside that callback.
        NoteDraftStore.refreshStatus(null, true, allowed -> {
            if (!allowed) {
                callback.onResult(null, NoteDraftStore.bannedException());
                return;
            }
            sendMessageIfVerified(groupId, message, callback);
        });
    }

    /** 发送前已确认不禁言，校验实名后执行真正的 SDK 发送。 */
    private void sendMessageIfVerified(
            String groupId,
            V2TIMMessage message,
            ProgressResult<V2TIMMessage> callback) {
        // The real-name flag is false when there is no session user. VisibilityRules.passThrough
        // decides from it, and a refusal fails with an IMException before the message is tracked
        // or sent.
        User user = MagicSession.getInstance().getUser();
        if (!VisibilityRules.passThrough(user != null && user.isRealNameValidate())) {
            callback.onResult(
                    null,
                    new IMException(120001, "完成实名认证后才能在群聊中发送消息"));
            return;
        }
        // Added before sendMessage so containsMessage already reports it during upload progress;
        // both SDK outcomes remove it.
        sendingMessages.add(message);
        // Sent to the group with normal priority, not online-only, and with push info from
        // PushHelper.pushInfoForGroup.
        V2TIMManager.getMessageManager().sendMessage(
                message,
                null,
                groupId,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                false,
                PushHelper.pushInfoForGroup(message, groupId),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sentMessage) {
                        // On success the sent message goes to ChatHistoryManager, and the group's
                        // conversation key is marked for refresh before the caller hears back.
                        sendingMessages.remove(message);
                        ChatHistoryManager.onNewMessageEvent(sentMessage);
                        PendingRefreshTracker.addPendingPeerId("group_" + groupId);
                        callback.onResult(sentMessage, null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        sendingMessages.remove(message);
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    /**
     * 发送群聊邀请卡片到指定单聊会话。
     */
    public void sendInvitation(
            String receiverId,
            GroupInvitationPayload payload,
            ProgressResult<V2TIMMessage> callback) {
        // The asynchronous status refresh is made for the receiver rather than a group, and the
        // card goes out only if it allows.
        NoteDraftStore.refreshStatus(receiverId, false, allowed -> {
            if (!allowed) {
                callback.onResult(null, NoteDraftStore.bannedException());
                return;
            }
            sendInvitationMessage(receiverId, payload, callback);
        });
    }

    private void sendInvitationMessage(
            String receiverId,
            GroupInvitationPayload payload,
            ProgressResult<V2TIMMessage> callback) {
        // 卡片字段序列化进 customMessage 的 data，分享文本作为 extension。
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                GroupInvitationCodec.toJsonBytes(payload),
                "群聊邀请",
                GroupInvitationCodec.toShareText(payload).getBytes());
        // Sent as a one-to-one message with the receiver set and group null, so the
        // pending-refresh key is the bare receiver ID without the group_ prefix. It is not added
        // to sendingMessages, so containsMessage never reports invitation cards.
        V2TIMManager.getMessageManager().sendMessage(
                message,
                receiverId,
                null,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                false,
                PushHelper.pushInfoFor(message),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sentMessage) {
                        ChatHistoryManager.onNewMessageEvent(sentMessage);
                        PendingRefreshTracker.addPendingPeerId(receiverId);
                        callback.onResult(sentMessage, null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    public void loadHistoryMessages(
            String groupId,
            int pageSize,
            @Nullable V2TIMMessage lastMessage,
            boolean loadOlder,
            Result<List<V2TIMMessage>> callback) {
        // Always reads the cloud, older or newer than lastMessage depending on loadOlder;
        // loadOlderMessages is the older-only shortcut.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(
                loadOlder
                        ? V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
                        : V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG);
        option.setGroupID(groupId);
        option.setCount(pageSize);
        option.setLastMsg(lastMessage);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, toValueCallback(callback));
    }

    public void loadOlderMessages(
            String groupId,
            int pageSize,
            @Nullable V2TIMMessage lastMessage,
            Result<List<V2TIMMessage>> callback) {
        loadHistoryMessages(groupId, pageSize, lastMessage, true, callback);
    }

    public void searchMessages(
            String groupId,
            String keyword,
            Result<V2TIMMessageSearchResult> callback) {
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        // Searches only the local store within this group's conversation for one keyword,
        // returning the first page of up to 100 results; later pages are not requested here.
        param.setConversationID("group_" + groupId);
        param.setKeywordList(Collections.singletonList(keyword));
        param.setKeywordListMatchType(V2TIMMessageSearchParam.V2TIM_KEYWORD_LIST_MATCH_TYPE_OR);
        param.setPageSize(100);
        param.setPageIndex(0);
        V2TIMManager.getMessageManager().searchLocalMessages(param, toValueCallback(callback));
    }

    // ==================== 会话能力 ====================

    public void getConversation(String groupId, Result<V2TIMConversation> callback) {
        // Group conversation IDs are the group ID prefixed with group_, the same form used by the
        // other conversation methods and by PendingRefreshTracker.
        V2TIMManager.getConversationManager().getConversation(
                "group_" + groupId,
                toValueCallback(callback));
    }

    /**
     * 置顶/取消置顶群会话。
     */
    public void pinConversation(String groupId, boolean isPinned, Result<Void> callback) {
        // Conversation operations skip the mute gate; on success CONVERSATION_CHANGED is
        // published.
        V2TIMManager.getConversationManager().pinConversation(
                "group_" + groupId,
                isPinned,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.CONVERSATION_CHANGED)));
    }

    public void setConversationCustomData(
            String groupId,
            String customData,
            Result<Void> callback) {
        V2TIMManager.getConversationManager().setConversationCustomData(
                Collections.singletonList("group_" + groupId),
                customData,
                new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversationOperationResult> results) {
                        // Only the first per-conversation result is checked, since one
                        // conversation ID was sent; a null or empty result list counts as success.
                        if (results != null && !results.isEmpty() && results.get(0).getResultCode() != 0) {
                            V2TIMConversationOperationResult result = results.get(0);
                            callback.onResult(
                                    null,
                                    new IMException(result.getResultCode(), result.getResultInfo()));
                            return;
                        }
                        publishChange(groupId, GroupChangeType.CONVERSATION_CHANGED);
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    public void deleteConversation(String groupId, Result<Void> callback) {
        // No change event is published here, unlike pinConversation and setConversationCustomData.
        V2TIMManager.getConversationManager().deleteConversation(
                "group_" + groupId,
                toVoidCallback(callback));
    }

    /** 设置群消息接收选项。 */
    public void setReceiveOption(String groupId, int option, Result<Void> callback) {
        // option is passed unchanged to the SDK; success publishes CONVERSATION_CHANGED, with no
        // mute gate.
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(
                groupId,
                option,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.CONVERSATION_CHANGED)));
    }

    /** 清空群历史消息。 */
    public void clearHistory(String groupId, Result<Void> callback) {
        // On success the local history and the last-message resolver for this group are
        // invalidated before the callback runs, so a caller refreshing from the callback does not
        // read stale entries. On failure both caches are left untouched.
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(
                groupId,
                toVoidCallback((ignored, error) -> {
                    if (error == null) {
                        ChatHistoryManager.invalidateConversation(true, groupId);
                        GroupLastMessageResolver.getInstance().invalidate(groupId);
                    }
                    callback.onResult(ignored, error);
                }));
    }

    // ==================== 分享链接 / QR token ====================

    public void getGroupCustomField(String groupId, String key, Result<String> callback) {
        // Fetches the whole group info and reads one key from its custom info. A missing map or
        // key yields null with no error, and bytes are decoded as UTF-8 to match
        // setGroupCustomField.
        fetchGroupInfo(groupId, (group, error) -> {
            if (error != null || group == null) {
                callback.onResult(null, error == null ? new IllegalStateException("群聊信息为空") : error);
                return;
            }
            Map<String, byte[]> customFields = group.getCustomInfo();
            byte[] value = customFields == null ? null : customFields.get(key);
            callback.onResult(value == null ? null : new String(value, StandardCharsets.UTF_8), null);
        });
    }

    public void setGroupCustomField(
            String groupId,
            String key,
            @Nullable String value,
            Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // Sends a group info carrying only the ID and this one custom key, encoded as UTF-8.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        // value 为 null 时写入空 byte 数组。
        Map<String, byte[]> customInfo = new HashMap<>();
        customInfo.put(
                key,
                value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        info.setCustomInfo(customInfo);
        V2TIMManager.getGroupManager().setGroupInfo(
                info,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.GROUP_INFO_CHANGED)));
    }

    public void getGroupAttribute(String groupId, String key, Result<String> callback) {
        // Group attributes are a separate key-value store from the custom info read by
        // getGroupCustomField; a missing key yields null without error.
        V2TIMManager.getGroupManager().getGroupAttributes(
                groupId,
                Collections.singletonList(key),
                new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> attributes) {
                        callback.onResult(
                                attributes == null ? null : attributes.get(key),
                                null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(null, new IMException(code, desc));
                    }
                });
    }

    public void setGroupAttribute(
            String groupId,
            String key,
            String value,
            Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        Map<String, String> attributes = new HashMap<>();
        attributes.put(key, value);
        // Writes one key; success publishes GROUP_ATTRIBUTE_CHANGED, the same type the SDK
        // listener's onGroupAttributeChanged uses.
        V2TIMManager.getGroupManager().setGroupAttributes(
                groupId,
                attributes,
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.GROUP_ATTRIBUTE_CHANGED)));
    }

    public void deleteGroupAttribute(String groupId, String key, Result<Void> callback) {
        if (NoteDraftStore.isSelfMuted()) {
            callback.onResult(null, NoteDraftStore.bannedException());
            return;
        }
        // Deleting a key is announced with the same GROUP_ATTRIBUTE_CHANGED as a write.
        V2TIMManager.getGroupManager().deleteGroupAttributes(
                groupId,
                Collections.singletonList(key),
                toVoidCallbackThen(callback, () ->
                        publishChange(groupId, GroupChangeType.GROUP_ATTRIBUTE_CHANGED)));
    }

    // ==================== 内部工具 ====================

    /**
     * 判断成员列表是否包含当前登录用户。
     */
    private boolean containsSelf(List<V2TIMGroupMemberInfo> members) {
        // A null list counts as not containing the user; the login user is read fresh on each
        // call.
        if (members == null) return false;
        String selfId = V2TIMManager.getInstance().getLoginUser();
        for (V2TIMGroupMemberInfo member : members) {
            if (TextUtils.equals(member.getUserID(), selfId)) return true;
        }
        return false;
    }

    /**
     * 把 SDK 群角色（400 群主 / 300 管理员 / 200 成员）映射为 [GroupRole]，其他取值映射为 NONE。
     */
    private GroupRole toRole(int sdkRole) {
        if (sdkRole == 400) {
            return GroupRole.OWNER;
        }
        if (sdkRole == 300) {
            return GroupRole.ADMIN;
        }
        if (sdkRole == 200) {
            return GroupRole.MEMBER;
        }
        return GroupRole.NONE;
    }

    /**
     * 根据群资料 + 成员资料判断当前用户的有效禁言状态。
     * <p>
     * 优先级：成员级禁言(muteUntil 未到期) > 全员禁言(仅普通成员) > 正常。
     */
    private GroupMuteStatus resolveMuteStatus(
            V2TIMGroupInfo group,
            GroupRole role,
            @Nullable V2TIMGroupMemberFullInfo member) {
        // muteUntil is compared in seconds. At 1,000 seconds now, a muteUntil of 1,060 gives
        // SELF_MUTED, while 1,000 or 0 falls through to the all-muted test. That test applies only
        // to MEMBER, so an ADMIN or OWNER in an all-muted group is NORMAL.
        long nowSec = System.currentTimeMillis() / 1000L;
        if (member != null && member.getMuteUntil() > nowSec) {
            return GroupMuteStatus.SELF_MUTED;
        }
        if (group.isAllMuted() && role == GroupRole.MEMBER) {
            return GroupMuteStatus.ALL_MUTED;
        }
        return GroupMuteStatus.NORMAL;
    }

    /**
     * 解析收到的消息是否是群成员资料变更通知，解析成功则更新 cache 并通知监听器。
     *
     * @return 消息被识别为 notice 则返回 true，调用方可跳过后续处理
     */
    public boolean handleNoticeMessage(V2TIMMessage message) {
        // Any message the codec recognises is consumed and returns true, even when no sender can
        // be read; in that case nothing is updated and only a warning is logged.
        if (!GroupProfileChangeCodec.isProfileChangedMessage(message)) return false;
        LogUtils.debug("GroupMemberProfile", "event=notice_detected group=" + message.getGroupID() + " sender=" + message.getSender() + " msg=" + message.getMsgID());
        String userId = GroupProfileChangeCodec.getSenderIdFromMessage(message);
        if (userId != null) {
            String nameCard = GroupProfileChangeCodec.getNameCardFromMessage(message);
            LogUtils.debug("GroupMemberProfile", "event=notice_received group=" + message.getGroupID() + " user=" + userId + " msg=" + message.getMsgID() + " nameCard=[" + nameCard + "]");
            // Goes through the same path as the local save, so the cache and listeners treat
            // another member's change like the current user's own.
            notifyMemberProfileChanged(message.getGroupID(), userId, nameCard);
        } else {
            LogUtils.warn("GroupMemberProfile", "event=notice_rejected reason=invalid_version_group_or_sender");
        }
        return true;
    }

    /**
     * 更新 cache 并通知 [MemberProfileListener]。
     */
    private void notifyMemberProfileChanged(String groupId, String userId, @Nullable String nameCard) {
        LogUtils.debug("GroupMemberProfile", "event=cache_update group=" + groupId + " user=" + userId + " nameCard=[" + nameCard + "] listeners=" + memberProfileListeners.size());
        // GroupMemberCache is written under the current account from UserInfoCacheHelper together
        // with the group and user ID.
        GroupMemberCache.updateMemberInfo(UserInfoCacheHelper.getCurrentAccount(), groupId, userId, nameCard);
        for (MemberProfileListener listener : memberProfileListeners) {
            listener.onMemberProfileChanged(groupId, userId, nameCard);
        }
    }

    /**
     * Change types without a member status are always broadcast. For those with one, the status is
     * written to groupStates and the broadcast is skipped when it equals the cached value. If two
     * events in a row carry the same status, only the first reaches listeners; unlike updateState,
     * the first status ever recorded for a group is broadcast.
     */
    final void publishChange(String groupId, GroupChangeType changeType) {
        // 事件声明了目标状态时写入缓存；缓存状态未变则视为冗余回调，不再广播。
        GroupMemberStatus nextState = changeType.getMemberStatus();
        if (nextState != null) {
            GroupMemberStatus cached = groupStates.put(groupId, nextState);
            if (cached == nextState) {
                return;
            }
        }
        notifyGroupChanged(groupId, changeType);
    }

    /**
     * The first status recorded for a group is not broadcast, so the first loadGroupSnapshot only
     * seeds the cache.
     */
    private void updateState(String groupId, GroupMemberStatus state) {
        // 仅在已有缓存且状态发生变化时通知。
        GroupMemberStatus cached = groupStates.put(groupId, state);
        if (cached == null || cached == state) return;
        // ACTIVE, NOT_MEMBER and DISMISSED each map to their own STATE_ event; every other status
        // becomes STATE_UNAVAILABLE.
        GroupChangeType changeType;
        if (state == GroupMemberStatus.ACTIVE) {
            changeType = GroupChangeType.STATE_ACTIVE;
        } else if (state == GroupMemberStatus.NOT_MEMBER) {
            changeType = GroupChangeType.STATE_NOT_MEMBER;
        } else if (state == GroupMemberStatus.DISMISSED) {
            changeType = GroupChangeType.STATE_DISMISSED;
        } else {
            changeType = GroupChangeType.STATE_UNAVAILABLE;
        }
        notifyGroupChanged(groupId, changeType);
    }

    private void notifyGroupChanged(String groupId, GroupChangeType changeType) {
        // Listeners run synchronously on the caller's thread, over the copy-on-write list's
        // snapshot taken when iteration starts.
        for (GroupEventListener listener : groupEventListeners) {
            listener.onGroupChanged(groupId, changeType);
        }
    }

    /**
     * 若缓存中的状态为非活跃状态则保持缓存值，否则使用传入状态。
     */
    private GroupMemberStatus resolveState(String groupId, GroupMemberStatus sdkState) {
        // If the cached status is inactive, that status is returned instead of the derived one.
        // Because every non-ACTIVE call to updateState goes through here, only publishChange or an
        // ACTIVE snapshot moves a group out of an inactive cached status.
        GroupMemberStatus current = groupStates.get(groupId);
        return current != null && current.isInactive() ? current : sdkState;
    }

    private <T> V2TIMValueCallback<T> toValueCallback(Result<T> callback) {
        return toValueCallbackThen(callback, null);
    }

    /**
     * The onSuccess runnable runs before the caller's callback, so change events reach listeners
     * before the caller sees the result. On error the runnable is skipped and the SDK code and
     * description are wrapped in an IMException.
     */
    private <T> V2TIMValueCallback<T> toValueCallbackThen(Result<T> callback, Runnable onSuccess) {
        return new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                if (onSuccess != null) onSuccess.run();
                callback.onResult(value, null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(null, new IMException(code, desc));
            }
        };
    }

    private V2TIMCallback toVoidCallback(Result<Void> callback) {
        return toVoidCallbackThen(callback, null);
    }

    /**
     * Same ordering as toValueCallbackThen for calls without a result value; success is reported
     * as a null value with a null error.
     */
    private V2TIMCallback toVoidCallbackThen(Result<Void> callback, Runnable onSuccess) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (onSuccess != null) onSuccess.run();
                callback.onResult(null, null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(null, new IMException(code, desc));
            }
        };
    }

    // ==================== 入群申请 ====================

    /**
     * 读取群详情，根据 groupAddOpt 决定入群后发布的事件（需审批时为申请已提交，否则为已加入）。
     */
    public void requestJoin(String groupId, String reason, Result<Void> callback) {
        // A failed lookup ends the call before any join attempt. Approval counts as required only
        // when the add option is V2TIM_GROUP_ADD_AUTH, and any other option is treated as a direct
        // join.
        fetchGroupInfo(groupId, (groupInfo, error) -> {
            if (error != null || groupInfo == null) {
                callback.onResult(
                        null,
                        error == null ? new IllegalStateException("群聊不存在或已解散") : error);
                return;
            }
            joinGroup(groupId, reason, groupInfo.getGroupAddOpt() == V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH, callback);
        });
    }

    /**
     * 发起加群，成功后按是否需要审批发布 APPLICATION_SUBMITTED 或 SELF_JOINED。
     */
    public void joinGroup(
            String groupId,
            String reason,
            boolean isApprovalRequired,
            Result<Void> callback) {
        // There is no mute gate here. The published event depends only on isApprovalRequired as
        // passed in, not on anything the SDK returns.
        V2TIMManager.getInstance().joinGroup(groupId, reason, toVoidCallbackThen(
                callback,
                () -> publishChange(
                        groupId,
                        isApprovalRequired
                                ? GroupChangeType.APPLICATION_SUBMITTED
                                : GroupChangeType.SELF_JOINED)));
    }
}
