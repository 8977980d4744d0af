// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): the login user's block list, kept
// in the in-process LocalImServer. One-to-one messages from a blocked user are not delivered.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class V2TIMFriendshipManager {
    private final LocalImServer server = LocalImServer.get();

    V2TIMFriendshipManager() {
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfo> out = new ArrayList<>();
        synchronized (server) {
            for (String id : server.blocked(login)) {
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.userID = id;
                out.add(info);
            }
        }
        server.succeed(callback, out);
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        change(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        change(userIDList, false, callback);
    }

    private void change(List<String> userIDList, boolean add, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        String login = server.loginUser();
        if (login == null) {
            server.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        synchronized (server) {
            Set<String> blocked = server.blocked(login);
            for (String id : userIDList == null ? Collections.<String>emptyList() : userIDList) {
                V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
                r.userID = id;
                if (LocalImServer.isEmpty(id) || id.equals(login)) {
                    r.resultCode = LocalImServer.ERR_INVALID_PARAMETERS;
                    r.resultInfo = "invalid user id";
                } else {
                    if (add) {
                        blocked.add(id);
                    } else {
                        blocked.remove(id);
                    }
                    r.resultInfo = "";
                }
                out.add(r);
            }
        }
        server.succeed(callback, out);
    }
}
