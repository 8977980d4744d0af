package com.ns.module.common.bean;

/**
 * The promotion shown on the home page: its icon and where a tap leads.
 */
public class HomeDiscountBean {

    private String icon;
    private String link;

    public HomeDiscountBean() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
