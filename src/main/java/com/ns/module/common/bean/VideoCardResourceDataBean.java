/*
 * Specializes ResourceDataBean to VideoCardBean items and adds a friendLikeSource flag, false
 * until set.
 */
package com.ns.module.common.bean;

public class VideoCardResourceDataBean extends ResourceDataBean<VideoCardBean> {

    private boolean friendLikeSource;

    public boolean isFriendLikeSource() {
        return friendLikeSource;
    }

    public void setFriendLikeSource(boolean friendLikeSource) {
        this.friendLikeSource = friendLikeSource;
    }
}
