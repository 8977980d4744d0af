package com.ns.module.common.bean;

/**
 * An entry of the year-summary top list from the app config: its type, icon and link.
 */
public class YearTopBean {

    private String type;
    private String icon;
    private String link;

    public YearTopBean() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
