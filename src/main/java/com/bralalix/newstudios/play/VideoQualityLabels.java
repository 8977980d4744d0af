/*
 * Turns a server quality string into a display label by matching it, ignoring case, against six
 * keys as substrings. When no key matches, the input comes back unchanged. getShortQualityLabel
 * keeps only the part of the label after its first space.
 */
package com.bralalix.newstudios.play;

import java.util.HashMap;
import java.util.Map;

public class VideoQualityLabels {

    private static final Map<String, String> S_PROFILE_MAP = new HashMap<>();

    static {
        // key: 服务端返回的 profile/quality 标识（小写）
        // value: 客户端展示的文案
        S_PROFILE_MAP.put("4k", "超清 4K");
        S_PROFILE_MAP.put("2k", "超清 2K");
        S_PROFILE_MAP.put("1080p", "高清 1080P");
        S_PROFILE_MAP.put("720p", "标清 720P");
        S_PROFILE_MAP.put("540p", "清晰 540P");
        S_PROFILE_MAP.put("360p", "流畅 360P");
    }

    /**
     * 通过服务端返回的值直接获取标签
     *
     * @param serverProfile 服务端返回的字符串，如 "720P", "1080P", "high", "hd_720p" 等
     * @return 匹配到的标签，未匹配时返回原值
     */
    public static String getQualityLabel(String serverProfile) {
        // Null gives "" rather than null, so getShortQualityLabel can call contains on the result
        // without a check.
        if (serverProfile == null) return "";

        // 1. 先转为小写，忽略大小写差异
        String lowerCaseInput = serverProfile.toLowerCase();

        // 2. 检查是否包含 Map 中的 key
        for (Map.Entry<String, String> entry : S_PROFILE_MAP.entrySet()) {
            // HashMap order is unspecified, so an input holding two keys, such as "720p/1080p",
            // may match either one.
            if (lowerCaseInput.contains(entry.getKey())) {
                return entry.getValue();
            }
        }

        return serverProfile;
    }


    public static String getShortQualityLabel(String serverProfile) {
        String label = getQualityLabel(serverProfile);
        if (label.contains(" ")) {
            // Index 1 is the text after the first space: "高清 1080P" gives "1080P", and an
            // unmatched "high quality" gives "quality".
            return label.split(" ", -1)[1];
        }
        return label;
    }
}
