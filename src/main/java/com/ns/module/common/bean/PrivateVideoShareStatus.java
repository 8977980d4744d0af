package com.ns.module.common.bean;

/**
 * 私密视频分享状态 bean
 */
public class PrivateVideoShareStatus {
    // 关闭
    public final static String CLOSED = "closed";
    // 仅允许观看
    public final static String ALLOW_WATCH = "allow_watch";
    // 仅允许观看、下载
    public final static String ALLOW_WATCH_DOWNLOAD = "allow_watch_download";

    /**
     * 判断是否为有效的分享状态
     * 
     * @param status 分享状态字符串
     * @return 是否为有效状态
     */
    public static boolean isValidStatus(String status) {
        // Null or any other string returns false, since equals is called on the constants. The
        // match is case-sensitive.
        return CLOSED.equals(status) || ALLOW_WATCH.equals(status) || ALLOW_WATCH_DOWNLOAD.equals(status);
    }
}
