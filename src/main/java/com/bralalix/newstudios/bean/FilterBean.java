/*
 * Groups filter definitions: a list of advanced FilterItemBean groups plus single category and
 * order groups. Each is a stored reference with no default, so any unset part is null.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

public class FilterBean {

    private List<FilterItemBean> advanced;

    private FilterItemBean categories;

    private FilterItemBean order;

    public List<FilterItemBean> getAdvanced() {
        return advanced;
    }

    public FilterItemBean getCategories() {
        return categories;
    }

    public FilterItemBean getOrder() {
        return order;
    }

    public void setAdvanced(List<FilterItemBean> advanced) {
        this.advanced = advanced;
    }

    public void setCategories(FilterItemBean categories) {
        this.categories = categories;
    }

    public void setOrder(FilterItemBean order) {
        this.order = order;
    }
}
