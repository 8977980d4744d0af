package com.ns.module.common.bean;

import java.util.Collections;
import java.util.List;

/**
 * 用户置顶视频列表接口数据；
 */
public class UserMasterVideoResult {
    private List<UserMasterVideoBean> list;
    private Long total;

    /**
     * Gives a three-way answer. It is true if any item's article has the given id, and a match
     * always wins. It is null when the list is null, or when some item or its article is null and
     * nothing matched. Otherwise it is false. Example: ids 5 and a null article give null for 7
     * and true for 5.
     */
    public Boolean containsArticle(long articleId) {
        List<UserMasterVideoBean> masterList = getList();
        if (null == masterList) {
            return null;
        }

        boolean hasEmptyArticle = false;
        for (UserMasterVideoBean item : masterList) {
            if (item == null || item.getArticle() == null) {
                hasEmptyArticle = true;
                continue;
            }
            if (item.getArticle().getId() == articleId) {
                return true;
            }
        }

        return hasEmptyArticle ? null : false;
    }

    public List<UserMasterVideoBean> getList() {
        // A missing list with total exactly 0 is read as a known empty list. A missing list with a
        // null or non-zero total stays null.
        if (null == list && null != total && 0 == total) {
            return Collections.emptyList();
        }
        return list;
    }

    public void setList(List<UserMasterVideoBean> list) {
        this.list = list;
    }
}
