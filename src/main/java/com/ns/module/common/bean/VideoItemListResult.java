/*
 * Holds a list of video card resource beans together with a source string, a more-link scheme
 * string and a refresh URL. Each value is read and replaced through its own getter and setter.
 */
package com.ns.module.common.bean;

import java.util.List;

import okhttp3.HttpUrl;

public class VideoItemListResult {

    private String from;
    private List<VideoCardResourceDataBean> list;
    private String more_scheme;
    /**
     * Kept as an OkHttp HttpUrl rather than a String, so a value must already be a parsed,
     * well-formed URL when it is set.
     */
    private HttpUrl refresh_url;

    public String getFrom() {
        return this.from;
    }

    public List<VideoCardResourceDataBean> getList() {
        return this.list;
    }

    public String getMore_scheme() {
        return this.more_scheme;
    }

    public HttpUrl getRefresh_url() {
        return this.refresh_url;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setList(List<VideoCardResourceDataBean> list) {
        this.list = list;
    }

    public void setMore_scheme(String moreScheme) {
        this.more_scheme = moreScheme;
    }

    public void setRefresh_url(HttpUrl httpUrl) {
        this.refresh_url = httpUrl;
    }
}
