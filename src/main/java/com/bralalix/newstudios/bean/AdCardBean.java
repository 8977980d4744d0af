/*
 * Ad card data on top of BaseVideoCardBean: an ad type string, an article held as a VideoCardBean,
 * a creator and a url, each only stored and returned, and null until set.
 */
package com.bralalix.newstudios.bean;

/**
 * 广告业务Bean
 */
public class AdCardBean extends BaseVideoCardBean {

    /**
     * Not final, so any class can reassign these two values.
     */
    public static String AD_TYPE_IMAGE = "image";
    public static String AD_TYPE_VIDEO = "video";

    private String ad_type;
    private VideoCardBean article;
    private CreatorCardBean creator;
    private String url;

    public String getAd_type() {
        return ad_type;
    }

    public VideoCardBean getArticle() {
        return article;
    }

    public CreatorCardBean getCreator() {
        return creator;
    }

    public String getUrl() {
        return url;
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
