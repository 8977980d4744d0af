package com.ns.module.common.bean;

import java.util.List;

public class BatchUserBean {
    private List<CreatorCardBean> list;
    /**
     * A plain String here, unlike the HttpUrl in BaseListBean.
     */
    private String next_page_url;

    public List<CreatorCardBean> getList() {
        return list;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setList(List<CreatorCardBean> list) {
        this.list = list;
    }
}
