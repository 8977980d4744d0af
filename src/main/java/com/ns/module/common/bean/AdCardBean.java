/*
 * Ad card data on top of BaseVideoCardBean: an ad_type string, an optional article, an optional
 * creator and a url, each with a plain getter and setter.
 */
package com.ns.module.common.bean;

public class AdCardBean extends BaseVideoCardBean {
    /**
     * Values to compare getAd_type against; they are static, so one copy is shared by every
     * instance.
     */
    public static String AD_TYPE_IMAGE = "image";
    public static String AD_TYPE_VIDEO = "video";
    private String ad_type;
    private VideoCardBean article;
    private CreatorCardBean creator;
    private String url;

    public String getAd_type() {
        return this.ad_type;
    }

    public VideoCardBean getArticle() {
        return this.article;
    }

    public CreatorCardBean getCreator() {
        return this.creator;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setCreator(CreatorCardBean creator) {
        this.creator = creator;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
