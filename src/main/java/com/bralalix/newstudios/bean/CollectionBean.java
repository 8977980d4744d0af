/*
 * Pairs a collection entry id with the VideoCardBean article it refers to.
 */
package com.bralalix.newstudios.bean;

public class CollectionBean {

    private long id;
    private VideoCardBean article;

    public VideoCardBean getArticle() {
        return article;
    }

    public long getId() {
        return id;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * True only when an article is present and its status is 0. A null article returns false
     * instead of throwing.
     */
    public boolean isNormal() {
        return article != null && article.getStatus() == 0;
    }
}
