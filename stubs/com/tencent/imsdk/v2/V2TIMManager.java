// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): the SDK's entry point. initSDK,
// login and logout work against the in-process LocalImServer; the user signature is not checked
// (there is no server to check it). The managers it hands out read and write the same store.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();

    private final LocalImServer server = LocalImServer.get();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        synchronized (server) {
            server.initialized = true;
        }
        server.post(() -> {
            for (V2TIMSDKListener l : server.sdkListeners) {
                l.onConnecting();
                l.onConnectSuccess();
            }
        });
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !server.sdkListeners.contains(listener)) {
            server.sdkListeners.add(listener);
        }
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !server.groupListeners.contains(listener)) {
            server.groupListeners.add(listener);
        }
    }

    /** Logs in as userID (any previous user is logged out first). */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (LocalImServer.isEmpty(userID)) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        synchronized (server) {
            if (!server.initialized) {
                server.fail(callback, LocalImServer.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            server.profile(userID);
            server.loginUser = userID;
            server.loginStatus = V2TIM_STATUS_LOGINED;
        }
        server.succeed(callback);
        server.post(() -> {
            for (V2TIMConversationListener l : server.conversationListeners) {
                l.onSyncServerFinish();
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        synchronized (server) {
            server.loginUser = null;
            server.loginStatus = V2TIM_STATUS_LOGOUT;
        }
        server.succeed(callback);
    }

    public String getLoginUser() {
        return server.loginUser();
    }

    public int getLoginStatus() {
        synchronized (server) {
            return server.loginStatus;
        }
    }

    /** The users' profiles (nickname and avatar as the store holds them), in the order asked. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (server.loginUser() == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        synchronized (server) {
            for (String id : userIDList) {
                infos.add(server.profile(id).copy());
            }
        }
        server.succeed(callback, infos);
    }

    /** Changes the login user's nickname or avatar (only the fields set). */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "info is null");
            return;
        }
        V2TIMUserFullInfo updated;
        synchronized (server) {
            V2TIMUserFullInfo p = server.profile(login);
            if (info.nickName != null) {
                p.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                p.faceUrl = info.faceUrl;
            }
            updated = p.copy();
        }
        server.succeed(callback);
        server.post(() -> {
            for (V2TIMSDKListener l : server.sdkListeners) {
                l.onSelfInfoUpdated(updated);
            }
        });
    }

    /**
     * Joins a group. A group that needs approval records an application for its owner and admins
     * and reports success; the user becomes a member when it is accepted.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean needsApproval;
        synchronized (server) {
            LocalImServer.Group group = server.groups.get(groupID);
            if (group == null) {
                server.fail(callback, LocalImServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (group.members.containsKey(login)) {
                server.fail(callback, LocalImServer.ERR_ALREADY_MEMBER, "already a group member");
                return;
            }
            int opt = group.info.groupAddOpt;
            if (opt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID) {
                server.fail(callback, LocalImServer.ERR_JOIN_FORBIDDEN, "group does not accept join requests");
                return;
            }
            if (group.members.size() >= group.info.memberMaxCount) {
                server.fail(callback, LocalImServer.ERR_GROUP_FULL, "group is full");
                return;
            }
            needsApproval = opt == V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH;
            if (needsApproval) {
                V2TIMGroupApplication app = new V2TIMGroupApplication();
                app.id = server.nextSeq();
                app.groupID = groupID;
                app.fromUser = login;
                V2TIMUserFullInfo p = server.profile(login);
                app.fromUserNickName = p.nickName;
                app.fromUserFaceUrl = p.faceUrl;
                app.addTime = LocalImServer.now();
                app.requestMsg = message;
                app.applicationType = V2TIMGroupApplication.V2TIM_GROUP_JOIN_APPLICATION_NEED_APPROVED_BY_ADMIN;
                server.applications.add(app);
            } else {
                server.addMember(group, login, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            }
        }
        server.succeed(callback);
        if (!needsApproval) {
            server.groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN, login,
                    Collections.singletonList(login), null, null, null);
            List<V2TIMGroupMemberInfo> joined = server.memberInfos(groupID, Collections.singletonList(login));
            server.notifyGroup(l -> l.onMemberEnter(groupID, joined));
        }
    }

    /** Leaves a group; the owner has to transfer ownership or dismiss it instead. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMGroupMemberInfo self;
        synchronized (server) {
            LocalImServer.Group group = server.groups.get(groupID);
            if (group == null) {
                server.fail(callback, LocalImServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            V2TIMGroupMemberFullInfo member = group.members.get(login);
            if (member == null) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "not a group member");
                return;
            }
            if (member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                server.fail(callback, LocalImServer.ERR_OWNER_CANNOT_QUIT, "the owner cannot quit the group");
                return;
            }
            self = server.memberInfo(groupID, login);
        }
        server.groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT, login,
                Collections.singletonList(login), null, null, null);
        synchronized (server) {
            LocalImServer.Group group = server.groups.get(groupID);
            if (group != null) {
                group.members.remove(login);
                group.info.lastInfoTime = LocalImServer.now();
            }
        }
        server.succeed(callback);
        server.notifyGroup(l -> l.onMemberLeave(groupID, self));
    }

    /** Dismisses a group (owner only); every member gets a dismissed notice. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMGroupMemberInfo op;
        synchronized (server) {
            LocalImServer.Group group = server.groups.get(groupID);
            if (group == null) {
                server.fail(callback, LocalImServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            V2TIMGroupMemberFullInfo member = group.members.get(login);
            if (member == null || member.role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "only the owner can dismiss the group");
                return;
            }
            op = server.memberInfo(groupID, login);
            server.groups.remove(groupID);
            List<V2TIMGroupApplication> pending = new ArrayList<>();
            for (V2TIMGroupApplication app : server.applications) {
                if (groupID.equals(app.groupID)) {
                    pending.add(app);
                }
            }
            server.applications.removeAll(pending);
        }
        server.succeed(callback);
        server.notifyGroup(l -> l.onGroupDismissed(groupID, op));
    }
}
