/*
 * Data holder for an article's author card, cover, expid, title and url, each with a plain getter
 * and setter. expid is a long that reads 0 until set; the other fields read null.
 */
package com.ns.module.common.bean;

public class ArticleBean {
    private CreatorCardBean author;
    private String cover;
    private long expid;
    private String title;
    private String url;

    public CreatorCardBean getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public long getExpid() {
        return expid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(CreatorCardBean creatorCardBean) {
        this.author = creatorCardBean;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setExpid(long expid) {
        this.expid = expid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
