/*
 * Holds a single user's CreatorCardBean under userinfo, and that reference may be null.
 */
package com.bralalix.newstudios.bean;

/*
关注列表中 用户关注关注列表的实体
 */
public class FollowUserListBean {

    private CreatorCardBean userinfo;

    public CreatorCardBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(CreatorCardBean userinfo) {
        this.userinfo = userinfo;
    }
}
