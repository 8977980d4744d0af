package com.ns.module.common.bean;

import java.util.List;

/**
 * Answer of the stock batch request: the stock cards of the requested user ids.
 */
public class BatchStockBean {
    private List<StockBean> list;

    public List<StockBean> getList() {
        return list;
    }

    public void setList(List<StockBean> list) {
        this.list = list;
    }
}
