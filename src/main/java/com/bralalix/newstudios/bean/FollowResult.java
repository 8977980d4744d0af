/*
 * Pages raw FollowListBean entries through BaseListBean and adds two long totals, one for dynamics
 * and one for followees.
 */
package com.bralalix.newstudios.bean;

public class FollowResult extends BaseListBean<FollowListBean>{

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
