/*
 * Holds one comment with its author, approval state, nested replies and the comment it refers to.
 * The type field takes the CommentType values, children holds a CommentListResult of sub-comments,
 * and referer points to another CommentBean. The class only stores and returns the isMe,
 * isCreator, isBookmarkCreator and isCollapsed flags. changeApprove and getApproveCount keep
 * is_approved and count_approve in step and hold the count at zero or above.
 */
package com.ns.module.common.bean;

import java.util.Map;

public class CommentBean {

    /**
     * 评论类型
     * <m>1: 主评论
     * <m>2: 二级评论
     * <m>3: 三级评论
     */
    public static final class CommentType {
        public static final int MAIN = 1;
        public static final int REPLY = 2;
        public static final int REPLY_2_REPLY = 3;
    }

    private long id;
    private long userid;
    /**
     * Meant to hold one of the CommentType constants; nothing in this class checks that the value
     * is between 1 and 3.
     */
    private int type;
    private long referid;
    private long addtime;
    private String content;
    private String ip_location;
    private boolean is_top;
    private boolean is_approved;
    private boolean is_author_liked;
    private long count_approve;             // 点赞计数
    private CommentListResult children;
    private FetchUserInfo userInfo;
    private CommentBean referer;

    /**
     * This map and at_user_map have the same shape but are separate fields with separate
     * accessors. Nothing here copies one into the other.
     */
    private Map<String, FetchUserInfo> atUserMap;
    private Map<String, FetchUserInfo> at_user_map;

    private boolean isMe;
    private boolean isCreator;
    private boolean isBookmarkCreator;

    /* 是否折叠了二级评论 */
    private boolean isCollapsed;

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public boolean isIs_author_liked() {
        return is_author_liked;
    }

    public void setIs_author_liked(boolean is_author_liked) {
        this.is_author_liked = is_author_liked;
    }

    public long getCount_approve() {
        return count_approve;
    }

    public void setCount_approve(long count_approve) {
        this.count_approve = count_approve;
    }

    public boolean isBookmarkCreator() {
        return isBookmarkCreator;
    }

    public void setBookmarkCreator(boolean bookmarkCreator) {
        isBookmarkCreator = bookmarkCreator;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }

    public Map<String, FetchUserInfo> getAtUserMap() {
        return atUserMap;
    }

    public void setAtUserMap(Map<String, FetchUserInfo> atUserMap) {
        this.atUserMap = atUserMap;
    }

    public Map<String, FetchUserInfo> getAt_user_map() {
        return at_user_map;
    }

    public void setAt_user_map(Map<String, FetchUserInfo> at_user_map) {
        this.at_user_map = at_user_map;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getReferid() {
        return referid;
    }

    public void setReferid(long referid) {
        this.referid = referid;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIp_location() {
        return ip_location;
    }

    public void setIp_location(String ip_location) {
        this.ip_location = ip_location;
    }

    public CommentListResult getChildren() {
        return children;
    }

    public void setChildren(CommentListResult children) {
        this.children = children;
    }

    public FetchUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(FetchUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CommentBean getReferer() {
        return referer;
    }

    public void setReferer(CommentBean referer) {
        this.referer = referer;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean me) {
        isMe = me;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public void setCreator(boolean creator) {
        isCreator = creator;
    }

    /**
     * Toggles the approval and moves the count by one in the same direction, so approving and then
     * unapproving returns the count to its start. Example: approved with a count of 5 becomes
     * unapproved with 4, and unapproved with 4 becomes approved with 5.
     */
    public void changeApprove() {
        if (is_approved) {
            is_approved = false;
            count_approve--;
            // Stops the count going negative when the stored count is already 0: unapproving then
            // gives -1, which is set back to 0.
            if (count_approve < 0) count_approve = 0;
        } else {
            is_approved = true;
            count_approve++;
        }
    }

    /**
     * Unlike getCount_approve, this sets a negative stored count to 0 and writes that value back
     * into the field, so the call changes state.
     */
    public long getApproveCount() {
        if (count_approve < 0) {
            count_approve = 0;
        }
        return count_approve;
    }
}
