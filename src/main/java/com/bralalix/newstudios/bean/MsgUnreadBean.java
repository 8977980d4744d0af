package com.bralalix.newstudios.bean;

/**
 * Counts per message kind, one int each. Each is 0 until set.
 */
public class MsgUnreadBean {

    /**
     * feed : 0
     * notification : 0
     * reminding : 1
     */

    private int feed;
    private int notification;
    private int reminding;

    public int getFeed() {
        return feed;
    }

    public int getNotification() {
        return notification;
    }

    public int getReminding() {
        return reminding;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setReminding(int reminding) {
        this.reminding = reminding;
    }
}
