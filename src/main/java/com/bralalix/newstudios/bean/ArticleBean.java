/*
 * Article data: the author as a CreatorCardBean, a cover, title and url, and a numeric expid.
 * Fields are only stored and returned, so expid is 0 and the rest null until set.
 */
package com.bralalix.newstudios.bean;

public class ArticleBean {
    private CreatorCardBean author;
    private String cover;
    /**
     * A long, so values beyond the int range fit.
     */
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

    public void setAuthor(CreatorCardBean author) {
        this.author = author;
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
