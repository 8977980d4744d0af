package com.ns.module.common.bean.xin;

/**
 * The DASH source of a video: its manifest url.
 */
public class ModDashBean {

    private String url;

    public ModDashBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
