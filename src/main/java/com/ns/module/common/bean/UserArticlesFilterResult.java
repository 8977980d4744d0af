/*
 * Holds four groups of filter options for a user's article list. Badge, order and public_status
 * are lists of badge beans, and role is a list of role beans. Each getter returns the stored list
 * itself, so a caller that edits the returned list changes this bean.
 */
package com.ns.module.common.bean;

import java.util.List;

public class UserArticlesFilterResult {
    private List<UserArticlesFilterBadgeBean> badge;
    private List<UserArticlesFilterBadgeBean> order;
    private List<UserArticlesFilterBadgeBean> public_status;
    /**
     * This is the only group typed with UserArticlesFilterRoleBean; the other three share
     * UserArticlesFilterBadgeBean.
     */
    private List<UserArticlesFilterRoleBean> role;

    public List<UserArticlesFilterBadgeBean> getBadge() {
        return badge;
    }

    public List<UserArticlesFilterBadgeBean> getOrder() {
        return order;
    }

    public List<UserArticlesFilterBadgeBean> getPublic_status() {
        return public_status;
    }

    public List<UserArticlesFilterRoleBean> getRole() {
        return role;
    }

    public void setBadge(List<UserArticlesFilterBadgeBean> badge) {
        this.badge = badge;
    }

    public void setOrder(List<UserArticlesFilterBadgeBean> order) {
        this.order = order;
    }

    public void setPublic_status(List<UserArticlesFilterBadgeBean> public_status) {
        this.public_status = public_status;
    }

    public void setRole(List<UserArticlesFilterRoleBean> role) {
        this.role = role;
    }
}
