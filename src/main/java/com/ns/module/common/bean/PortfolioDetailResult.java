/*
 * Extends PortfolioBean with a web URL, an author card, a list of article videos and a description
 * text, giving a portfolio detail view one object to read from.
 */
package com.ns.module.common.bean;

public class PortfolioDetailResult extends PortfolioBean {
    private String web_url;
    private CreatorCardBean author;
    private PortfolioVideoList articles;
    private String description;

    public PortfolioVideoList getArticles() {
        return articles;
    }

    public CreatorCardBean getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setArticles(PortfolioVideoList articles) {
        this.articles = articles;
    }

    public void setAuthor(CreatorCardBean author) {
        this.author = author;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
