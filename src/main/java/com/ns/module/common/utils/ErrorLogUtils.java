/*
 * Builds JSON payloads and posts them to the ApiConfig log endpoint, tagging each post with a
 * logType query parameter. Every report method funnels into sendLog, which fires the post without
 * reading the result. The player-error reports assemble their payload inside a try block, so a
 * JSON failure is printed rather than thrown to the caller. buildErrorJson turns a Throwable into
 * message and stack-trace fields that callers can pass to sendLog.
 */
package com.ns.module.common.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.play.PlaybackCache;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class ErrorLogUtils {
    /**
     * Prints the full stack trace, including causes, into an in-memory writer and returns it as
     * one string.
     */
    private static String stackTraceToString(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        return writer.toString();
    }

    public static void reportArticleForm(JSONObject data){
        sendLog("Android-HM-ArticleForm", data);
    }

    /**
     * If putting the fields fails, a second attempt records a fixed message and the trace of that
     * failure instead. If that also fails, the object is returned as it stands and may be partly
     * filled.
     */
    public static JSONObject buildErrorJson(Throwable e) {
        JSONObject object = new JSONObject();
        try {
            object.put("message", e.getMessage());
            object.put("stackTrace", stackTraceToString(e));
        } catch (Exception ex) {
            try {
                object.put("message", "build error json failed");
                object.put("stackTrace", stackTraceToString(ex));
            } catch (Exception me) {
                me.printStackTrace();
            }
        }
        return object;
    }

    public static void sendLog(String logType, JSONObject data) {
        // logType is appended to the URL by plain concatenation without encoding, so the values
        // passed must already be URL-safe, as the fixed names in this class are.
        MagicApiRequest.jsonBuilder().post(ApiConfig.LOG_SENTRY + "?logType=" + logType).setJsonEntity(data).send();
    }

    public static void reportIMDelete(JSONObject data){
        sendLog("AndroidIMDelete", data);
    }

    public static void reportMidResult(int errorCode, String mid) {
        try {
            JSONObject data = new JSONObject();
            ModResult result = PlaybackCache.getLocalModResult(mid);
            // A missing cached result is replaced by a fixed placeholder text, so the report
            // always carries a midResult value.
            String midResult = result == null ? null : new Gson().toJson(result, ModResult.class);
            if (midResult == null) midResult = "获取 server 数据异常";
            data.put("errorCode", errorCode);
            data.put("mid", mid);
            data.put("midResult",midResult);
            reportPlayerError(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPlaybackNarrative(
            int errorCode,
            @Nullable String videoId,
            @Nullable String mid,
            @Nullable String playbackSessionId,
            @Nullable String playbackNarrative
    ) {
        try {
            JSONObject data = new JSONObject();
            // logFormat distinguishes this payload shape from reportMidResult's, which goes out
            // under the same Android-PlayerError logType. Null arguments are left out, because
            // JSONObject.put with a null value removes the key.
            data.put("logFormat", "playback_narrative_v1");
            data.put("errorCode", errorCode);
            data.put("videoId", videoId);
            data.put("mid", mid);
            data.put("playbackSessionId", playbackSessionId);
            data.put("playbackNarrative", playbackNarrative);
            reportPlayerError(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPlayerError(JSONObject data){
        sendLog("Android-PlayerError", data);
    }
}
