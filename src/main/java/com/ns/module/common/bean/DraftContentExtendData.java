/*
 * Bundles extra draft data kept beside the form content: users mentioned with @, keyed by uid,
 * plus the categories and roles chosen at the time, so a locally cached draft keeps them. Each
 * collection is stored and returned by reference with no default.
 */
package com.ns.module.common.bean;

import java.util.List;
import java.util.Map;

public class DraftContentExtendData {
    /**
     * key 是@人的uid
     */
    private Map<String, FetchUserInfo> atUserMap;
    /**
     *
     * 强制携带当次的类别，用于缓存到本地时
     */
    private List<VideoDetailFormCategoryResultBean> categories;
    /**
     *
     * 强制携带当次的选择角色，用于缓存到本地时
     */
    private List<VideoFormOptionResultBean> roles;

    /**
     * Returns the map itself; a lookup by a uid that was never added gives null.
     */
    public Map<String, FetchUserInfo> getAtUserMap() {
        return atUserMap;
    }

    public List<VideoDetailFormCategoryResultBean> getCategories() {
        return categories;
    }

    public List<VideoFormOptionResultBean> getRoles() {
        return roles;
    }

    public void setAtUserMap(Map<String, FetchUserInfo> atUserMap) {
        this.atUserMap = atUserMap;
    }

    public void setCategories(List<VideoDetailFormCategoryResultBean> categories) {
        this.categories = categories;
    }

    public void setRoles(List<VideoFormOptionResultBean> roles) {
        this.roles = roles;
    }
}
