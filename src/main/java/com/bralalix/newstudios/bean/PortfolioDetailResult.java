package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.PortfolioBean;

/**
 * 项目合集详情接口
 * 继承PortfolioBean
 */
public class PortfolioDetailResult extends PortfolioBean {

    /**
     * Adds articles, author and web_url to the fields inherited from PortfolioBean. Each is null
     * until set.
     */
    private PortfolioVideoList articles;

    public PortfolioVideoList getArticles() {
        return articles;
    }

    public CreatorCardBean getAuthor() {
        return author;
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

    private CreatorCardBean author;
    private String web_url;
}
