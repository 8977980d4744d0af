// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): part of an in-process replacement
// whose messages, conversations, groups and profiles live in this process (see LocalImServer).
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A group's profile. Objects handed out are copies; for setGroupInfo only the fields set on the
 * object passed in are changed (the object remembers which setters were called).
 */
public class V2TIMGroupInfo {
    public static final int V2TIM_GROUP_ADD_FORBID = 0;
    public static final int V2TIM_GROUP_ADD_AUTH = 1;
    public static final int V2TIM_GROUP_ADD_ANY = 2;

    String groupID;
    String groupType;
    String groupName;
    String notification;
    String introduction;
    String faceUrl;
    boolean allMuted;
    String owner;
    long createTime;
    int groupAddOpt = V2TIM_GROUP_ADD_ANY;
    int groupApproveOpt = V2TIM_GROUP_ADD_ANY;
    Map<String, byte[]> customInfo = new HashMap<>();
    long lastInfoTime;
    long lastMessageTime;
    int memberCount;
    int memberMaxCount = 2000;
    int role;
    long joinTime;
    final Set<String> modified = new HashSet<>();

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        modified.add("name");
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
        modified.add("notification");
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
        modified.add("introduction");
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        modified.add("faceUrl");
    }

    public boolean isAllMuted() {
        return allMuted;
    }

    public void setAllMuted(boolean allMuted) {
        this.allMuted = allMuted;
        modified.add("allMuted");
    }

    public String getOwner() {
        return owner;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGroupAddOpt() {
        return groupAddOpt;
    }

    public void setGroupAddOpt(int groupAddOpt) {
        this.groupAddOpt = groupAddOpt;
        modified.add("addOpt");
    }

    public int getGroupApproveOpt() {
        return groupApproveOpt;
    }

    public void setGroupApproveOpt(int groupApproveOpt) {
        this.groupApproveOpt = groupApproveOpt;
        modified.add("approveOpt");
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo == null ? new HashMap<>() : customInfo;
        modified.add("custom");
    }

    public long getLastInfoTime() {
        return lastInfoTime;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMemberMaxCount() {
        return memberMaxCount;
    }

    /** The login user's role in the group; 0 when not a member. */
    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    V2TIMGroupInfo copy() {
        V2TIMGroupInfo c = new V2TIMGroupInfo();
        c.groupID = groupID;
        c.groupType = groupType;
        c.groupName = groupName;
        c.notification = notification;
        c.introduction = introduction;
        c.faceUrl = faceUrl;
        c.allMuted = allMuted;
        c.owner = owner;
        c.createTime = createTime;
        c.groupAddOpt = groupAddOpt;
        c.groupApproveOpt = groupApproveOpt;
        c.customInfo = new HashMap<>(customInfo);
        c.lastInfoTime = lastInfoTime;
        c.lastMessageTime = lastMessageTime;
        c.memberCount = memberCount;
        c.memberMaxCount = memberMaxCount;
        c.role = role;
        c.joinTime = joinTime;
        return c;
    }
}
