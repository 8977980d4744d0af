/*
 * Paged list of CreatorCardBean items that adds a FilterBean alongside the page header.
 */
package com.ns.module.common.bean;

public class CreatorListResult extends PageHeaderListResult<CreatorCardBean> {
    private FilterBean filter;

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }
}
