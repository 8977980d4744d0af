// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): message creation, sending,
// history, search, revoke/delete and receive options, kept in the in-process LocalImServer.
// Media elements keep the sender's local file; their "download" copies that file.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class V2TIMMessageManager {
    private final LocalImServer server = LocalImServer.get();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !server.messageListeners.contains(listener)) {
            server.messageListeners.add(listener);
        }
    }

    // ---- creating messages ----

    /** A new message, stamped (as the SDK does on creation) with its id, the login user as sender and the time. */
    private V2TIMMessage message(int elemType, V2TIMElem elem) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = elemType;
        msg.elem = elem;
        server.stamp(msg);
        return msg;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.text = text;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem);
    }

    /** A text message that mentions users (V2TIMMessage.V2TIM_AT_ALL_TAG mentions everyone). */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage msg = createTextMessage(text);
        if (atUserList != null) {
            msg.groupAtUserList.addAll(atUserList);
        }
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.data = data;
        elem.description = description;
        elem.extension = extension;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem);
    }

    /** Null when the file does not exist, as the SDK does. */
    public V2TIMMessage createImageMessage(String imagePath) {
        File file = existing(imagePath);
        if (file == null) {
            return null;
        }
        V2TIMImageElem elem = new V2TIMImageElem();
        elem.path = imagePath;
        int[] size = imageSize(imagePath);
        String uuid = server.nextId("img-");
        String url = android.net.Uri.fromFile(file).toString();
        for (int type : new int[] {V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN,
                V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB, V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE}) {
            V2TIMImageElem.V2TIMImage image = new V2TIMImageElem.V2TIMImage();
            image.uuid = uuid + "-" + type;
            image.type = type;
            image.size = (int) file.length();
            image.width = size[0];
            image.height = size[1];
            image.url = url;
            image.sourcePath = imagePath;
            elem.imageList.add(image);
        }
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, elem);
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        File file = existing(soundPath);
        if (file == null) {
            return null;
        }
        V2TIMSoundElem elem = new V2TIMSoundElem();
        elem.path = soundPath;
        elem.uuid = server.nextId("snd-");
        elem.dataSize = (int) file.length();
        elem.duration = duration;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, elem);
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        File file = existing(videoFilePath);
        if (file == null) {
            return null;
        }
        V2TIMVideoElem elem = new V2TIMVideoElem();
        elem.videoPath = videoFilePath;
        elem.videoType = type;
        elem.videoSize = (int) file.length();
        elem.duration = duration;
        elem.snapshotPath = snapshotPath;
        File snapshot = existing(snapshotPath);
        if (snapshot != null) {
            int[] size = imageSize(snapshotPath);
            elem.snapshotWidth = size[0];
            elem.snapshotHeight = size[1];
        }
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, elem);
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        File file = existing(filePath);
        if (file == null) {
            return null;
        }
        V2TIMFileElem elem = new V2TIMFileElem();
        elem.path = filePath;
        elem.fileName = LocalImServer.isEmpty(fileName) ? file.getName() : fileName;
        elem.uuid = server.nextId("file-");
        elem.fileSize = (int) file.length();
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_FILE, elem);
    }

    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        if (message == null || message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            return null;
        }
        V2TIMMessage copy = server.copyOf(message);
        server.stamp(copy);
        return copy;
    }

    private static File existing(String path) {
        if (LocalImServer.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    private static int[] imageSize(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return new int[] {Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
        } catch (RuntimeException e) {
            return new int[] {0, 0};
        }
    }

    // ---- sending ----

    /**
     * Sends to a user (receiver) or a group (groupID). The message is stored in the conversations of
     * the sender and of every receiver; onlineUserOnly messages are not stored, only handed to the
     * listeners of a receiver who is logged in. Returns the message id.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
            boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        String login = server.loginUser();
        if (message == null) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "message is null");
            return null;
        }
        if (login == null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return message.msgID;
        }
        boolean toGroup = !LocalImServer.isEmpty(groupID);
        if (toGroup == !LocalImServer.isEmpty(receiver)) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "exactly one of receiver and groupID is needed");
            return message.msgID;
        }
        synchronized (server) {
            if (message.msgID == null) {
                message.msgID = server.nextId("msg-");
            }
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
            message.sender = login;
            V2TIMUserFullInfo p = server.profile(login);
            message.nickName = p.nickName;
            message.faceUrl = p.faceUrl;
            message.onlineOnly = onlineUserOnly;
            if (toGroup) {
                LocalImServer.Group group = server.groups.get(groupID);
                if (group == null) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    server.fail(callback, LocalImServer.ERR_GROUP_NOT_FOUND, "group not found");
                    return message.msgID;
                }
                V2TIMGroupMemberFullInfo member = group.members.get(login);
                if (member == null) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "not a group member");
                    return message.msgID;
                }
                boolean mutedByAll = group.info.allMuted
                        && member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                if (mutedByAll || member.muteUntil > LocalImServer.now()) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    server.fail(callback, LocalImServer.ERR_SELF_MUTED, "you are muted in this group");
                    return message.msgID;
                }
                message.groupID = groupID;
                message.userID = null;
                message.nameCard = member.nameCard;
            } else {
                message.userID = receiver;
                message.groupID = null;
                server.profile(receiver);
            }
            message.timestamp = LocalImServer.now();
            message.seq = server.nextSeq();
        }
        boolean delivered = server.deliver(message, true);
        if (!delivered) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            server.fail(callback, LocalImServer.ERR_IN_BLACKLIST, "the receiver has blocked you");
            return message.msgID;
        }
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (callback != null) {
            server.post(() -> {
                callback.onProgress(100);
                callback.onSuccess(message);
            });
        }
        return message.msgID;
    }

    // ---- history ----

    /**
     * Older pages come newest first, newer pages oldest first, counted from lastMsg (from the newest,
     * or the oldest, message when it is null). Local and cloud reads see the same store.
     */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (option == null || LocalImServer.isEmpty(option.groupID) == LocalImServer.isEmpty(option.userID)) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "exactly one of userID and groupID is needed");
            return;
        }
        String convId = !LocalImServer.isEmpty(option.groupID) ? "group_" + option.groupID : "c2c_" + option.userID;
        boolean older = option.getType == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
                || option.getType == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG;
        int count = option.count <= 0 ? 20 : option.count;
        long anchor = option.lastMsg == null || option.lastMsg.seq == 0 ? -1 : option.lastMsg.seq;
        List<V2TIMMessage> out = new ArrayList<>();
        synchronized (server) {
            List<V2TIMMessage> list = server.history(login, convId, false);
            if (older) {
                for (int i = list.size() - 1; i >= 0 && out.size() < count; i--) {
                    V2TIMMessage m = list.get(i);
                    if (anchor < 0 || m.seq < anchor) {
                        out.add(m);
                    }
                }
            } else {
                for (int i = 0; i < list.size() && out.size() < count; i++) {
                    V2TIMMessage m = list.get(i);
                    if (anchor < 0 || m.seq > anchor) {
                        out.add(m);
                    }
                }
            }
        }
        server.succeed(callback, out);
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> out = new ArrayList<>();
        if (messageIDList != null) {
            for (String id : messageIDList) {
                V2TIMMessage m = server.findMessage(login, id);
                if (m != null) {
                    out.add(m);
                }
            }
        }
        server.succeed(callback, out);
    }

    /** Deletes the messages from the login user's histories only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        synchronized (server) {
            for (V2TIMMessage msg : messages == null ? Collections.<V2TIMMessage>emptyList() : messages) {
                if (msg == null || msg.msgID == null) {
                    continue;
                }
                String convId = msg.conversationIdFor(login);
                List<V2TIMMessage> list = server.history(login, convId, false);
                boolean removed = false;
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (msg.msgID.equals(list.get(i).msgID)) {
                        list.remove(i);
                        removed = true;
                    }
                }
                V2TIMConversation conv = server.conversation(login, convId, false);
                if (removed && conv != null) {
                    server.resetLastMessage(login, conv);
                    if (!changed.contains(conv)) {
                        changed.add(conv);
                    }
                }
            }
        }
        server.succeed(callback);
        server.notifyConversations(login, Collections.emptyList(), changed);
    }

    /** Revokes one of the login user's messages (group owners and admins may revoke any in their group). */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMMessage stored = message == null ? null : server.findMessage(login, message.msgID);
        if (stored == null) {
            server.fail(callback, LocalImServer.ERR_MESSAGE_NOT_FOUND, "message not found");
            return;
        }
        synchronized (server) {
            boolean own = login.equals(stored.sender);
            boolean manager = false;
            if (stored.groupID != null) {
                LocalImServer.Group group = server.groups.get(stored.groupID);
                V2TIMGroupMemberFullInfo self = group == null ? null : group.members.get(login);
                manager = self != null && self.role >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
            }
            if (!own && !manager) {
                server.fail(callback, LocalImServer.ERR_NO_PERMISSION, "cannot revoke another user's message");
                return;
            }
            if (own && !manager && LocalImServer.now() - stored.timestamp > LocalImServer.REVOKE_LIMIT_SECONDS) {
                server.fail(callback, LocalImServer.ERR_REVOKE_TIME_LIMIT, "revoke time limit exceeded");
                return;
            }
            stored.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        }
        server.succeed(callback);
        V2TIMConversation conv = server.conversation(login, stored.conversationIdFor(login), false);
        if (conv != null) {
            server.notifyConversationChanged(login, conv);
        }
    }

    /** Clears the login user's copy of a group's history. */
    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conv;
        synchronized (server) {
            server.history(login, "group_" + groupID, true).clear();
            conv = server.conversation(login, "group_" + groupID, false);
            if (conv != null) {
                conv.lastMessage = null;
                conv.unreadCount = 0;
                conv.groupAtInfoList.clear();
            }
        }
        server.succeed(callback);
        if (conv != null) {
            server.notifyConversationChanged(login, conv);
        }
    }

    /** Clears the login user's copy of the one-to-one history with userID. */
    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conv;
        synchronized (server) {
            server.history(login, "c2c_" + userID, true).clear();
            conv = server.conversation(login, "c2c_" + userID, false);
            if (conv != null) {
                conv.lastMessage = null;
                conv.unreadCount = 0;
            }
        }
        server.succeed(callback);
        if (conv != null) {
            server.notifyConversationChanged(login, conv);
        }
    }

    // ---- receive options ----

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conv;
        synchronized (server) {
            if (!server.groups.containsKey(groupID)) {
                server.fail(callback, LocalImServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            Map<String, Integer> map = server.groupReceiveOpts.get(login);
            if (map == null) {
                map = new HashMap<>();
                server.groupReceiveOpts.put(login, map);
            }
            map.put(groupID, opt);
            conv = server.conversation(login, "group_" + groupID, false);
            if (conv != null) {
                conv.recvOpt = opt;
            }
        }
        server.succeed(callback);
        if (conv != null) {
            server.notifyConversationChanged(login, conv);
        }
    }

    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        synchronized (server) {
            Map<String, Integer> map = server.c2cReceiveOpts.get(login);
            if (map == null) {
                map = new HashMap<>();
                server.c2cReceiveOpts.put(login, map);
            }
            for (String id : userIDList == null ? Collections.<String>emptyList() : userIDList) {
                map.put(id, opt);
                V2TIMConversation conv = server.conversation(login, "c2c_" + id, false);
                if (conv != null) {
                    conv.recvOpt = opt;
                    changed.add(conv);
                }
            }
        }
        server.succeed(callback);
        server.notifyConversations(login, Collections.emptyList(), changed);
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMReceiveMessageOptInfo> out = new ArrayList<>();
        synchronized (server) {
            Map<String, Integer> map = server.c2cReceiveOpts.get(login);
            for (String id : userIDList == null ? Collections.<String>emptyList() : userIDList) {
                V2TIMReceiveMessageOptInfo info = new V2TIMReceiveMessageOptInfo();
                info.userID = id;
                Integer opt = map == null ? null : map.get(id);
                info.c2CReceiveMessageOpt = opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
                out.add(info);
            }
        }
        server.succeed(callback, out);
    }

    // ---- search ----

    /**
     * Searches the login user's stored messages. With a conversation id the result is one item whose
     * messages are the page (pageIndex, pageSize) and totalCount counts messages; without one there
     * is an item per conversation and totalCount counts conversations.
     */
    public void searchLocalMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        search(param, param == null ? 0 : param.pageIndex * Math.max(param.pageSize, 1),
                param == null ? 0 : Math.max(param.pageSize, 1), false, callback);
    }

    /** As searchLocalMessages, paged with searchCursor/searchCount instead. */
    public void searchCloudMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        int offset = 0;
        if (param != null && !LocalImServer.isEmpty(param.searchCursor)) {
            try {
                offset = Integer.parseInt(param.searchCursor);
            } catch (NumberFormatException e) {
                server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "bad search cursor");
                return;
            }
        }
        search(param, offset, param == null ? 0 : Math.max(param.searchCount, 1), true, callback);
    }

    private void search(V2TIMMessageSearchParam param, int offset, int limit, boolean cursor,
            V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (param == null || param.keywordList == null || param.keywordList.isEmpty()) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "keyword list is empty");
            return;
        }
        boolean all = param.keywordListMatchType == V2TIMMessageSearchParam.V2TIM_KEYWORD_LIST_MATCH_TYPE_AND;
        Map<String, List<V2TIMMessage>> hits = new LinkedHashMap<>();
        synchronized (server) {
            Map<String, List<V2TIMMessage>> histories = server.messages.get(login);
            if (histories != null) {
                List<String> ids = new ArrayList<>();
                if (!LocalImServer.isEmpty(param.conversationID)) {
                    ids.add(param.conversationID);
                } else {
                    ids.addAll(histories.keySet());
                    // Conversations with the newest messages first.
                    ids.sort((a, b) -> Long.compare(newestSeq(histories.get(b)), newestSeq(histories.get(a))));
                }
                for (String id : ids) {
                    List<V2TIMMessage> list = histories.get(id);
                    if (list == null) {
                        continue;
                    }
                    for (int i = list.size() - 1; i >= 0; i--) {
                        V2TIMMessage m = list.get(i);
                        if (m.status != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED
                                && matches(m.searchableText(), param.keywordList, all)) {
                            hits.computeIfAbsent(id, k -> new ArrayList<>()).add(m);
                        }
                    }
                }
            }
        }
        V2TIMMessageSearchResult result = new V2TIMMessageSearchResult();
        int total;
        if (!LocalImServer.isEmpty(param.conversationID)) {
            List<V2TIMMessage> list = hits.containsKey(param.conversationID)
                    ? hits.get(param.conversationID) : Collections.<V2TIMMessage>emptyList();
            total = list.size();
            List<V2TIMMessage> page = list.subList(Math.min(offset, total), Math.min(offset + limit, total));
            if (!page.isEmpty()) {
                V2TIMMessageSearchResultItem item = new V2TIMMessageSearchResultItem();
                item.conversationID = param.conversationID;
                item.messageCount = total;
                item.messageList.addAll(page);
                result.messageSearchResultItems.add(item);
            }
        } else {
            List<String> ids = new ArrayList<>(hits.keySet());
            total = ids.size();
            for (String id : ids.subList(Math.min(offset, total), Math.min(offset + limit, total))) {
                V2TIMMessageSearchResultItem item = new V2TIMMessageSearchResultItem();
                item.conversationID = id;
                item.messageCount = hits.get(id).size();
                item.messageList.addAll(hits.get(id));
                result.messageSearchResultItems.add(item);
            }
        }
        result.totalCount = total;
        if (cursor) {
            result.searchCursor = offset + limit < total ? String.valueOf(offset + limit) : "";
        }
        server.succeed(callback, result);
    }

    private static long newestSeq(List<V2TIMMessage> list) {
        return list == null || list.isEmpty() ? 0 : list.get(list.size() - 1).seq;
    }

    private static boolean matches(String text, List<String> keywords, boolean all) {
        String haystack = text.toLowerCase(Locale.ROOT);
        boolean any = false;
        for (String k : keywords) {
            if (LocalImServer.isEmpty(k)) {
                continue;
            }
            boolean hit = haystack.contains(k.toLowerCase(Locale.ROOT));
            if (all && !hit) {
                return false;
            }
            any |= hit;
        }
        return any;
    }
}
