/*
 * Holds one article count as a long, exposed through a getter and setter.
 */
package com.ns.module.common.bean;

public class UserStoryboardCountBean {
    private long article_count;

    public long getArticle_count() {
        return article_count;
    }

    public void setArticle_count(long article_count) {
        this.article_count = article_count;
    }
}
