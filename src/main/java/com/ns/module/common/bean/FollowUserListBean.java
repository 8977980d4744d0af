/*
 * Wraps a single CreatorCardBean in its userinfo field, which is null until it is set.
 */
package com.ns.module.common.bean;

public class FollowUserListBean {

    private CreatorCardBean userinfo;

    public CreatorCardBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(CreatorCardBean userinfo) {
        this.userinfo = userinfo;
    }
}
