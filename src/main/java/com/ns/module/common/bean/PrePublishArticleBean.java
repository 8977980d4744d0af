/*
 * Holds an article ID, cover, duration, publish time and title as fields set and read through
 * accessors. Numbers are primitive longs, so unset values read as 0; strings are null until set.
 * The bean does no conversion, so units of duration and publish_time are whatever the setter
 * received.
 */
package com.ns.module.common.bean;

/**
 * 视频预发布数据 bean
 */
public class PrePublishArticleBean {
    /**
     * Primitive long, so 0 is the only signal that no ID was set.
     */
    private long article_id;
    private String cover;
    private long duration;
    private long publish_time;
    private String title;

    public long getArticle_id() {
        return article_id;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public String getTitle() {
        return title;
    }

    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
