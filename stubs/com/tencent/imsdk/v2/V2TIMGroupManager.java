// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): groups kept in the in-process
// LocalImServer: create, profile changes, members and roles, mutes, kicks, invitations, join
// applications and group attributes. Changes write group tips into the group's history, as the
// SDK's server does, and are reported to the group listeners on the main thread.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private static final int MEMBER_PAGE_SIZE = 100;
    private static final int ROLE_MEMBER = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    private static final int ROLE_ADMIN = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
    private static final int ROLE_OWNER = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;

    private final LocalImServer server = LocalImServer.get();

    V2TIMGroupManager() {
    }

    /** The group, or null after reporting the error (not logged in, unknown group) to the callback. */
    private LocalImServer.Group group(String groupID, Object callback) {
        if (server.loginUser() == null) {
            report(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        LocalImServer.Group group;
        synchronized (server) {
            group = groupID == null ? null : server.groups.get(groupID);
        }
        if (group == null) {
            report(callback, LocalImServer.ERR_GROUP_NOT_FOUND, "group not found");
        }
        return group;
    }

    private void report(Object callback, int code, String desc) {
        if (callback instanceof V2TIMCallback) {
            server.fail((V2TIMCallback) callback, code, desc);
        } else if (callback instanceof V2TIMValueCallback) {
            server.fail((V2TIMValueCallback<?>) callback, code, desc);
        }
    }

    private int roleOf(LocalImServer.Group group, String userID) {
        synchronized (server) {
            V2TIMGroupMemberFullInfo m = userID == null ? null : group.members.get(userID);
            return m == null ? 0 : m.role;
        }
    }

    /** True when the login user is at least an admin; otherwise reports "no permission". */
    private boolean requireManager(LocalImServer.Group group, Object callback) {
        if (roleOf(group, server.loginUser()) >= ROLE_ADMIN) {
            return true;
        }
        report(callback, LocalImServer.ERR_NO_PERMISSION, "no permission");
        return false;
    }

    // ---- groups ----

    /** Creates a group owned by the login user; the id is generated ("@TGS#...") unless given. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList,
            V2TIMValueCallback<String> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "group info is null");
            return;
        }
        String groupID;
        List<String> invited = new ArrayList<>();
        synchronized (server) {
            groupID = LocalImServer.isEmpty(info.groupID) ? server.nextId("@TGS#") : info.groupID;
            if (server.groups.containsKey(groupID)) {
                server.fail(callback, 10021, "group id already used");
                return;
            }
            LocalImServer.Group group = new LocalImServer.Group();
            V2TIMGroupInfo g = group.info;
            g.groupID = groupID;
            g.groupType = LocalImServer.isEmpty(info.groupType) ? "Public" : info.groupType;
            g.groupName = info.groupName;
            g.introduction = info.introduction;
            g.notification = info.notification;
            g.faceUrl = info.faceUrl;
            g.allMuted = info.allMuted;
            g.groupAddOpt = info.groupAddOpt;
            g.groupApproveOpt = info.groupApproveOpt;
            g.customInfo = new HashMap<>(info.customInfo);
            g.owner = login;
            g.createTime = LocalImServer.now();
            g.lastInfoTime = g.createTime;
            server.groups.put(groupID, group);
            server.addMember(group, login, ROLE_OWNER);
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo m : memberList) {
                    if (m == null || LocalImServer.isEmpty(m.userID) || group.members.containsKey(m.userID)) {
                        continue;
                    }
                    server.addMember(group, m.userID, ROLE_MEMBER);
                    invited.add(m.userID);
                }
            }
        }
        if (!invited.isEmpty()) {
            server.groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, login, invited, null, null, null);
        }
        server.succeed(callback, groupID);
        server.notifyGroup(l -> l.onGroupCreated(groupID));
    }

    /** A result per id: code 0 with the info, or the not-found code with no info. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfoResult> out = new ArrayList<>();
        synchronized (server) {
            for (String id : groupIDList == null ? Collections.<String>emptyList() : groupIDList) {
                V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                LocalImServer.Group group = server.groups.get(id);
                if (group == null) {
                    r.resultCode = LocalImServer.ERR_GROUP_NOT_FOUND;
                    r.resultMessage = "group not found";
                } else {
                    r.resultMessage = "";
                    r.groupInfo = server.groupInfoFor(group, login);
                }
                out.add(r);
            }
        }
        server.succeed(callback, out);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> out = new ArrayList<>();
        synchronized (server) {
            for (LocalImServer.Group group : server.groups.values()) {
                if (group.members.containsKey(login)) {
                    out.add(server.groupInfoFor(group, login));
                }
            }
        }
        server.succeed(callback, out);
    }

    /** Changes the fields set on info (owner and admins only) and writes a tip for the visible ones. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        if (info == null) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "group info is null");
            return;
        }
        LocalImServer.Group group = group(info.groupID, callback);
        if (group == null || !requireManager(group, callback)) {
            return;
        }
        String groupID = info.groupID;
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        boolean muteChanged = false;
        synchronized (server) {
            V2TIMGroupInfo g = group.info;
            if (info.modified.contains("name")) {
                g.groupName = info.groupName;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, null, info.groupName, false));
            }
            if (info.modified.contains("introduction")) {
                g.introduction = info.introduction;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION, null, info.introduction, false));
            }
            if (info.modified.contains("notification")) {
                g.notification = info.notification;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, null, info.notification, false));
            }
            if (info.modified.contains("faceUrl")) {
                g.faceUrl = info.faceUrl;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, null, info.faceUrl, false));
            }
            if (info.modified.contains("allMuted") && g.allMuted != info.allMuted) {
                g.allMuted = info.allMuted;
                muteChanged = true;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_SHUT_UP_ALL, null, null, info.allMuted));
            }
            if (info.modified.contains("addOpt")) {
                g.groupAddOpt = info.groupAddOpt;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_ADD_OPT, null, String.valueOf(info.groupAddOpt), false));
            }
            if (info.modified.contains("approveOpt")) {
                g.groupApproveOpt = info.groupApproveOpt;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_APPROVE_OPT, null, String.valueOf(info.groupApproveOpt), false));
            }
            if (info.modified.contains("custom")) {
                for (Map.Entry<String, byte[]> e : info.customInfo.entrySet()) {
                    byte[] value = e.getValue() == null ? new byte[0] : e.getValue();
                    g.customInfo.put(e.getKey(), value);
                    changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM,
                            e.getKey(), new String(value, java.nio.charset.StandardCharsets.UTF_8), false));
                }
            }
            g.lastInfoTime = LocalImServer.now();
        }
        publishInfoChanges(groupID, changes, muteChanged ? Boolean.valueOf(group.info.allMuted) : null);
        server.succeed(callback);
    }

    private void publishInfoChanges(String groupID, List<V2TIMGroupChangeInfo> changes, Boolean allMuted) {
        if (changes.isEmpty()) {
            return;
        }
        server.groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, server.loginUser(),
                null, changes, null, null);
        List<V2TIMGroupChangeInfo> copy = new ArrayList<>(changes);
        server.notifyGroup(l -> l.onGroupInfoChanged(groupID, copy));
        if (allMuted != null) {
            boolean mute = allMuted;
            server.notifyGroup(l -> l.onAllGroupMembersMuted(groupID, mute));
        }
    }

    public void muteAllGroupMembers(String groupID, boolean isMute, V2TIMCallback callback) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setAllMuted(isMute);
        setGroupInfo(info, callback);
    }

    /** Hands the group to another member; the old owner becomes a plain member. */
    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        String login = server.loginUser();
        synchronized (server) {
            if (roleOf(group, login) != ROLE_OWNER) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "only the owner can transfer the group");
                return;
            }
            V2TIMGroupMemberFullInfo target = group.members.get(userID);
            if (target == null || userID.equals(login)) {
                server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "the new owner must be another member");
                return;
            }
            target.role = ROLE_OWNER;
            group.members.get(login).role = ROLE_MEMBER;
            group.info.owner = userID;
            group.info.lastInfoTime = LocalImServer.now();
        }
        publishInfoChanges(groupID, Collections.singletonList(new V2TIMGroupChangeInfo(
                V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER, null, userID, false)), null);
        server.succeed(callback);
    }

    // ---- members ----

    /** Members by filter (V2TIM_GROUP_MEMBER_FILTER_*), a page at a time; nextSeq 0 means the end. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
            V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        synchronized (server) {
            List<V2TIMGroupMemberFullInfo> all = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo m : group.members.values()) {
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL
                        || ((filter & V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER) != 0 && m.role == ROLE_OWNER)
                        || ((filter & V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN) != 0 && m.role == ROLE_ADMIN)
                        || ((filter & V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON) != 0 && m.role == ROLE_MEMBER)) {
                    all.add(m);
                }
            }
            int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
            int to = Math.min(all.size(), from + MEMBER_PAGE_SIZE);
            for (V2TIMGroupMemberFullInfo m : all.subList(from, to)) {
                result.memberInfoList.add(server.refresh(m).copy());
            }
            result.nextSeq = to >= all.size() ? 0 : to;
        }
        server.succeed(callback, result);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList,
            V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        List<V2TIMGroupMemberFullInfo> out = new ArrayList<>();
        synchronized (server) {
            for (String id : memberList == null ? Collections.<String>emptyList() : memberList) {
                V2TIMGroupMemberFullInfo m = group.members.get(id);
                if (m != null) {
                    out.add(server.refresh(m).copy());
                }
            }
        }
        server.succeed(callback, out);
    }

    /** Changes a member's group name card: one's own, or anyone's for the owner and admins. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        if (info == null || info.userID == null) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "member info has no user id");
            return;
        }
        String login = server.loginUser();
        V2TIMGroupMemberChangeInfo change;
        synchronized (server) {
            V2TIMGroupMemberFullInfo m = group.members.get(info.userID);
            if (m == null) {
                server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "not a group member");
                return;
            }
            if (!info.userID.equals(login) && roleOf(group, login) < ROLE_ADMIN) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "no permission");
                return;
            }
            if (info.nameCardSet) {
                m.nameCard = info.nameCard;
            }
            change = new V2TIMGroupMemberChangeInfo(m.userID, Math.max(0, m.muteUntil - LocalImServer.now()));
        }
        server.succeed(callback);
        server.notifyGroup(l -> l.onMemberInfoChanged(groupID, Collections.singletonList(change)));
    }

    /** Promotes a member to admin or back (owner only). */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        String login = server.loginUser();
        synchronized (server) {
            if (roleOf(group, login) != ROLE_OWNER) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "only the owner can change roles");
                return;
            }
            V2TIMGroupMemberFullInfo m = group.members.get(userID);
            if (m == null || m.role == ROLE_OWNER || (role != ROLE_ADMIN && role != ROLE_MEMBER)) {
                server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "invalid member or role");
                return;
            }
            m.role = role;
        }
        boolean grant = role == ROLE_ADMIN;
        server.groupTips(groupID, grant ? V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_SET_ADMIN
                : V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN, login, Collections.singletonList(userID), null, null, null);
        server.succeed(callback);
        V2TIMGroupMemberInfo op = server.memberInfo(groupID, login);
        List<V2TIMGroupMemberInfo> members = server.memberInfos(groupID, Collections.singletonList(userID));
        server.notifyGroup(l -> {
            if (grant) {
                l.onGrantAdministrator(groupID, op, members);
            } else {
                l.onRevokeAdministrator(groupID, op, members);
            }
        });
    }

    /** Mutes a member for seconds (0 lifts it); admins may mute plain members, the owner anyone but itself. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null || !requireManager(group, callback)) {
            return;
        }
        String login = server.loginUser();
        synchronized (server) {
            V2TIMGroupMemberFullInfo m = group.members.get(userID);
            if (m == null) {
                server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "not a group member");
                return;
            }
            if (m.role >= roleOf(group, login)) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "no permission");
                return;
            }
            m.muteUntil = seconds <= 0 ? 0 : LocalImServer.now() + seconds;
        }
        V2TIMGroupMemberChangeInfo change = new V2TIMGroupMemberChangeInfo(userID, Math.max(seconds, 0));
        server.groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_MEMBER_INFO_CHANGE, login,
                Collections.singletonList(userID), null, Collections.singletonList(change), null);
        server.succeed(callback);
        server.notifyGroup(l -> l.onMemberInfoChanged(groupID, Collections.singletonList(change)));
    }

    /** Removes members (admins may remove plain members, the owner anyone but itself). */
    public void kickGroupMember(String groupID, List<String> memberList, String reason,
            V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null || !requireManager(group, callback)) {
            return;
        }
        String login = server.loginUser();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<String> kicked = new ArrayList<>();
        List<V2TIMGroupMemberInfo> kickedInfos;
        synchronized (server) {
            int myRole = roleOf(group, login);
            for (String id : memberList == null ? Collections.<String>emptyList() : memberList) {
                V2TIMGroupMemberFullInfo m = group.members.get(id);
                V2TIMGroupMemberOperationResult r = new V2TIMGroupMemberOperationResult();
                r.memberID = id;
                if (m == null) {
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID;
                } else if (m.role >= myRole) {
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL;
                } else {
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC;
                    kicked.add(id);
                }
                results.add(r);
            }
            kickedInfos = server.memberInfos(groupID, kicked);
        }
        if (!kicked.isEmpty()) {
            server.groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED, login, kicked, null, null, null);
            synchronized (server) {
                for (String id : kicked) {
                    group.members.remove(id);
                }
                group.info.lastInfoTime = LocalImServer.now();
            }
        }
        server.succeed(callback, results);
        if (!kicked.isEmpty()) {
            V2TIMGroupMemberInfo op = server.memberInfo(groupID, login);
            server.notifyGroup(l -> l.onMemberKicked(groupID, op, kickedInfos));
        }
    }

    /**
     * Adds users to the group. When the group needs approval and the inviter is a plain member, an
     * invitation application is recorded for the owner and admins (result "pending") instead.
     */
    public void inviteUserToGroup(String groupID, List<String> userList,
            V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        String login = server.loginUser();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<String> added = new ArrayList<>();
        synchronized (server) {
            int myRole = roleOf(group, login);
            if (myRole == 0) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "not a group member");
                return;
            }
            boolean approval = myRole == ROLE_MEMBER
                    && group.info.groupApproveOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH;
            if (!approval && myRole == ROLE_MEMBER
                    && group.info.groupApproveOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "members may not invite to this group");
                return;
            }
            for (String id : userList == null ? Collections.<String>emptyList() : userList) {
                V2TIMGroupMemberOperationResult r = new V2TIMGroupMemberOperationResult();
                r.memberID = id;
                if (LocalImServer.isEmpty(id) || group.members.containsKey(id)) {
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID;
                } else if (group.members.size() >= group.info.memberMaxCount) {
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_OVERLIMIT;
                } else if (approval) {
                    V2TIMGroupApplication app = new V2TIMGroupApplication();
                    app.id = server.nextSeq();
                    app.groupID = groupID;
                    app.fromUser = login;
                    V2TIMUserFullInfo p = server.profile(login);
                    app.fromUserNickName = p.nickName;
                    app.fromUserFaceUrl = p.faceUrl;
                    app.toUser = id;
                    app.addTime = LocalImServer.now();
                    app.applicationType = V2TIMGroupApplication.V2TIM_GROUP_INVITE_APPLICATION_NEED_APPROVED_BY_ADMIN;
                    server.applications.add(app);
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_PENDING;
                } else {
                    server.addMember(group, id, ROLE_MEMBER);
                    added.add(id);
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC;
                }
                results.add(r);
            }
        }
        if (!added.isEmpty()) {
            server.groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, login, added, null, null, null);
        }
        server.succeed(callback, results);
        if (!added.isEmpty()) {
            V2TIMGroupMemberInfo op = server.memberInfo(groupID, login);
            List<V2TIMGroupMemberInfo> members = server.memberInfos(groupID, added);
            server.notifyGroup(l -> l.onMemberInvited(groupID, op, members));
        }
    }

    // ---- applications ----

    /** Applications the login user may handle (join requests and invitations in groups they manage). */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMGroupApplicationResult result = new V2TIMGroupApplicationResult();
        synchronized (server) {
            Long readAt = server.applicationsReadAt.get(login);
            for (int i = server.applications.size() - 1; i >= 0; i--) {
                V2TIMGroupApplication app = server.applications.get(i);
                LocalImServer.Group group = server.groups.get(app.groupID);
                boolean mine = app.applicationType == V2TIMGroupApplication.V2TIM_GROUP_INVITE_APPLICATION_NEED_APPROVED_BY_INVITEE
                        ? login.equals(app.toUser)
                        : group != null && roleOf(group, login) >= ROLE_ADMIN;
                if (!mine) {
                    continue;
                }
                result.groupApplicationList.add(app.copy());
                if (app.handleStatus == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED
                        && (readAt == null || app.addTime > readAt)) {
                    result.unreadCount++;
                }
            }
        }
        server.succeed(callback, result);
    }

    public void setGroupApplicationRead(V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (server) {
            server.applicationsReadAt.put(login, LocalImServer.now());
        }
        server.succeed(callback);
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, reason, true, callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, reason, false, callback);
    }

    private void handle(V2TIMGroupApplication application, String reason, boolean agree, V2TIMCallback callback) {
        if (application == null) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "application is null");
            return;
        }
        LocalImServer.Group group = group(application.groupID, callback);
        if (group == null) {
            return;
        }
        String login = server.loginUser();
        String joiner;
        String inviter = null;
        synchronized (server) {
            V2TIMGroupApplication app = null;
            for (V2TIMGroupApplication a : server.applications) {
                if (a.id == application.id && a.groupID.equals(application.groupID)) {
                    app = a;
                    break;
                }
            }
            if (app == null || app.handleStatus != V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                server.fail(callback, LocalImServer.ERR_APPLICATION_HANDLED, "application already handled");
                return;
            }
            boolean invitee = app.applicationType == V2TIMGroupApplication.V2TIM_GROUP_INVITE_APPLICATION_NEED_APPROVED_BY_INVITEE;
            if (invitee ? !login.equals(app.toUser) : roleOf(group, login) < ROLE_ADMIN) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "no permission");
                return;
            }
            joiner = app.applicationType == V2TIMGroupApplication.V2TIM_GROUP_JOIN_APPLICATION_NEED_APPROVED_BY_ADMIN
                    ? app.fromUser : app.toUser;
            if (app.applicationType != V2TIMGroupApplication.V2TIM_GROUP_JOIN_APPLICATION_NEED_APPROVED_BY_ADMIN) {
                inviter = app.fromUser;
            }
            if (agree && !group.members.containsKey(joiner) && group.members.size() >= group.info.memberMaxCount) {
                server.fail(callback, LocalImServer.ERR_GROUP_FULL, "group is full");
                return;
            }
            app.handleStatus = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF;
            app.handleResult = agree ? V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE
                    : V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE;
            application.handleStatus = app.handleStatus;
            application.handleResult = app.handleResult;
            if (agree && !group.members.containsKey(joiner)) {
                server.addMember(group, joiner, ROLE_MEMBER);
            } else {
                agree = false;
            }
        }
        if (agree) {
            List<String> joined = Collections.singletonList(joiner);
            if (inviter == null) {
                server.groupTips(application.groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN, joiner, joined, null, null, null);
            } else {
                server.groupTips(application.groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, inviter, joined, null, null, null);
            }
            String groupID = application.groupID;
            List<V2TIMGroupMemberInfo> members = server.memberInfos(groupID, joined);
            server.notifyGroup(l -> l.onMemberEnter(groupID, members));
        }
        server.succeed(callback);
    }

    // ---- attributes ----

    /** The values of the keys asked for (all attributes for an empty or null list). */
    public void getGroupAttributes(String groupID, List<String> keyList, V2TIMValueCallback<Map<String, String>> callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        Map<String, String> out = new HashMap<>();
        synchronized (server) {
            if (keyList == null || keyList.isEmpty()) {
                out.putAll(group.attributes);
            } else {
                for (String key : keyList) {
                    if (group.attributes.containsKey(key)) {
                        out.put(key, group.attributes.get(key));
                    }
                }
            }
        }
        server.succeed(callback, out);
    }

    public void setGroupAttributes(String groupID, Map<String, String> attributes, V2TIMCallback callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        if (roleOf(group, server.loginUser()) == 0) {
            server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "not a group member");
            return;
        }
        Map<String, String> all;
        synchronized (server) {
            if (attributes != null) {
                group.attributes.putAll(attributes);
            }
            all = new HashMap<>(group.attributes);
        }
        server.succeed(callback);
        server.notifyGroup(l -> l.onGroupAttributeChanged(groupID, all));
    }

    public void deleteGroupAttributes(String groupID, List<String> keys, V2TIMCallback callback) {
        LocalImServer.Group group = group(groupID, callback);
        if (group == null) {
            return;
        }
        if (roleOf(group, server.loginUser()) == 0) {
            server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "not a group member");
            return;
        }
        Map<String, String> all;
        synchronized (server) {
            if (keys == null) {
                group.attributes.clear();
            } else {
                for (String key : keys) {
                    group.attributes.remove(key);
                }
            }
            all = new HashMap<>(group.attributes);
        }
        server.succeed(callback);
        server.notifyGroup(l -> l.onGroupAttributeChanged(groupID, all));
    }
}
