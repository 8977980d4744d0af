package com.ns.module.common.bean;

/**
 * A title card of a feed: its title.
 */
public class TitleCardBean {

    private String title;

    public TitleCardBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
