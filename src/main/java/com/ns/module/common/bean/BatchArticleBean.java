package com.ns.module.common.bean;

import java.util.List;

/**
 * Wraps a single list of VideoCardBean with no paging data.
 */
public class BatchArticleBean {
    private List<VideoCardBean> list;

    public List<VideoCardBean> getList() {
        return list;
    }

    public void setList(List<VideoCardBean> list) {
        this.list = list;
    }
}
