/*
 * The items of this list response may arrive either in the base class list or in article_list.
 */
package com.ns.module.common.bean;

import java.util.List;

/**
 * 用户创意视频列表接口数据；
 */
public class UserInfoBookmarkMuseArticleResult extends BaseListBean<VideoCardBean> {
    private List<VideoCardBean> article_list;// 用户创意视频列表

    public List<VideoCardBean> getArticle_list() {
        return article_list;
    }

    @Override
    public List<VideoCardBean> getList() {
        // The base class list wins whenever it is non-null, even when it is empty; article_list is
        // returned only when the base list is null.
        return (null != super.getList()) ? super.getList() : article_list;
    }

    public void setArticle_list(List<VideoCardBean> article_list) {
        this.article_list = article_list;
    }
}
