// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): part of an in-process replacement
// whose messages, conversations, groups and profiles live in this process (see LocalImServer).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * One message. Created through V2TIMMessageManager, which gives it its id, sender and time; sending
 * stamps the target, time and sequence and stores the message in the conversations of everyone who
 * receives it.
 */
public class V2TIMMessage implements java.io.Serializable {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    public static final int V2TIM_PRIORITY_NORMAL = 2;

    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    public static final String V2TIM_AT_ALL_TAG = "__kImSDK_MesssageAtALL__";

    String msgID;
    long timestamp;
    long seq;
    String sender;
    String nickName;
    String nameCard;
    String faceUrl;
    String userID;
    String groupID;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMElem elem;
    String cloudCustomData;
    List<String> groupAtUserList = new ArrayList<>();
    boolean onlineOnly;

    V2TIMMessage() {
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    /** The remark the login user gave the sender; this stand-in keeps no remarks. */
    public String getFriendRemark() {
        return null;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** For a one-to-one message, the other party as seen by the login user. */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        return isSelf() ? userID : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        String login = LocalImServer.get().loginUser();
        return sender == null || (login != null && login.equals(sender));
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return elem instanceof V2TIMTextElem ? (V2TIMTextElem) elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return elem instanceof V2TIMCustomElem ? (V2TIMCustomElem) elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return elem instanceof V2TIMImageElem ? (V2TIMImageElem) elem : null;
    }

    public V2TIMSoundElem getSoundElem() {
        return elem instanceof V2TIMSoundElem ? (V2TIMSoundElem) elem : null;
    }

    public V2TIMVideoElem getVideoElem() {
        return elem instanceof V2TIMVideoElem ? (V2TIMVideoElem) elem : null;
    }

    public V2TIMFileElem getFileElem() {
        return elem instanceof V2TIMFileElem ? (V2TIMFileElem) elem : null;
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return elem instanceof V2TIMGroupTipsElem ? (V2TIMGroupTipsElem) elem : null;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }

    public List<String> getGroupAtUserList() {
        return groupAtUserList;
    }

    /** Text of the message's text elements, for search. */
    String searchableText() {
        StringBuilder sb = new StringBuilder();
        for (V2TIMElem e = elem; e != null; e = e.nextElem) {
            if (e instanceof V2TIMTextElem && ((V2TIMTextElem) e).text != null) {
                sb.append(((V2TIMTextElem) e).text).append('\n');
            } else if (e instanceof V2TIMCustomElem && ((V2TIMCustomElem) e).description != null) {
                sb.append(((V2TIMCustomElem) e).description).append('\n');
            } else if (e instanceof V2TIMFileElem && ((V2TIMFileElem) e).fileName != null) {
                sb.append(((V2TIMFileElem) e).fileName).append('\n');
            }
        }
        return sb.toString();
    }

    /** The conversation this message belongs to for the given owner. */
    String conversationIdFor(String owner) {
        if (groupID != null) {
            return "group_" + groupID;
        }
        return "c2c_" + (owner != null && owner.equals(sender) ? userID : sender);
    }
}
