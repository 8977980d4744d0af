/*
 * A generic paged list where next_page_url is a plain String instead of BaseListBean's HttpUrl. A
 * caller has to parse it before using it as a URL, and null means there is no next page.
 */
package com.ns.module.common.bean;

import java.util.List;

public class BaseListResultV2<T> {

    private List<T> list;
    private String next_page_url;
    private long total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }
}
