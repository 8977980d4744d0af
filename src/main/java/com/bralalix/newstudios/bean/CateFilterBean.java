/*
 * Tree node for a category filter. Each entry has a key, title and value, and it may nest child
 * filters in sub, so options can form several levels.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

public class CateFilterBean {

    private String key;
    private String title;
    private String value;
    /**
     * The children have the same type as the parent, so the depth is limited only by the data.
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
