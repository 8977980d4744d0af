/*
 * Generic page of list results: the item list plus a message, a total count, a total file size and
 * an okhttp HttpUrl for the next page.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

import okhttp3.HttpUrl;

public class BaseListBean<T> {
    /**
     * The fields are protected, so subclasses that fix T can reach them directly. Getters and
     * setters do no checks, so null values are stored and returned unchanged.
     */
    protected String message;
    protected List<T> list;
    protected long total_file_size;
    protected long total;
    protected HttpUrl next_page_url;


    public List<T> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public HttpUrl getNext_page_url() {
        return next_page_url;
    }

    public long getTotal() {
        return total;
    }

    public long getTotal_file_size() {
        return total_file_size;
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
