package com.bralalix.newstudios.bean;

/**
 * 创建分享链接（私密视频）
 */
public class PrivateVideoShareStatus {

    /**
     * 禁止访问
     */
    public static final String CLOSED = "closed";
    /**
     * 允许播放
     */
    public static final String ALLOW_WATCH = "allow_watch";
    /**
     * 允许下载
     */
    public static final String ALLOW_WATCH_DOWNLOAD = "allow_watch_download";

    /**
     * True only for the three constants above. The match is case-sensitive, and null gives false.
     */
    public static boolean isValidStatus(String status) {
        if (CLOSED.equals(status)) {
            return true;
        } else if (ALLOW_WATCH.equals(status)) {
            return true;
        } else if (ALLOW_WATCH_DOWNLOAD.equals(status)) {
            return true;
        } else {
            return false;
        }
    }
}
