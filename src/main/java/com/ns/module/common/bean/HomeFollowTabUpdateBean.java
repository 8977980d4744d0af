/*
 * Holds one long, follow_last_change_time, which reads 0 until set.
 */
package com.ns.module.common.bean;

public class HomeFollowTabUpdateBean {
    private long follow_last_change_time;

    public long getFollow_last_change_time() {
        return follow_last_change_time;
    }

    public void setFollow_last_change_time(long follow_last_change_time) {
        this.follow_last_change_time = follow_last_change_time;
    }
}
