/*
 * A filter node made of a title, a key and a value. It nests child nodes of the same type through
 * sub, which forms a tree of any depth.
 */
package com.ns.module.common.bean;

import java.util.List;

public class CateFilterBean {
    private String title;
    private String key;
    private String value;
    /**
     * Leaf nodes may have a null or empty sub, so code that walks the tree needs to check both
     * before recursing.
     */
    private List<CateFilterBean> sub;

    public String getKey() {
        return key;
    }

    public List<CateFilterBean> getSub() {
        return sub;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSub(List<CateFilterBean> sub) {
        this.sub = sub;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
