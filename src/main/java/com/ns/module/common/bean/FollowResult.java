/*
 * Adds dynamic_total and followee_total to a BaseListBean whose elements are FollowListBean.
 */
package com.ns.module.common.bean;

/**
 * FollowListBean is used here without a type argument, so each element's data comes back with the
 * bound type, BaseFollowBody.
 */
public class FollowResult extends BaseListBean<FollowListBean> {
    private long dynamic_total;
    private long followee_total;

    public long getDynamic_total() {
        return dynamic_total;
    }

    public long getFollowee_total() {
        return followee_total;
    }

    public void setDynamic_total(long dynamic_total) {
        this.dynamic_total = dynamic_total;
    }

    public void setFollowee_total(long followee_total) {
        this.followee_total = followee_total;
    }
}
