package com.ns.module.common.bean;

/**
 * A series (portfolio) of a creator's works: its cover, title and counts.
 */
public class PortfolioBean {

    private long id;
    private String title;
    private String cover_url;
    private PortfolioBeanCountBean count;

    public PortfolioBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public PortfolioBeanCountBean getCount() {
        return count;
    }

    public void setCount(PortfolioBeanCountBean count) {
        this.count = count;
    }

}
