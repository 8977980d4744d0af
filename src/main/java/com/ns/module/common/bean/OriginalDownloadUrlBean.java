package com.ns.module.common.bean;

/**
 * The address of a work's original file, to download it from.
 */
public class OriginalDownloadUrlBean {

    private String url;

    public OriginalDownloadUrlBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
