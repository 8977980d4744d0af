/*
 * Process-wide static playback state: a server bitrate and mute/disable flags, a network-option
 * label lookup, two lazily created in-memory maps keyed by list or item key, and a volatile
 * auto-resume suppression flag. Progress positions and ModResults are written through the put
 * methods and read back by key. Reads before any write return defaults (0 or null), because each
 * map is only created on its first put. Nothing here persists across process restarts.
 */
package com.ns.module.common.play;

import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class PlaybackCache {

    /**
     * 5M
     */
    public static final int DEFAULT_BITRATE = 5000000;
    /**
     * Starts at DEFAULT_BITRATE, 5,000,000, until other code reassigns it.
     */
    public static int sBitrateByServer = DEFAULT_BITRATE;
    public static boolean sIsMute;
    public static boolean sDisableByServer;

    public static boolean sStartDetailWithSnapshot = true; //控制点击卡片成的动画是否播放截图

    public static class PlaybackNetworkOption {
        /**
         * WIFI, 移动网络免费跟收费
         */
        public static final int WIFI_AND_MOBILE_NETWORK = 0;
        /**
         * WIFI
         */
        public static final int WIFI = 1;
        /**
         * 关闭
         */
        public static final int CLOSE = 2;
    }

    public static final String KEY_HOME_LIST = "home_list";
    public static final String KEY_USER_INFO_LIST = "user_info_list_like";

    public static void prepare() {

    }

    /**
     * 保存历史
     */
    private static Map<String, Long> sLocalProgresses;

    /**
     * Only valid results are kept here; putLocalModResult removes the key for a null or invalid
     * result.
     */
    private static Map<String, ModResult> sLocalModResults;

    /**
     * Returns null when the map has not been created yet, when the key is absent, or when the key
     * maps to null.
     */
    public static ModResult getLocalModResult(String key) {
        ModResult result = null;
        if (sLocalModResults != null && sLocalModResults.containsKey(key)) {
            result = sLocalModResults.get(key);
        }
        return result;
    }

    /**
     * Returns 0 for a missing map, a missing key or a null value, so a stored 0 looks the same as
     * no entry; use hasLocalProgress to tell them apart.
     */
    public static long getLocalProgress(String key) {
        long progress = 0;
        if (sLocalProgresses != null && sLocalProgresses.containsKey(key)) {
            Long tmp = sLocalProgresses.get(key);
            if (tmp != null) {
                progress = tmp;
            }
        }
        return progress;
    }

    /**
     * The mixed wifi/mobile label is the default, so an unknown option such as 5 gets the same
     * text as WIFI_AND_MOBILE_NETWORK.
     */
    public static String getNetworkSettingText(int option) {
        String nameStr = ResourceUtils.getStringByName("play_setting_result_wifi_net");
        if (PlaybackNetworkOption.WIFI_AND_MOBILE_NETWORK == option) {
            nameStr = ResourceUtils.getStringByName("play_setting_result_wifi_net");
        } else if (PlaybackNetworkOption.WIFI == option) {
            nameStr = ResourceUtils.getStringByName("play_setting_result_wifi");
        } else if (PlaybackNetworkOption.CLOSE == option) {
            nameStr = ResourceUtils.getStringByName("play_setting_result_close");
        }
        return nameStr;
    }

    /**
     * A null key gives false without touching the map.
     */
    public static boolean hasLocalProgress(String key) {
        return key != null && sLocalProgresses != null && sLocalProgresses.containsKey(key);
    }

    /**
     * A null key is ignored. Passing null or an invalid result deletes any earlier entry, so a
     * later getLocalModResult returns null for that key.
     */
    public static void putLocalModResult(String key, ModResult modResult) {
        if (key == null) {
            return;
        }
        if (sLocalModResults == null) {
            sLocalModResults = new HashMap<>();
        }

        if (modResult != null && !modResult.isInvalid()) {
            sLocalModResults.put(key, modResult);
        } else {
            sLocalModResults.remove(key);
        }
    }

    /**
     * Overwrites any earlier position for the key; a null key, for example after the caller
     * cleared its key, is silently ignored.
     */
    public static void putLocalProgress(String key, long position) {
        if (key == null) {
            return;
        }
        if (sLocalProgresses == null) {
            sLocalProgresses = new HashMap<>();
        }
        sLocalProgresses.put(key, position);
    }

    /**
     * Volatile so a change made by one thread is seen by readers on other threads without locking.
     */
    private static volatile boolean sPlaybackAutoResumeSuppressed = false;

    public static boolean isPlaybackAutoResumeSuppressed() {
        return sPlaybackAutoResumeSuppressed;
    }

    public static void suppressPlaybackAutoResume() {
        sPlaybackAutoResumeSuppressed = true;
    }

    public static void clearPlaybackAutoResumeSuppression() {
        sPlaybackAutoResumeSuppressed = false;
    }

}
