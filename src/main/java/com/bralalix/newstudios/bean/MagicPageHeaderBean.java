package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.CateFilterBean;

import java.util.List;

/**
 * Holds the category filter list, which is null until set.
 */
public class MagicPageHeaderBean {
    private List<CateFilterBean> categories;

    public List<CateFilterBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CateFilterBean> categories) {
        this.categories = categories;
    }
}
