package com.bralalix.newstudios.bean;

/**
 * 视频的状态数据
 */
public class VideoStatusBean {
    /**
     * 正常
     */
    public static final int OPEN = 0;
    /**
     * 已删除
     */
    public static final int DELETED = 2;
}
