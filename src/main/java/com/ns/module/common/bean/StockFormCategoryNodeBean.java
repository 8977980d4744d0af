/*
 * Tree node holding a StockFormCategoryBean and a list of child nodes of the same type, nesting to
 * any depth. The code treats a null child list and an empty one alike, as neither is checked.
 */
package com.ns.module.common.bean;

import java.util.List;

public class StockFormCategoryNodeBean {
    private StockFormCategoryBean node;
    private List<StockFormCategoryNodeBean> children;

    public List<StockFormCategoryNodeBean> getChildren() {
        return children;
    }

    public StockFormCategoryBean getNode() {
        return node;
    }

    public void setChildren(List<StockFormCategoryNodeBean> children) {
        this.children = children;
    }

    public void setNode(StockFormCategoryBean node) {
        this.node = node;
    }
}
