/*
 * Thin static wrappers that forward download events to StatisticsManager. The "detail" variants
 * first parse a JSON article string into a VideoCardBean with Gson, while the other variants take
 * the bean directly.
 */
package com.bralalix.newstudios.transport.download;

import com.google.gson.Gson;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.StatisticsManager;

/**
 * 用于下载数据统计
 */
public class DownloadStatistics {

    public static void reportDownloadStart(VideoCardBean detailBean, String from) {
        StatisticsManager.trackDownloadVideoClick(detailBean, from);
    }

    public static void reportDownloadDetailSuccess(long id, String resolution, long fileSize, String articleDetail) {
        // A new Gson instance is created on each call; malformed JSON makes fromJson throw instead
        // of reporting.
        VideoCardBean videoCardBean = new Gson().fromJson(articleDetail, VideoCardBean.class);
        StatisticsManager.trackDownloadVideoComplete(id, resolution, fileSize, videoCardBean);
    }

    public static void reportDownloadSuccess(VideoCardBean bean, String resolution, long fileSize) {
        StatisticsManager.trackDownloadResolution(bean, resolution, fileSize);
    }

    public static void reportDownloadDetailFailure(long id, String resolution, long fileSize, String articleDetail) {
        VideoCardBean videoCardBean = new Gson().fromJson(articleDetail, VideoCardBean.class);
        // Detail failures are forwarded to trackVideoSaveClick with the same id, resolution, size
        // and parsed bean.
        StatisticsManager.trackVideoSaveClick(id, resolution, fileSize, videoCardBean);
    }

    public static void reportDownloadFailure(VideoCardBean bean, String resolution, long fileSize) {
        StatisticsManager.trackDownloadTask(bean, resolution, fileSize);
    }
}
