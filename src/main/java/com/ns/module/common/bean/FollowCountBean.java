/*
 * Holds the like, comment and share counts as longs, each starting at 0.
 */
package com.ns.module.common.bean;

public class FollowCountBean {

    /**
     * FollowBodyExpBean.changeLike raises or lowers this value by one and never lets it go below
     * 0; the setter itself accepts any long.
     */
    private long count_like;
    private long count_comment;
    private long count_share;

    public long getCount_comment() {
        return count_comment;
    }

    public long getCount_like() {
        return count_like;
    }

    public long getCount_share() {
        return count_share;
    }

    public void setCount_comment(long count_comment) {
        this.count_comment = count_comment;
    }

    public void setCount_like(long count_like) {
        this.count_like = count_like;
    }

    public void setCount_share(long count_share) {
        this.count_share = count_share;
    }

}
