/*
 * Payload of a video item list response: the card list together with its source string, a scheme
 * for a "more" entry and a URL for refreshing. The three extra fields start as null.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

import okhttp3.HttpUrl;

public class VideoItemListResult {



    private String from = null;

    private String more_scheme = null;

    /**
     * Stored as an OkHttp HttpUrl rather than a String, so whatever fills this field must supply
     * an HttpUrl.
     */
    private HttpUrl refresh_url = null;
    private List<VideoCardResourceDataBean> list;

    public String getFrom() {
        return from;
    }

    public List<VideoCardResourceDataBean> getList() {
        return list;
    }

    public String getMore_scheme() {
        return more_scheme;
    }

    public HttpUrl getRefresh_url() {
        return refresh_url;
    }


    public void setFrom(String from) {
        this.from = from;
    }

    public void setList(List<VideoCardResourceDataBean> list) {
        this.list = list;
    }

    public void setMore_scheme(String more_scheme) {
        this.more_scheme = more_scheme;
    }

    public void setRefresh_url(HttpUrl refresh_url) {
        this.refresh_url = refresh_url;
    }
}
