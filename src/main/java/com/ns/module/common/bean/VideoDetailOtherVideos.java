/*
 * Holds a titled list of VideoDetailOtherListBean entries plus a recommendation request id string,
 * all stored and returned as given.
 */
package com.ns.module.common.bean;

import java.util.List;

public class VideoDetailOtherVideos {


    /**
     * The list uses the raw VideoDetailOtherListBean type, so getData on an element returns Object
     * and the caller must cast it according to resource_type.
     */
    private List<VideoDetailOtherListBean> list;
    private String recommended_request_id;
    private String title;

    public List<VideoDetailOtherListBean> getList() {
        return list;
    }

    public String getRecommended_request_id() {
        return recommended_request_id;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<VideoDetailOtherListBean> list) {
        this.list = list;
    }

    public void setRecommended_request_id(String recommended_request_id) {
        this.recommended_request_id = recommended_request_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
