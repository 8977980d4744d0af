package com.ns.module.common.bean;

/**
 * Whether the storyboard entry is shown on a work's detail page.
 */
public class DetailStoryboardCheckBean {

    private boolean show;

    public DetailStoryboardCheckBean() {
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

}
