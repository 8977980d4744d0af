/*
 * Holds the top level of a category tree. Each entry carries its own children, so this list holds
 * only the roots.
 */
package com.ns.module.common.bean;

import java.util.List;

public class StockFormCategoryListResult {
    private List<StockFormCategoryNodeBean> list;

    public List<StockFormCategoryNodeBean> getList() {
        return list;
    }

    public void setList(List<StockFormCategoryNodeBean> list) {
        this.list = list;
    }
}
