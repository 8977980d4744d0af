/*
 * Groups filter entries: one order entry, one categories entry and a list of advanced entries, all
 * of type FilterItemBean.
 */
package com.ns.module.common.bean;

import java.util.List;

public class FilterBean {

    private FilterItemBean order;
    private FilterItemBean categories;
    /**
     * advanced is a list, while order and categories each hold a single entry. Any of them can be
     * null until a setter is called.
     */
    private List<FilterItemBean> advanced;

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
