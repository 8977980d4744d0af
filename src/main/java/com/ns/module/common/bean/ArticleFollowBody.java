/*
 * Extends BaseFollowBody with an optional VideoCardBean article and ResourceAttributes, each null
 * until its setter runs; all accessors are plain getters and setters.
 */
package com.ns.module.common.bean;

public class ArticleFollowBody extends BaseFollowBody {

    private VideoCardBean article;
    private ResourceAttributes attributes;

    public VideoCardBean getArticle() {
        return article;
    }

    public ResourceAttributes getAttributes() {
        return attributes;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setAttributes(ResourceAttributes attributes) {
        this.attributes = attributes;
    }
}
