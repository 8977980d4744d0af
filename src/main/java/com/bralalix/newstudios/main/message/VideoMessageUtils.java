/*
 * Stores and reads a video's size in a message's cloud custom data, as JSON of the form
 * {"type":"video","video":{"width":w,"height":h,"duration":d}}. buildVideoCloudData writes that
 * string. parseVideoSize reads width and height back, rejecting anything malformed or
 * non-positive. applyVideoSize runs the parse on a message bean's own cloud data and copies the
 * result onto the bean.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.bean.IMMessageBean;

import org.json.JSONObject;

public class VideoMessageUtils {
    private static final String KEY_TYPE = "type";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_DURATION = "duration";

    private VideoMessageUtils() {
    }

    public static void applyVideoSize(@NonNull IMMessageBean messageBean) {
        Pair<Integer, Integer> videoSize = parseVideoSize(messageBean.getTimMessage().getCloudCustomData());
        // When no valid size is found, the bean's current width and height stay as they are.
        if (videoSize == null) return;
        messageBean.setVideoWidth(videoSize.first);
        messageBean.setVideoHeight(videoSize.second);
    }

    @Nullable
    public static String buildVideoCloudData(int width, int height, int duration) {
        // A non-positive width or height yields null, so no cloud data is produced.
        if (width <= 0 || height <= 0) return null;
        try {
            JSONObject videoObject = new JSONObject();
            videoObject.put(KEY_WIDTH, width);
            videoObject.put(KEY_HEIGHT, height);
            // Duration is written only when positive; parsing never reads it back.
            if (duration > 0) {
                videoObject.put(KEY_DURATION, duration);
            }
            JSONObject root = new JSONObject();
            root.put(KEY_TYPE, "video");
            root.put(KEY_VIDEO, videoObject);
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static Pair<Integer, Integer> parseVideoSize(@Nullable String cloudCustomData) {
        // Null or empty data returns null before any JSON parsing.
        if (TextUtils.isEmpty(cloudCustomData)) return null;
        try {
            JSONObject root = new JSONObject(cloudCustomData);
            // Data whose type field is missing or is anything but "video" returns null.
            if (!"video".equals(root.optString(KEY_TYPE))) {
                return null;
            }
            JSONObject videoObject = root.optJSONObject(KEY_VIDEO);
            if (videoObject == null) return null;
            // optInt returns 0 for a missing or non-numeric field, which the positive check then
            // rejects.
            int width = videoObject.optInt(KEY_WIDTH);
            int height = videoObject.optInt(KEY_HEIGHT);
            return width > 0 && height > 0 ? new Pair<>(width, height) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
