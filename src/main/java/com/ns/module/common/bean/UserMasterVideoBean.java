package com.ns.module.common.bean;

/**
 * 用户置顶视频列表接口数据模版；
 */
public class UserMasterVideoBean {
    private VideoCardBean article;// 视频卡片数据；
    private Masterpiece masterpiece;// 置顶信息；

    public VideoCardBean getArticle() {
        return article;
    }

    /**
     * Counts as pinned only when masterpiece exists and top_time is non-null and non-empty. Any
     * text at all, even "0", counts as pinned.
     */
    public boolean isPinned() {
        return masterpiece != null && masterpiece.top_time != null && !masterpiece.top_time.isEmpty();
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    private static class Masterpiece {
        private String top_time;// 置顶时间；
    }
}
