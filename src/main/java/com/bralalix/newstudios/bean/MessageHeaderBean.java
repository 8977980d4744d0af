/*
 * Mutable holder for five int counters and two int ids, with equality and hashing based on the
 * values of all seven fields. getText and setText read and write the same textResId field as
 * getTextResId and setTextResId, so a change through either pair affects equals and hashCode.
 */
package com.bralalix.newstudios.bean;

import java.util.Objects;

public class MessageHeaderBean {
    private int commentAtCount;
    private int newFansCount;
    private int likeAndBookmark;
    private int teamWorkCount;
    private int systemNotifyCount;
    private int resId;
    private int textResId;

    public int getCommentAtCount() {
        return commentAtCount;
    }

    public void setCommentAtCount(int commentAtCount) {
        this.commentAtCount = commentAtCount;
    }

    public int getNewFansCount() {
        return newFansCount;
    }

    public void setNewFansCount(int newFansCount) {
        this.newFansCount = newFansCount;
    }

    public int getLikeAndBookmark() {
        return likeAndBookmark;
    }

    public void setLikeAndBookmark(int likeAndBookmark) {
        this.likeAndBookmark = likeAndBookmark;
    }

    public int getTeamWorkCount() {
        return teamWorkCount;
    }

    public void setTeamWorkCount(int teamWorkCount) {
        this.teamWorkCount = teamWorkCount;
    }

    public int getSystemNotifyCount() {
        return systemNotifyCount;
    }

    public void setSystemNotifyCount(int systemNotifyCount) {
        this.systemNotifyCount = systemNotifyCount;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    /**
     * Returns textResId, the same value as getTextResId; the two getters are interchangeable.
     */
    public int getText(){
        return textResId;
    }

    /**
     * Writes textResId, so it overwrites whatever setTextResId stored last.
     */
    public void setText(int textResId){
        this.textResId = textResId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // instanceof also returns false for null, so no separate null check is needed, and it lets
        // subclass instances compare equal.
        if (!(object instanceof MessageHeaderBean)) return false;
        MessageHeaderBean that = (MessageHeaderBean) object;
        // All seven ints must match; textResId is compared through the field itself rather than a
        // getter.
        return getCommentAtCount() == that.getCommentAtCount() &&
                getNewFansCount() == that.getNewFansCount() &&
                getLikeAndBookmark() == that.getLikeAndBookmark() &&
                getTeamWorkCount() == that.getTeamWorkCount() &&
                getSystemNotifyCount() == that.getSystemNotifyCount() &&
                getResId() == that.getResId() && textResId == that.textResId;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal beans always produce equal
        // hashes.
        return Objects.hash(commentAtCount, newFansCount, likeAndBookmark, teamWorkCount, systemNotifyCount, resId, textResId);
    }
}
