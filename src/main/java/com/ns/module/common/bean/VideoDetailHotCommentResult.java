/*
 * Wraps a list of VideoDetailHotCommentBean, returned as stored and null until setList runs.
 */
package com.ns.module.common.bean;

import java.util.List;

public class VideoDetailHotCommentResult {

    private List<VideoDetailHotCommentBean> list;

    public List<VideoDetailHotCommentBean> getList() {
        return list;
    }

    public void setList(List<VideoDetailHotCommentBean> list) {
        this.list = list;
    }
}
