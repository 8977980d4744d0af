/*
 * Reports a launch ad's exposure and click events, each at most once per instance, through a
 * TrackingSink that by default forwards the parameters to StatisticsManager. buildParams turns the
 * ad into an ordered map, or returns null when the ad, its resource or a recognised material type
 * is missing. A null result sends nothing and leaves the flag unset, so a later call with a usable
 * ad can still report. A click first reports the view if that has not happened yet, so the
 * exposure event always precedes the click event.
 */
package com.ns.module.common.startup;

import androidx.annotation.Nullable;

import com.bralalix.newstudios.bean.LaunchADBean;
import com.bralalix.newstudios.bean.LaunchADResource;
import com.ns.module.common.utils.StatisticsManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 启动广告曝光与点击事件的幂等上报。
 */
final class LaunchAdTracker {

    interface TrackingSink {
        void send(String eventName, Map<String, Object> params);
    }

    private final TrackingSink sink;
    private boolean viewReported;
    private boolean clickReported;

    LaunchAdTracker() {
        // The default sink copies each entry into an event builder in the map's insertion order.
        this((eventName, params) -> {
            StatisticsManager.EventBuilder eventBuilder = StatisticsManager.newEventBuilder().event(eventName);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                eventBuilder.put(entry.getKey(), entry.getValue());
            }
            eventBuilder.send();
        });
    }

    LaunchAdTracker(TrackingSink sink) {
        this.sink = sink;
    }

    void trackView(@Nullable LaunchADBean launchAd) {
        if (viewReported) {
            return;
        }
        Map<String, Object> params = buildParams(launchAd);
        if (params == null) {
            return;
        }
        // The flag is set before sending, so a sink that throws still counts as reported and the
        // event is not retried.
        viewReported = true;
        report("appSplashView", params);
    }

    void trackClick(@Nullable LaunchADBean launchAd) {
        if (clickReported) {
            return;
        }
        Map<String, Object> params = buildParams(launchAd);
        if (params == null) {
            return;
        }
        // 点击前确保已上报曝光。
        trackView(launchAd);
        clickReported = true;
        report("appSplashClick", params);
    }

    boolean isViewReported() {
        return viewReported;
    }

    @Nullable
    static Map<String, Object> buildParams(@Nullable LaunchADBean launchAd) {
        if (launchAd == null || launchAd.getResource() == null) {
            return null;
        }
        LaunchADResource resource = launchAd.getResource();
        String materialType;
        // Image and zpt are checked before video, so a resource that reports both image and video
        // counts as an image.
        if (resource.isImage() || resource.isZpt()) {
            materialType = "图片";
        } else if (resource.isVideo()) {
            materialType = "视频";
        } else {
            return null;
        }

        Map<String, Object> params = new LinkedHashMap<>();
        // An id of 0 and a null url or title are left out, while duration, materialType and isAd
        // are always present. For example, a non-ad image with id 0 and no url or title gives
        // {duration, materialType="图片", isAd=0}.
        if (launchAd.getId() != 0) {
            params.put("activityID", launchAd.getId());
        }
        if (launchAd.getScheme_url() != null) {
            params.put("url", launchAd.getScheme_url());
        }
        if (launchAd.getTitle() != null) {
            params.put("title", launchAd.getTitle());
        }
        params.put("duration", launchAd.getShow_duration());
        params.put("materialType", materialType);
        // 布尔值以 1/0 上报。
        params.put("isAd", launchAd.isIs_ad() ? 1 : 0);
        return params;
    }

    private void report(String eventName, Map<String, Object> params) {
        try {
            sink.send(eventName, params);
        } catch (RuntimeException ignored) {
            // 忽略统计上报的运行时异常。
        }
    }
}
