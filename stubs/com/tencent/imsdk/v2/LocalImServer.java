// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): the in-process "server" behind the
// V2TIM* stand-ins. It keeps every user's profile, conversations (with unread counts, pins, drafts),
// one-to-one and group message histories, groups with members, roles, mutes, attributes and join
// applications, in memory for the life of the process. A message sent to a user who is not the one
// logged in is kept in that user's conversation and is there when they log in. Listeners and
// callbacks run on the main thread, like the SDK's.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class LocalImServer {
    // Error codes, as the SDK reports them.
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_FILE_NOT_FOUND = 6008;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_OWNER_CANNOT_QUIT = 10009;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_SELF_MUTED = 10017;
    static final int ERR_APPLICATION_HANDLED = 10024;
    static final int ERR_MESSAGE_NOT_FOUND = 10030;
    static final int ERR_REVOKE_TIME_LIMIT = 10031;
    static final int ERR_GROUP_FULL = 10038;
    static final int ERR_JOIN_FORBIDDEN = 8508;
    static final int ERR_IN_BLACKLIST = 20007;

    static final long REVOKE_LIMIT_SECONDS = 120;

    private static final LocalImServer INSTANCE = new LocalImServer();

    static LocalImServer get() {
        return INSTANCE;
    }

    /** A group and everything kept with it. */
    static final class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final LinkedHashMap<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
        final Map<String, String> attributes = new LinkedHashMap<>();
    }

    private Handler mainHandler;
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-local-io");
        t.setDaemon(true);
        return t;
    });

    boolean initialized;
    String loginUser;
    int loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;

    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> messageListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    /** owner -> conversation id -> conversation. */
    final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** owner -> conversation id -> messages, oldest first. */
    final Map<String, Map<String, List<V2TIMMessage>>> messages = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    /** owner -> users they blocked. */
    final Map<String, Set<String>> blackLists = new HashMap<>();
    /** owner -> peer -> receive option for one-to-one messages. */
    final Map<String, Map<String, Integer>> c2cReceiveOpts = new HashMap<>();
    /** owner -> group -> receive option. */
    final Map<String, Map<String, Integer>> groupReceiveOpts = new HashMap<>();
    final List<V2TIMGroupApplication> applications = new ArrayList<>();
    /** owner -> time (seconds) up to which group applications were read. */
    final Map<String, Long> applicationsReadAt = new HashMap<>();

    private long lastSeq;
    private long lastId;

    private LocalImServer() {
    }

    // ---- threading and callbacks ----

    void post(Runnable r) {
        Handler h;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            h = mainHandler;
        }
        h.post(r);
    }

    void succeed(V2TIMCallback cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    <T> void succeed(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    void fail(V2TIMValueCallback<?> cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    synchronized String loginUser() {
        return loginUser;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    synchronized long nextSeq() {
        return ++lastSeq;
    }

    synchronized String nextId(String prefix) {
        return prefix + Long.toString(System.currentTimeMillis(), 36).toUpperCase() + (++lastId);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- users ----

    synchronized V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = users.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            users.put(userID, info);
        }
        return info;
    }

    synchronized V2TIMGroupMemberInfo memberInfo(String groupID, String userID) {
        Group group = groups.get(groupID);
        V2TIMGroupMemberFullInfo member = group == null ? null : group.members.get(userID);
        if (member != null) {
            return refresh(member).copy();
        }
        V2TIMGroupMemberInfo info = new V2TIMGroupMemberInfo();
        V2TIMUserFullInfo p = profile(userID);
        info.userID = userID;
        info.nickName = p.nickName;
        info.faceUrl = p.faceUrl;
        return info;
    }

    /** Brings a member's nickname and avatar up to date with the user's profile. */
    synchronized V2TIMGroupMemberFullInfo refresh(V2TIMGroupMemberFullInfo member) {
        V2TIMUserFullInfo p = profile(member.userID);
        member.nickName = p.nickName;
        member.faceUrl = p.faceUrl;
        return member;
    }

    // ---- conversations ----

    synchronized V2TIMConversation conversation(String owner, String conversationID, boolean create) {
        Map<String, V2TIMConversation> map = conversations.get(owner);
        if (map == null) {
            if (!create) {
                return null;
            }
            map = new HashMap<>();
            conversations.put(owner, map);
        }
        V2TIMConversation conv = map.get(conversationID);
        if (conv == null && create) {
            conv = newConversation(owner, conversationID);
            if (conv != null) {
                map.put(conversationID, conv);
            }
        }
        return conv;
    }

    /** A conversation object for the id ("c2c_<user>" or "group_<group>"), not stored; null if the id is malformed. */
    synchronized V2TIMConversation newConversation(String owner, String conversationID) {
        if (conversationID == null) {
            return null;
        }
        V2TIMConversation conv = new V2TIMConversation();
        conv.conversationID = conversationID;
        if (conversationID.startsWith("c2c_") && conversationID.length() > 4) {
            conv.type = V2TIMConversation.V2TIM_C2C;
            conv.userID = conversationID.substring(4);
            Integer opt = optOf(c2cReceiveOpts, owner, conv.userID);
            conv.recvOpt = opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
        } else if (conversationID.startsWith("group_") && conversationID.length() > 6) {
            conv.type = V2TIMConversation.V2TIM_GROUP;
            conv.groupID = conversationID.substring(6);
            Integer opt = optOf(groupReceiveOpts, owner, conv.groupID);
            conv.recvOpt = opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
        } else {
            return null;
        }
        fillNames(conv);
        return conv;
    }

    private static Integer optOf(Map<String, Map<String, Integer>> opts, String owner, String key) {
        Map<String, Integer> map = opts.get(owner);
        return map == null ? null : map.get(key);
    }

    private void fillNames(V2TIMConversation conv) {
        if (conv.type == V2TIMConversation.V2TIM_C2C) {
            V2TIMUserFullInfo p = profile(conv.userID);
            conv.showName = isEmpty(p.nickName) ? conv.userID : p.nickName;
            conv.faceUrl = p.faceUrl;
        } else {
            Group group = groups.get(conv.groupID);
            if (group != null) {
                conv.groupType = group.info.groupType;
                conv.showName = isEmpty(group.info.groupName) ? conv.groupID : group.info.groupName;
                conv.faceUrl = group.info.faceUrl;
            } else if (conv.showName == null) {
                conv.showName = conv.groupID;
            }
        }
    }

    /** A copy of the conversation, with names brought up to date, to hand to the app. */
    synchronized V2TIMConversation snapshot(V2TIMConversation conv) {
        fillNames(conv);
        return conv.copy();
    }

    synchronized List<V2TIMMessage> history(String owner, String conversationID, boolean create) {
        Map<String, List<V2TIMMessage>> map = messages.get(owner);
        if (map == null) {
            if (!create) {
                return Collections.emptyList();
            }
            map = new HashMap<>();
            messages.put(owner, map);
        }
        List<V2TIMMessage> list = map.get(conversationID);
        if (list == null) {
            if (!create) {
                return Collections.emptyList();
            }
            list = new ArrayList<>();
            map.put(conversationID, list);
        }
        return list;
    }

    /** Points the conversation's last message at the newest message left in its history. */
    synchronized void resetLastMessage(String owner, V2TIMConversation conv) {
        List<V2TIMMessage> list = history(owner, conv.conversationID, false);
        conv.lastMessage = list.isEmpty() ? null : list.get(list.size() - 1);
    }

    void notifyConversations(String owner, List<V2TIMConversation> created, List<V2TIMConversation> changed) {
        if (owner == null || !owner.equals(loginUser())) {
            return;
        }
        if (!created.isEmpty()) {
            List<V2TIMConversation> copy = snapshots(created);
            post(() -> {
                for (V2TIMConversationListener l : conversationListeners) {
                    l.onNewConversation(copy);
                }
            });
        }
        if (!changed.isEmpty()) {
            List<V2TIMConversation> copy = snapshots(changed);
            post(() -> {
                for (V2TIMConversationListener l : conversationListeners) {
                    l.onConversationChanged(copy);
                }
            });
        }
    }

    void notifyConversationChanged(String owner, V2TIMConversation conv) {
        notifyConversations(owner, Collections.emptyList(), Collections.singletonList(conv));
    }

    void notifyConversationsDeleted(String owner, List<String> ids) {
        if (ids.isEmpty() || owner == null || !owner.equals(loginUser())) {
            return;
        }
        List<String> copy = new ArrayList<>(ids);
        post(() -> {
            for (V2TIMConversationListener l : conversationListeners) {
                l.onConversationDeleted(copy);
            }
        });
    }

    private synchronized List<V2TIMConversation> snapshots(List<V2TIMConversation> list) {
        List<V2TIMConversation> out = new ArrayList<>();
        for (V2TIMConversation c : list) {
            out.add(snapshot(c));
        }
        return out;
    }

    // ---- messages ----

    /**
     * Stores a sent message for everyone who receives it: the sender and the peer, or every member
     * of the group. Updates their conversations and unread counts and tells the listeners of the
     * logged-in user. Returns false when the peer blocked the sender (kept for the sender only).
     */
    boolean deliver(V2TIMMessage msg, boolean countUnread) {
        List<String> owners = new ArrayList<>();
        boolean blocked = false;
        boolean tips = msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
        synchronized (this) {
            if (msg.groupID != null) {
                Group group = groups.get(msg.groupID);
                if (group != null) {
                    owners.addAll(group.members.keySet());
                }
                if (group != null && group.info != null) {
                    group.info.lastMessageTime = msg.timestamp;
                }
            } else {
                owners.add(msg.sender);
                Set<String> blocks = blackLists.get(msg.userID);
                blocked = blocks != null && blocks.contains(msg.sender);
                if (!blocked && !msg.userID.equals(msg.sender)) {
                    owners.add(msg.userID);
                }
            }
            if (msg.onlineOnly) {
                owners.clear();
            }
            for (String owner : owners) {
                store(owner, msg, countUnread && !tips && !owner.equals(msg.sender));
            }
        }
        String login = loginUser();
        boolean toLogin = login != null && (msg.onlineOnly
                ? msg.groupID != null && isMember(msg.groupID, login)
                : owners.contains(login));
        if (toLogin && (tips || !login.equals(msg.sender))) {
            post(() -> {
                for (V2TIMAdvancedMsgListener l : messageListeners) {
                    l.onRecvNewMessage(msg);
                }
            });
        }
        return !blocked;
    }

    synchronized boolean isMember(String groupID, String userID) {
        Group group = groups.get(groupID);
        return group != null && group.members.containsKey(userID);
    }

    private void store(String owner, V2TIMMessage msg, boolean countUnread) {
        String convId = msg.conversationIdFor(owner);
        List<V2TIMMessage> list = history(owner, convId, true);
        for (V2TIMMessage m : list) {
            if (m == msg) {
                return;
            }
        }
        list.add(msg);
        boolean created = conversation(owner, convId, false) == null;
        V2TIMConversation conv = conversation(owner, convId, true);
        conv.lastMessage = msg;
        conv.orderKey = msg.seq;
        if (countUnread && conv.recvOpt != V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE) {
            conv.unreadCount++;
            if (msg.groupID != null) {
                boolean atMe = msg.groupAtUserList.contains(owner);
                boolean atAll = msg.groupAtUserList.contains(V2TIMMessage.V2TIM_AT_ALL_TAG);
                if (atMe || atAll) {
                    V2TIMGroupAtInfo at = new V2TIMGroupAtInfo();
                    at.seq = msg.seq;
                    at.atType = atMe && atAll ? V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME
                            : atMe ? V2TIMGroupAtInfo.TIM_AT_ME : V2TIMGroupAtInfo.TIM_AT_ALL;
                    conv.groupAtInfoList.add(at);
                }
            }
        }
        if (created) {
            notifyConversations(owner, Collections.singletonList(conv), Collections.emptyList());
        } else {
            notifyConversationChanged(owner, conv);
        }
    }

    /** Every stored copy list that holds a message with this id, for the owner. */
    synchronized V2TIMMessage findMessage(String owner, String msgID) {
        Map<String, List<V2TIMMessage>> map = messages.get(owner);
        if (map == null || msgID == null) {
            return null;
        }
        for (List<V2TIMMessage> list : map.values()) {
            for (V2TIMMessage m : list) {
                if (msgID.equals(m.msgID)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Writes a group system tip into the group's history (members as of now, plus extra owners). */
    void groupTips(String groupID, int type, String opUser, List<String> memberIDs,
            List<V2TIMGroupChangeInfo> changes, List<V2TIMGroupMemberChangeInfo> memberChanges,
            List<String> extraOwners) {
        V2TIMMessage msg = new V2TIMMessage();
        V2TIMGroupTipsElem elem = new V2TIMGroupTipsElem();
        synchronized (this) {
            Group group = groups.get(groupID);
            elem.groupID = groupID;
            elem.type = type;
            elem.opMember = opUser == null ? null : memberInfo(groupID, opUser);
            if (memberIDs != null) {
                for (String id : memberIDs) {
                    elem.memberList.add(memberInfo(groupID, id));
                }
            }
            if (changes != null) {
                elem.groupChangeInfoList.addAll(changes);
            }
            if (memberChanges != null) {
                elem.memberChangeInfoList.addAll(memberChanges);
            }
            elem.memberCount = group == null ? 0 : group.members.size();
            msg.elem = elem;
            msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
            stamp(msg, "tips-", opUser);
            msg.groupID = groupID;
            msg.seq = nextSeq();
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (extraOwners != null) {
                for (String owner : extraOwners) {
                    if (group == null || !group.members.containsKey(owner)) {
                        store(owner, msg, false);
                    }
                }
            }
        }
        deliver(msg, false);
    }

    /** Gives a message just created its id, sender (the login user, with the profile's name and face) and time. */
    synchronized void stamp(V2TIMMessage msg) {
        stamp(msg, "msg-", loginUser);
    }

    /** Gives the message an id of the prefix, the sender (with the profile's name and face) and the time. */
    private synchronized void stamp(V2TIMMessage msg, String idPrefix, String sender) {
        msg.msgID = nextId(idPrefix);
        msg.sender = sender;
        if (sender != null) {
            V2TIMUserFullInfo p = profile(sender);
            msg.nickName = p.nickName;
            msg.faceUrl = p.faceUrl;
        }
        msg.timestamp = now();
    }

    /** A new message with copies of the source's elements. */
    V2TIMMessage copyOf(V2TIMMessage source) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = source.elemType;
        msg.cloudCustomData = source.cloudCustomData;
        V2TIMElem head = null;
        for (V2TIMElem e = source.elem; e != null; e = e.nextElem) {
            V2TIMElem c = copyElem(e);
            if (head == null) {
                head = c;
            } else {
                head.appendElem(c);
            }
        }
        msg.elem = head;
        return msg;
    }

    private static V2TIMElem copyElem(V2TIMElem e) {
        if (e instanceof V2TIMTextElem) {
            V2TIMTextElem c = new V2TIMTextElem();
            c.text = ((V2TIMTextElem) e).text;
            return c;
        }
        if (e instanceof V2TIMCustomElem) {
            V2TIMCustomElem s = (V2TIMCustomElem) e;
            V2TIMCustomElem c = new V2TIMCustomElem();
            c.data = s.data;
            c.description = s.description;
            c.extension = s.extension;
            return c;
        }
        if (e instanceof V2TIMImageElem) {
            V2TIMImageElem s = (V2TIMImageElem) e;
            V2TIMImageElem c = new V2TIMImageElem();
            c.path = s.path;
            c.imageList.addAll(s.imageList);
            return c;
        }
        if (e instanceof V2TIMSoundElem) {
            V2TIMSoundElem s = (V2TIMSoundElem) e;
            V2TIMSoundElem c = new V2TIMSoundElem();
            c.path = s.path;
            c.uuid = s.uuid;
            c.dataSize = s.dataSize;
            c.duration = s.duration;
            return c;
        }
        if (e instanceof V2TIMVideoElem) {
            V2TIMVideoElem s = (V2TIMVideoElem) e;
            V2TIMVideoElem c = new V2TIMVideoElem();
            c.videoPath = s.videoPath;
            c.videoType = s.videoType;
            c.videoSize = s.videoSize;
            c.duration = s.duration;
            c.snapshotPath = s.snapshotPath;
            c.snapshotWidth = s.snapshotWidth;
            c.snapshotHeight = s.snapshotHeight;
            return c;
        }
        if (e instanceof V2TIMFileElem) {
            V2TIMFileElem s = (V2TIMFileElem) e;
            V2TIMFileElem c = new V2TIMFileElem();
            c.path = s.path;
            c.fileName = s.fileName;
            c.uuid = s.uuid;
            c.fileSize = s.fileSize;
            return c;
        }
        // Group tips are never forwarded; anything else is shared as is.
        return e;
    }

    // ---- files ----

    /** The "download URL" of a file kept here: a file: URL of the sender's file. */
    void fileUrl(String path, V2TIMValueCallback<String> callback) {
        if (isEmpty(path) || !new File(path).isFile()) {
            fail(callback, ERR_FILE_NOT_FOUND, "file not found");
            return;
        }
        succeed(callback, android.net.Uri.fromFile(new File(path)).toString());
    }

    /** A download: copies the sender's file to the requested path on a worker thread. */
    void copyFile(String source, String target, V2TIMDownloadCallback callback) {
        io.execute(() -> {
            File from = source == null ? null : new File(source);
            if (from == null || !from.isFile() || isEmpty(target)) {
                if (callback != null) {
                    post(() -> callback.onError(ERR_FILE_NOT_FOUND, "file not found"));
                }
                return;
            }
            File to = new File(target);
            long total = from.length();
            try {
                if (!from.getCanonicalPath().equals(to.getCanonicalPath())) {
                    File parent = to.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                        byte[] buf = new byte[64 * 1024];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
            } catch (Exception e) {
                if (callback != null) {
                    post(() -> callback.onError(ERR_FILE_NOT_FOUND, String.valueOf(e.getMessage())));
                }
                return;
            }
            if (callback != null) {
                V2TIMElem.V2ProgressInfo done = new V2TIMElem.V2ProgressInfo(total, total);
                post(() -> {
                    callback.onProgress(done);
                    callback.onSuccess();
                });
            }
        });
    }

    // ---- groups ----

    /** The group info as seen by the user (their role and join time filled in). */
    synchronized V2TIMGroupInfo groupInfoFor(Group group, String userID) {
        V2TIMGroupInfo info = group.info.copy();
        info.memberCount = group.members.size();
        V2TIMGroupMemberFullInfo self = userID == null ? null : group.members.get(userID);
        info.role = self == null ? 0 : self.role;
        info.joinTime = self == null ? 0 : self.joinTime;
        return info;
    }

    synchronized List<V2TIMGroupMemberInfo> memberInfos(String groupID, List<String> ids) {
        List<V2TIMGroupMemberInfo> list = new ArrayList<>();
        for (String id : ids) {
            list.add(memberInfo(groupID, id));
        }
        return list;
    }

    synchronized V2TIMGroupMemberFullInfo addMember(Group group, String userID, int role) {
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        member.userID = userID;
        member.role = role;
        member.joinTime = now();
        refresh(member);
        group.members.put(userID, member);
        group.info.lastInfoTime = now();
        return member;
    }

    /** Tells the logged-in user's group listeners, if the user is (or was) concerned. */
    void notifyGroup(java.util.function.Consumer<V2TIMGroupListener> event) {
        if (loginUser() == null) {
            return;
        }
        post(() -> {
            for (V2TIMGroupListener l : groupListeners) {
                event.accept(l);
            }
        });
    }

    synchronized Set<String> blocked(String owner) {
        Set<String> set = blackLists.get(owner);
        if (set == null) {
            set = new HashSet<>();
            blackLists.put(owner, set);
        }
        return set;
    }
}
