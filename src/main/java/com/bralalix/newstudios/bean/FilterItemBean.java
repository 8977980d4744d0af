/*
 * Describes one filter group with a key, a title and its options, typed from the common module's
 * FilterOptionBean. The getter returns the stored list itself, so edits through it change this
 * bean.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.FilterOptionBean;
import java.util.List;

public class FilterItemBean {
    private String key;

    private List<FilterOptionBean> options;

    private String title;

    public String getKey() {
        return key;
    }

    public List<FilterOptionBean> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOptions(List<FilterOptionBean> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
