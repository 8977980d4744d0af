/*
 * A follow-list body that adds one FollowBodyExpBean, exp, to the fields inherited from
 * BaseFollowBody.
 */
package com.ns.module.common.bean;

/**
 * 经验化
 */
public class ExpFollowBody extends BaseFollowBody {
    private FollowBodyExpBean exp;

    public FollowBodyExpBean getExp() {
        return exp;
    }

    public void setExp(FollowBodyExpBean exp) {
        this.exp = exp;
    }
}
