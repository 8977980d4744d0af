/*
 * Pairs a KeywordBean list with an int maxLines, which starts at 0 and takes any int, negatives
 * included, without a check.
 */
package com.ns.module.common.bean;

import java.util.List;

public class VideoDetailTagInfo {

    private List<KeywordBean> list;
    private int maxLines;

    public List<KeywordBean> getList() {
        return list;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setList(List<KeywordBean> list) {
        this.list = list;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
