/*
 * Comment record with its author, time, approval state and count, plus an optional referer comment
 * for replies. changeApprove flips the approval state locally and keeps the count from going below
 * zero.
 */
package com.bralalix.newstudios.bean;

public class CommentBean {

    private boolean is_top;
    private String content;
    private long userid;
    private long addtime;
    private long referid;
    private boolean is_approved;
    private long id;
    private long count_approve;
    /**
     * The comment being replied to. referid holds its id, and isSubComment depends on referid
     * rather than on this object.
     */
    private CommentBean referer;
    private FetchUserInfo userInfo;
    private boolean isCreator;
    private boolean isCollapsed;

    /**
     * Toggles approval and moves the count by one to match. Example: approved with count 0 becomes
     * not approved with count -1, which is clamped to 0. Not approved with count 3 becomes
     * approved with 4.
     */
    public void changeApprove() {
        if (is_approved) {
            is_approved = false;
            count_approve -= 1;
            if (count_approve < 0) {
                count_approve = 0;
            }
        } else {
            is_approved = true;
            count_approve += 1;
        }
    }

    public long getAddtime() {
        return addtime;
    }

    /**
     * Clamps a negative stored count to 0 and saves that value back. getCount_approve differs
     * because it returns the raw value.
     */
    public long getApproveCount() {
        if (count_approve < 0) {
            count_approve = 0;
        }
        return count_approve;
    }

    public String getContent() {
        return content;
    }

    public long getCount_approve() {
        return count_approve;
    }

    public long getId() {
        return id;
    }

    public CommentBean getReferer() {
        return referer;
    }

    public long getReferid() {
        return referid;
    }

    public FetchUserInfo getUserInfo() {
        return userInfo;
    }

    public long getUserid() {
        return userid;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public boolean isIs_approved() {
        return is_approved;
    }

    public boolean isIs_top() {
        return is_top;
    }

    /**
     * Any nonzero referid marks a reply, and 0 marks a top-level comment.
     */
    public boolean isSubComment() {
        return referid != 0;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_approve(long count_approve) {
        this.count_approve = count_approve;
    }

    public void setCreator(boolean creator) {
        isCreator = creator;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public void setReferer(CommentBean referer) {
        this.referer = referer;
    }

    public void setReferid(long referid) {
        this.referid = referid;
    }

    public void setUserInfo(FetchUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
