/*
 * Sends analytics events to the MAGIC_LOG endpoint, one JSON request per call. Most report methods
 * return early when the resource id is empty or not positive. They then build an event_extend
 * JSONObject from request ids, source and type, and post it with resource_type, resource_id and
 * event_type. Request ids come from the caller or from MagicSession, either as the last request id
 * or as the one recorded for a URL. Show and click events also take a sequence number and write
 * debug trace lines for the request, the response and any error, so each reply can be matched to
 * its request.
 */
package com.ns.module.common.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一上报内容的显示、曝光、点击、播放进度等事件到 magic-log。
 */
public class FeedEventLogger {

    private static final String FEED_TRACE_TAG = "FeedTrace";
    /**
     * An AtomicLong shared by all threads, so concurrent show and click reports get distinct,
     * increasing trace numbers; nothing here resets it.
     */
    private static final AtomicLong feedTraceSequence = new AtomicLong();

    /**
     * Output appears only when the FeedTrace tag is enabled at DEBUG level; callers still build
     * the message string either way.
     */
    private static void logFeedTrace(String message) {
        if (Log.isLoggable(FEED_TRACE_TAG, Log.DEBUG)) {
            Log.d(FEED_TRACE_TAG, message);
        }
    }

    /**
     * Sends a display event. fromSource is added only when non-null, so extend may be sent empty.
     */
    public static void reportArticleDisplay(String articleId, String fromSource) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        JSONObject extend = new JSONObject();
        try {
            if (fromSource != null) {
                extend.put("fromSource", fromSource);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "article")
                .param("resource_id", articleId)
                .param("event_type", "display")
                .param("event_extend", extend)
                .send();
    }

    /**
     * requestId is not sent as given: it is used as the key for getRequestIdForUrl. When it is
     * null, the session's last request id is used instead. contentType is sent as
     * fromPageAttribute only when from is the "首页-推荐" source.
     */
    public static void reportArticleShow(String articleId, String recommendedRequestId, String from, String type, String requestId, String contentType) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        // A null recommended id is replaced by an empty string because JSONObject.put with a null
        // value removes the key; this way the key is always present.
        if (recommendedRequestId == null) {
            recommendedRequestId = "";
        }
        JSONObject extend = new JSONObject();
        try {
            String requestIdValue = MagicSession.getInstance().getLastRequestId();
            if (requestId != null) {
                requestIdValue = MagicSession.getInstance().getRequestIdForUrl(requestId);
            }
            extend.put("request_id", requestIdValue);
            extend.put("recommended_request_id", recommendedRequestId);
            // type and from may be null, and put then leaves those keys out.
            extend.put("type", type);
            extend.put("from", from);
            if ("首页-推荐".equals(from)) {
                extend.put("fromPageAttribute", contentType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sequence number is taken before sending, so the response and error lambdas that
        // capture traceId log the same number as the request line.
        long traceId = feedTraceSequence.incrementAndGet();
        logFeedTrace("request event=show seq=" + traceId
                + " article=" + articleId
                + " from=" + from
                + " type=" + type);
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "article")
                .param("resource_id", articleId)
                .param("event_type", "show")
                .param("event_source", "home_recommend")
                .param("event_extend", extend)
                .setResponseListener(response -> {
                    // The listeners only write trace output; the outcome changes no other state.
                    logFeedTrace("response event=show seq=" + traceId
                            + " success=" + response.isSuccess
                            + " code=" + response.code);
                })
                .setErrorListener(error -> {
                    logFeedTrace("error event=show seq=" + traceId
                            + " kind=" + error.getClass().getSimpleName());
                })
                .send();
    }

    /**
     * View event. request_id is always the session's last id, and prefrom repeats from. For the
     * "首页-推荐" source, fromPageAttribute comes from HomeListTabState: mode 1 gives singleColumn,
     * and any other mode gives doubleColumn.
     */
    public static void reportArticleView(String articleId, String recommendedRequestId, String from, String type) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        if (recommendedRequestId == null) {
            recommendedRequestId = "";
        }
        JSONObject extend = new JSONObject();
        try {
            extend.put("request_id", MagicSession.getInstance().getLastRequestId());
            extend.put("recommended_request_id", recommendedRequestId);
            extend.put("prefrom", from);
            if (type != null) {
                extend.put("type", type);
            }
            extend.put("from", from);
            if ("首页-推荐".equals(from)) {
                String attr = null;
                if (HomeListTabState.getCurrentMode() == 1) {
                    attr = "singleColumn";
                } else {
                    attr = "doubleColumn";
                }
                extend.put("fromPageAttribute", attr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "article")
                .param("resource_id", articleId)
                .param("event_type", "view")
                .param("event_extend", extend)
                .send();
    }

    /**
     * requestId is sent exactly as given, unlike reportArticleShow, which resolves it through
     * MagicSession. Use reportArticleClickForSession to have it resolved from a URL.
     */
    public static void reportArticleClickEvent(String articleId, String recommendedRequestId, String from, String type, int number, String requestId, String fromPageAttribute) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        if (recommendedRequestId == null) {
            recommendedRequestId = "";
        }
        JSONObject extend = new JSONObject();
        try {
            extend.put("request_id", requestId);
            extend.put("recommended_request_id", recommendedRequestId);
            // The two portrait-video type values are cleared to null, so no type key is sent for
            // them and the trace line shows type=null.
            if ("竖屏模式".equals(type) || "竖屏视频".equals(type)) {
                type = null;
            }
            if (type != null) {
                extend.put("type", type);
            }
            // number is added only when positive, so 0 or a negative value leaves the key out.
            if (number > 0) {
                extend.put("number", number);
            }
            extend.put("from", from);
            if ("首页-推荐".equals(from)) {
                extend.put("fromPageAttribute", fromPageAttribute);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long traceId = feedTraceSequence.incrementAndGet();
        logFeedTrace("request event=click seq=" + traceId
                + " article=" + articleId
                + " from=" + from
                + " type=" + type
                + " request_id=" + requestId);
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "article")
                .param("resource_id", articleId)
                .param("event_type", "click")
                .param("event_source", "home_recommend")
                .param("event_extend", extend)
                .setResponseListener(response -> {
                    logFeedTrace("response event=click seq=" + traceId
                            + " success=" + response.isSuccess
                            + " code=" + response.code);
                })
                .setErrorListener(error -> {
                    logFeedTrace("error event=click seq=" + traceId
                            + " kind=" + error.getClass().getSimpleName());
                })
                .send();
    }

    public static void reportArticleClickForSession(String articleId, String recommendedRequestId, String from, String type, int number, String url, String contentType) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        // A null url falls back to the last request id; otherwise the id recorded for that url is
        // used. contentType becomes the click's fromPageAttribute.
        String requestId = url == null ? MagicSession.getInstance().getLastRequestId() : MagicSession.getInstance().getRequestIdForUrl(url);
        reportArticleClickEvent(articleId, recommendedRequestId, from, type, number, requestId, contentType);
    }

    /**
     * Only VideoCardBean items are reported; any other object, or null, is ignored without a
     * message. articleId is the card id passed through String.valueOf.
     */
    public static void reportArticleShare(Object item) {
        if (item instanceof VideoCardBean) {
            VideoCardBean card = (VideoCardBean) item;
            String articleId = String.valueOf(card.getId());
            ResourceAttributes attr = card.getAttr();
            // A missing attr gives a null recommended id, which is then sent as an empty string.
            String recommendedRequestId = attr != null ? attr.getRecommended_request_id() : null;
            if (!TextUtils.isEmpty(articleId)) {
                if (recommendedRequestId == null) {
                    recommendedRequestId = "";
                }
                JSONObject extend = new JSONObject();
                try {
                    extend.put("request_id", MagicSession.getInstance().getLastRequestId());
                    extend.put("recommended_request_id", recommendedRequestId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MagicApiRequest.jsonBuilder()
                        .url(ApiConfig.MAGIC_LOG)
                        .param("resource_type", "article")
                        .param("resource_id", articleId)
                        .param("event_type", "share")
                        .param("event_extend", extend)
                        .send();
            }
        }
    }

    /**
     * 上报播放进度
     * @param articleId
     * @param recommendedRequestId 响应输出带的recommendedRequestId
     * @param play_time 视频播放毫秒数
     * @param duration  视频总时长（与 play_time 同单位）
     * @param from
     * @param type
     */
    @SuppressLint("DefaultLocale")
    public static void reportPlayProgress(String articleId, String recommendedRequestId,
                                          long play_time, long duration, String from, String type) {
        // Drops the event for an empty id here, and below for a zero duration.
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        if (recommendedRequestId == null) {
            recommendedRequestId = "";
        }
        // With a zero duration the float division would give Infinity or NaN, so nothing is sent.
        if (duration == 0) {
            return;
        }
        // For example, play_time 45000 with duration 60000 gives 0.75, sent as the string "0.7500"
        // with a dot separator because of Locale.US. 90000 of 60000 is capped at 1.0. play_time is
        // sent as whole seconds through integer division, so 45999 ms becomes 45.
        float progress = (play_time * 1.0f) / duration;
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        JSONObject extend = new JSONObject();
        try {
            extend.put("request_id", MagicSession.getInstance().getLastRequestId());
            extend.put("recommended_request_id", recommendedRequestId);
            // 视频播放秒数
            extend.put("play_time", play_time / 1000);
            // 视频播放完整度 0~1 的小数
            extend.put("play_integrity", String.format(Locale.US, "%.4f", progress));
            extend.put("from", from);
            extend.put("type", type);
            // fromPageAttribute 标识（仅首页-推荐填充）
            String fromPageAttribute = null;
            if ("首页-推荐".equals(from)) {
                if (HomeListTabState.getCurrentMode() == 1) {
                    fromPageAttribute = "singleColumn";
                } else {
                    fromPageAttribute = "doubleColumn";
                }
            }
            // Outside "首页-推荐" the value stays null, and put then removes the key, so no
            // fromPageAttribute is sent.
            extend.put("fromPageAttribute", fromPageAttribute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "article")
                .param("resource_id", articleId)
                .param("event_type", "play")
                .param("event_extend", extend)
                .send();
    }

    /**
     * 上报用户 view 事件
     */
    public static void reportUserView(long userId) {
        // Unlike the note and topic reports, any userId is sent, converted to a string, and no
        // event_extend is attached.
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "user")
                .param("resource_id", String.valueOf(userId))
                .param("event_type", "view")
                .send();
    }

    /**
     * 上报笔记 view 事件
     */
    public static void reportNoteView(long noteId) {
        // Ids of 0 or below are dropped. The id is passed as a long rather than a string, as in
        // the other note and topic reports.
        if (noteId <= 0) return;
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "note")
                .param("resource_id", noteId)
                .param("event_type", "view")
                .send();
    }

    /**
     * 上报笔记分享事件
     */
    public static void reportNoteShare(long noteId) {
        if (noteId <= 0) return;
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "note")
                .param("resource_id", noteId)
                .param("event_type", "share")
                .send();
    }

    /**
     * 上报笔记话题 view 事件
     */
    public static void reportNoteTopicView(long topicId) {
        if (topicId <= 0) return;
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "note_topic")
                .param("resource_id", topicId)
                .param("event_type", "view")
                .send();
    }

    /**
     * 上报笔记话题分享事件
     */
    public static void reportNoteTopicShare(long topicId) {
        if (topicId <= 0) return;
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "note_topic")
                .param("resource_id", topicId)
                .param("event_type", "share")
                .send();
    }

    // ============================================================================
    // ZPT 相关上报
    // ============================================================================

    public static void reportZptClick(String resourceId, String fromSource, String url) {
        // Click variant: the request id is looked up by url in MagicSession.
        reportZptEvent(resourceId, fromSource, true, url, null);
    }

    /**
     * 上报 ZPT 展示事件（按URL获取请求ID）
     *
     * @param resourceId 资源ID
     * @param fromSource 来源
     * @param url        URL
     */
    public static void reportZptDisplay(String resourceId, String fromSource, String url) {
        reportZptEvent(resourceId, fromSource, false, url, null);
    }

    /**
     * 上报 ZPT 展示事件（直接指定请求ID）
     *
     * @param resourceId 资源ID
     * @param from       来源
     * @param requestId  请求ID
     */
    public static void reportZptDisplayWithRequest(String resourceId, String from, String requestId) {
        // requestId is used directly, and url is null, so no lookup takes place.
        reportZptEvent(resourceId, from, false, null, requestId);
    }
    
    /**
     * 上报 ZPT 事件（统一方法）
     *
     * @param resourceId 资源ID
     * @param from       来源
     * @param isClick    是否为点击事件（true=点击，false=展示）
     * @param url        URL
     * @param requestId  请求ID
     */
    public static void reportZptEvent(String resourceId, String from, boolean isClick, 
                                      String url, String requestId) {
        if (TextUtils.isEmpty(resourceId)) {
            return;
        }
        JSONObject extend = new JSONObject();
        try {
            // A supplied requestId takes priority. The url lookup happens only when requestId is
            // null, so callers pass a url in that case.
            String requestIdValue = requestId == null 
                ? MagicSession.getInstance().getRequestIdForUrl(url)
                : requestId;
            extend.put("request_id", requestIdValue);
            extend.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isClick picks event_type: true gives click, and false gives display.
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "zpt")
                .param("resource_id", resourceId)
                .param("event_type", isClick ? "click" : "display")
                .param("event_extend", extend)
                .send();
    }

    /**
     * Sent as an article resource with event_source friend_like and no event_extend.
     */
    public static void reportFriendLikeView(String imageId) {
        if (TextUtils.isEmpty(imageId)) {
            return;
        }
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.MAGIC_LOG)
                .param("resource_type", "article")
                .param("resource_id", imageId)
                .param("event_type", "view")
                .param("event_source", "friend_like")
                .send();
    }
}
