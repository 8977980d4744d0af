/*
 * A generic paged list result: the items of type T, a next-page URL, totals, a message, and a
 * cooperate count. Subclasses only fix T, so every list response shares these paging fields.
 */
package com.ns.module.common.bean;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * API List<T> 的基类
 *
 * @param <T>
 */
public class BaseListBean<T> {
    protected String message;
    /**
     * Typed as okhttp3.HttpUrl rather than String. It is null when no next page was supplied,
     * which callers can use to stop paging.
     */
    protected HttpUrl next_page_url;
    protected long total;
    protected long total_file_size;
    /**
     * The getter returns this same reference, and it can be null when the response had no list.
     */
    protected List<T> list;
    /**
     * This is the only field with both a getter and a setter, and it is not included in total or
     * list.
     */
    protected CooperateCountBean count;


    public CooperateCountBean getCount() {
        return count;
    }

    public void setCount(CooperateCountBean count) {
        this.count = count;
    }

    public long getTotal() {
        return total;
    }

    public long getTotal_file_size() {
        return total_file_size;
    }

    public HttpUrl getNext_page_url() {
        return next_page_url;
    }

    public List<T> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }


    public void setList(List<T> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNext_page_url(HttpUrl next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setTotal_file_size(long total_file_size) {
        this.total_file_size = total_file_size;
    }


}
