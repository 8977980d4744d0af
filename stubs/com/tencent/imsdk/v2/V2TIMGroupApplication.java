// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): part of an in-process replacement
// whose messages, conversations, groups and profiles live in this process (see LocalImServer).
package com.tencent.imsdk.v2;

/** A request to join a group (type 0), an invitation (1) or an invitation awaiting approval (2). */
public class V2TIMGroupApplication {
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED = 0;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_OTHER = 1;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF = 2;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE = 0;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE = 1;
    public static final int V2TIM_GROUP_JOIN_APPLICATION_NEED_APPROVED_BY_ADMIN = 0;
    public static final int V2TIM_GROUP_INVITE_APPLICATION_NEED_APPROVED_BY_INVITEE = 1;
    public static final int V2TIM_GROUP_INVITE_APPLICATION_NEED_APPROVED_BY_ADMIN = 2;

    long id;
    String groupID;
    String fromUser;
    String fromUserNickName;
    String fromUserFaceUrl;
    String toUser;
    long addTime;
    String requestMsg;
    int applicationType;
    int handleStatus;
    int handleResult;

    public String getGroupID() {
        return groupID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public String getFromUserFaceUrl() {
        return fromUserFaceUrl;
    }

    public String getToUser() {
        return toUser;
    }

    /** Seconds since the epoch. */
    public long getAddTime() {
        return addTime;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public int getHandleResult() {
        return handleResult;
    }

    V2TIMGroupApplication copy() {
        V2TIMGroupApplication c = new V2TIMGroupApplication();
        c.id = id;
        c.groupID = groupID;
        c.fromUser = fromUser;
        c.fromUserNickName = fromUserNickName;
        c.fromUserFaceUrl = fromUserFaceUrl;
        c.toUser = toUser;
        c.addTime = addTime;
        c.requestMsg = requestMsg;
        c.applicationType = applicationType;
        c.handleStatus = handleStatus;
        c.handleResult = handleResult;
        return c;
    }
}
