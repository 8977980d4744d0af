/*
 * Pairs a collection entry id with the VideoCardBean it points to. isNormal is true only when that
 * card exists and its status is 0.
 */
package com.ns.module.common.bean;

public class CollectionBean {

    private long id;
    private VideoCardBean article;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public VideoCardBean getArticle() {
        return article;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public boolean isNormal() {
        return article != null && article.getStatus() == 0;
    }
}
