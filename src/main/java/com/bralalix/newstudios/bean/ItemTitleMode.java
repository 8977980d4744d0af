package com.bralalix.newstudios.bean;

/**
 * 展示不同 样式的 item_title
 */
public class ItemTitleMode {
    /**
     * Value for ItemTitleInfo.mode. The default mode 0 matches no constant here.
     */
    public static final int SUB_OTHER_VIDEOS = 101;    //"TA的其他视频"
}
