/*
 * Wraps the list of KeywordBean returned for search keywords; list stays null until setList runs.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.KeywordBean;
import java.util.List;

/**
 * 搜索关键词模型
 *
 */
public class SearchKeywordListResult {

    private List<KeywordBean> list;

    public List<KeywordBean> getList() {
        return list;
    }

    public void setList(List<KeywordBean> list) {
        this.list = list;
    }
}
