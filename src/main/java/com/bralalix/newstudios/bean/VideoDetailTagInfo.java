/*
 * Groups the keyword tags from the video detail response with the number of lines they may fill
 * when shown. The list stays null and maxLines stays 0 until they are set.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.KeywordBean;
import java.util.List;

/**
 * 该类用来包装视频详情接口返回的关键词数据
 */
public class VideoDetailTagInfo {
    /**
     * 标签列表
     */
    private List<KeywordBean> list;

    /**
     * 标签最大显示的行数
     */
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
