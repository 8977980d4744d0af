/*
 * Holds one page of SearchStockBean results together with paging numbers. It is plain data with no
 * logic.
 */
package com.ns.module.common.bean;

import java.util.List;

public class SearchStockResult {
    /**
     * list : []
     * page : {"pageSize":0,"total":0}
     */

    private List<SearchStockBean> list;
    /**
     * Null until it is set, so check it before reading getPage().getTotal().
     */
    private PageBean page;

    public List<SearchStockBean> getList() {
        return list;
    }

    public void setList(List<SearchStockBean> list) {
        this.list = list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Static, so it can be built without an outer result. Both counts are long and default to 0.
     */
    public static class PageBean {
        /**
         * pageSize : 0
         * total : 0
         */

        private long pageSize;
        private long total;

        public long getPageSize() {
            return pageSize;
        }

        public void setPageSize(long pageSize) {
            this.pageSize = pageSize;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }
}
