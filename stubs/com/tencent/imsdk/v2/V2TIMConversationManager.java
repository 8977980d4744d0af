// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): the login user's conversation
// list (pinned first, then newest), unread counts, pins, drafts, custom data and deletion, kept in
// the in-process LocalImServer. Conversation ids are "c2c_<userID>" and "group_<groupID>".
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    private final LocalImServer server = LocalImServer.get();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !server.conversationListeners.contains(listener)) {
            server.conversationListeners.add(listener);
        }
    }

    /** One page of the list: nextSeq is the position to continue from (0 for the first page). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (server) {
            List<V2TIMConversation> all = new ArrayList<>();
            Map<String, V2TIMConversation> map = server.conversations.get(login);
            if (map != null) {
                all.addAll(map.values());
            }
            all.sort((a, b) -> {
                if (a.pinned != b.pinned) {
                    return a.pinned ? -1 : 1;
                }
                return Long.compare(orderOf(b), orderOf(a));
            });
            int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
            int to = Math.min(all.size(), from + Math.max(count, 1));
            for (V2TIMConversation c : all.subList(from, to)) {
                result.conversationList.add(server.snapshot(c));
            }
            result.nextSeq = to;
            result.finished = to >= all.size();
        }
        server.succeed(callback, result);
    }

    private static long orderOf(V2TIMConversation c) {
        return Math.max(c.orderKey, c.draftTimestamp);
    }

    /** The conversations with these ids that exist. */
    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> out = new ArrayList<>();
        synchronized (server) {
            for (String id : conversationIDList == null ? Collections.<String>emptyList() : conversationIDList) {
                V2TIMConversation c = server.conversation(login, id, false);
                if (c != null) {
                    out.add(server.snapshot(c));
                }
            }
        }
        server.succeed(callback, out);
    }

    /** A conversation without messages yet is reported empty rather than missing. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation out;
        synchronized (server) {
            V2TIMConversation c = server.conversation(login, conversationID, false);
            if (c == null) {
                c = server.newConversation(login, conversationID);
            }
            out = c == null ? null : server.snapshot(c);
        }
        if (out == null) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "invalid conversation id");
            return;
        }
        server.succeed(callback, out);
    }

    /** Deletes the conversation and the login user's copy of its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean removed = remove(login, conversationID, true);
        server.succeed(callback);
        if (removed) {
            server.notifyConversationsDeleted(login, Collections.singletonList(conversationID));
        }
    }

    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
            V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (String id : conversationIDList == null ? Collections.<String>emptyList() : conversationIDList) {
            if (remove(login, id, clearMessage)) {
                deleted.add(id);
            }
            results.add(result(id, 0, ""));
        }
        server.succeed(callback, results);
        server.notifyConversationsDeleted(login, deleted);
    }

    private boolean remove(String owner, String conversationID, boolean clearMessages) {
        synchronized (server) {
            Map<String, V2TIMConversation> map = server.conversations.get(owner);
            boolean removed = map != null && map.remove(conversationID) != null;
            if (clearMessages) {
                Map<String, List<V2TIMMessage>> histories = server.messages.get(owner);
                if (histories != null) {
                    histories.remove(conversationID);
                }
            }
            return removed;
        }
    }

    private static V2TIMConversationOperationResult result(String id, int code, String info) {
        V2TIMConversationOperationResult r = new V2TIMConversationOperationResult();
        r.conversationID = id;
        r.resultCode = code;
        r.resultInfo = info;
        return r;
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        update(conversationID, true, callback, c -> c.pinned = isPinned);
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        update(conversationID, !LocalImServer.isEmpty(draftText), callback, c -> {
            boolean empty = LocalImServer.isEmpty(draftText);
            c.draftText = empty ? null : draftText;
            c.draftTimestamp = empty ? 0 : LocalImServer.now();
        });
    }

    /** Marks everything read (the timestamp and sequence arguments are taken as "all"). */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
            V2TIMCallback callback) {
        update(conversationID, false, callback, c -> {
            c.unreadCount = 0;
            c.groupAtInfoList.clear();
        });
    }

    public void setConversationCustomData(List<String> conversationIDList, String customData,
            V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        List<V2TIMConversation> changed = new ArrayList<>();
        synchronized (server) {
            for (String id : conversationIDList == null ? Collections.<String>emptyList() : conversationIDList) {
                V2TIMConversation c = server.conversation(login, id, true);
                if (c == null) {
                    results.add(result(id, LocalImServer.ERR_INVALID_PARAMETERS, "invalid conversation id"));
                    continue;
                }
                c.customData = customData;
                changed.add(c);
                results.add(result(id, 0, ""));
            }
        }
        server.succeed(callback, results);
        server.notifyConversations(login, Collections.emptyList(), changed);
    }

    private interface Change {
        void apply(V2TIMConversation conversation);
    }

    /**
     * Applies a change to the login user's conversation and reports it. A conversation that does not
     * exist is created when create is set; otherwise the call succeeds with nothing to change.
     */
    private void update(String conversationID, boolean create, V2TIMCallback callback, Change change) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation c;
        boolean created;
        synchronized (server) {
            created = server.conversation(login, conversationID, false) == null;
            if (created && !create) {
                if (server.newConversation(login, conversationID) == null) {
                    server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "invalid conversation id");
                } else {
                    server.succeed(callback);
                }
                return;
            }
            c = server.conversation(login, conversationID, true);
            if (c != null) {
                change.apply(c);
            }
        }
        if (c == null) {
            server.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "invalid conversation id");
            return;
        }
        server.succeed(callback);
        if (created) {
            server.notifyConversations(login, Collections.singletonList(c), Collections.emptyList());
        } else {
            server.notifyConversationChanged(login, c);
        }
    }
}
