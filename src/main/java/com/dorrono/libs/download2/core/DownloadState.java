/*
 * Defines the download states as distinct powers of two and groups them for start and pause
 * decisions. The shown code compares them with == only, so a status holds exactly one of them.
 */
package com.dorrono.libs.download2.core;

public class DownloadState {

    /**
     * 普通待下载状态
     */
    public static int PENDING = 1 << 1;

    /**
     * 普通正在下载下载状态
     */
    public static int RUNNING = 1 << 2;

    /**
     * 普通暂停下载状态
     */
    public static int PAUSED = 1 << 3;

    /**
     * 成功下载
     */
    public static int SUCCESSFUL = 1 << 4;

    /**
     * 下载失败
     */
    public static int FAILED = 1 << 5;
    /**
     * 运行中，等待网络重连
     */
    public static int RUNNING_WAITING_FOR_NETWORK = 1 << 6;
    /**
     * 运行中，等待WIFI重连
     */
    public static int RUNNING_WAITING_FOR_WIFI = 1 << 7;


    /**
     * 是否正在下载中
     */
    public static boolean isActive(int status) {
        // Active means queued or downloading: PENDING, RUNNING and the two waiting states.
        // pauseAllTask and pauseTask act only on these.
        return status == PENDING || status == RUNNING || status == RUNNING_WAITING_FOR_NETWORK || status == RUNNING_WAITING_FOR_WIFI;
    }


    /**
     * 是否可以开启下载
     */
    public static boolean canStart(int status) {
        // Rejects running, waiting and finished states, so PENDING, PAUSED, FAILED and unknown
        // values all pass.
        return status != RUNNING
                && status != RUNNING_WAITING_FOR_NETWORK
                && status != RUNNING_WAITING_FOR_WIFI
                && status != SUCCESSFUL;
    }

    /**
     * 获取下载状态名称
     */
    public static String getStateName(int stateName) {
        // Unknown values, such as the -1 from getTaskState, give an empty string.
        String desc = "";
        if (stateName == PENDING) {
            desc = "PENDING";
        } else if (stateName == RUNNING) {
            desc = "RUNNING";
        } else if (stateName == PAUSED) {
            desc = "PAUSED";
        } else if (stateName == SUCCESSFUL) {
            desc = "SUCCESSFUL";
        } else if (stateName == FAILED) {
            desc = "FAILED";
        } else if (stateName == RUNNING_WAITING_FOR_NETWORK) {
            desc = "RUNNING_WAITING_FOR_NETWORK";
        } else if (stateName == RUNNING_WAITING_FOR_WIFI) {
            desc = "RUNNING_WAITING_FOR_WIFI";
        }
        return desc;
    }

}
