/*
 * Adds a recommended_request_id string to a BaseListResult of VideoCardBean items, with a plain
 * getter and setter.
 */
package com.ns.module.common.bean;

public class ArticleDetailV2OtherVideoResult extends BaseListResult<VideoCardBean> {
    private String recommended_request_id;

    public String getRecommended_request_id() {
        return recommended_request_id;
    }

    public void setRecommended_request_id(String recommended_request_id) {
        this.recommended_request_id = recommended_request_id;
    }
}
