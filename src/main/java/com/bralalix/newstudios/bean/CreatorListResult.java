/*
 * Pages creator cards through PageHeaderListResult and stores a FilterBean alongside them.
 */
package com.bralalix.newstudios.bean;

/*
创作者列表
 */
public class CreatorListResult extends PageHeaderListResult<CreatorCardBean> {
    private FilterBean filter;

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

}
