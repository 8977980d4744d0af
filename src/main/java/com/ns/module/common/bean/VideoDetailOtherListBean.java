/*
 * Pairs one payload of generic type T with a resource_type string; nothing checks that the payload
 * matches that string.
 */
package com.ns.module.common.bean;

public class VideoDetailOtherListBean<T> {
    /**
     * ARTICLE_RESOURCE is one resource_type value, and KEY_RESOURCE_TYPE equals the field's own
     * name.
     */
    public static final String ARTICLE_RESOURCE = "article";
    public static final String KEY_RESOURCE_TYPE = "resource_type";
    private T data;
    private String resource_type;

    public T getData() {
        return data;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }
}
