/*
 * Wraps a list of KeywordBean entries, which stays null until it is set.
 */
package com.ns.module.common.bean;

import java.util.List;

public class SearchKeywordListResult {
    private List<KeywordBean> list;
    public List<KeywordBean> getList() {
        return list;
    }

    public void setList(List<KeywordBean> list) {
        this.list = list;
    }
}
