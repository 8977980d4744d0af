/*
 * Adds two submission counters to a BaseListBean page of VideoCardBean items. No remaining count
 * is worked out here, and both counters default to 0 until they are set.
 */
package com.ns.module.common.bean;

public class SelectMyArticleListBean extends BaseListBean<VideoCardBean> {
    private long apply_count_total; //投稿总数
    private long apply_count_used; //投稿已使用数

    public long getApply_count_total() {
        return apply_count_total;
    }

    public void setApply_count_total(long apply_count_total) {
        this.apply_count_total = apply_count_total;
    }

    public long getApply_count_used() {
        return apply_count_used;
    }

    public void setApply_count_used(long apply_count_used) {
        this.apply_count_used = apply_count_used;
    }
}
