/*
 * One page of creator cards in a follow list. On top of BaseFollowBody it adds the cards, an
 * okhttp3 HttpUrl for the next page, the page size and a more_scheme string.
 */
package com.ns.module.common.bean;

import java.util.List;

import okhttp3.HttpUrl;

public class CreatorFollowBody extends BaseFollowBody {
    private List<CreatorCardBean> list;
    /**
     * Typed as a parsed okhttp3 HttpUrl rather than a string, so whatever fills it must produce an
     * HttpUrl instance.
     */
    private HttpUrl next_page_url;
    private int page_size;
    private String more_scheme;

    public List<CreatorCardBean> getList() {
        return list;
    }

    public HttpUrl getNext_page_url() {
        return next_page_url;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getMore_scheme() {
        return more_scheme;
    }

    public void setList(List<CreatorCardBean> list) {
        this.list = list;
    }

    public void setNext_page_url(HttpUrl next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setMore_scheme(String more_scheme) {
        this.more_scheme = more_scheme;
    }
}
