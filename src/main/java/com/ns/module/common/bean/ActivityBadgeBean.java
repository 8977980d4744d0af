package com.ns.module.common.bean;

/**
 * An event badge from the app config: the user-group code it goes with, its icon and the page a
 * tap opens.
 */
public class ActivityBadgeBean {

    private String code;
    private String icon;
    private String link;

    public ActivityBadgeBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
