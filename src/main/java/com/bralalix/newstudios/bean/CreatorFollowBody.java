/*
 * Carries one page of creator cards for a follow feed, extending BaseFollowBody so it can fill the
 * data slot of FollowListBean, along with a scheme string, the next page's URL and a page size.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

import okhttp3.HttpUrl;

public class CreatorFollowBody extends BaseFollowBody{

    private List<CreatorCardBean> list;

    private String more_scheme;

    /**
     * Typed as an OkHttp HttpUrl rather than a String, so anything setting it must parse or build
     * an HttpUrl first.
     */
    private HttpUrl next_page_url;

    private int page_size;

    public List<CreatorCardBean> getList() {
        return list;
    }

    public String getMore_scheme() {
        return more_scheme;
    }

    public HttpUrl getNext_page_url() {
        return next_page_url;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setList(List<CreatorCardBean> list) {
        this.list = list;
    }

    public void setMore_scheme(String more_scheme) {
        this.more_scheme = more_scheme;
    }

    public void setNext_page_url(HttpUrl next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
