/*
 * Turns a push notification click into a route link, drops repeated clicks by id and logs each
 * stage with redacted links. routePush, reached through handlePushClick, must run on the main
 * thread. It sets an id and a source on the intent, rejects ids already seen in this process
 * through the static accepted set, resolves a link from the payload and then passes content, title
 * and link to a reporter. Link extraction tries several payload layouts in turn and accepts only
 * strings that parse with a scheme and contain no whitespace.
 */
package com.ns.module.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 集中管理推送点击的解析、去重和日志。
 */
public final class PushRouteUtils {
    public static final String ID = "push_click_id";
    public static final String SOURCE = "push_click_source";
    public static final String TITLE = "push_click_title";
    public static final String CONTENT = "push_click_content";
    private static final String TAG = "PushRoute";
    /**
     * Holds the ids seen since the process started. It only grows, and it is touched only from
     * routePush after its main-thread check.
     */
    private static final Set<String> accepted = new HashSet<>();

    private PushRouteUtils() {
    }

    /**
     * 只接受带 scheme 且不包含空白字符的链接，否则返回 null。
     */
    public static String sanitizeLink(String candidate) {
        if (candidate == null || candidate.isEmpty() || candidate.matches(".*[\\s].*")) return null;
        try {
            String scheme = new URI(candidate).getScheme();
            return scheme == null ? null : candidate;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 在聊天跳转 PendingIntent 上补齐临时标识、来源、标题和内容。
     */
    public static void putClickExtras(Intent intent, String title, String content) {
        // A random "im:" id gives each pending intent its own identity for deduplication and logs.
        intent.putExtra(ID, "im:" + UUID.randomUUID());
        intent.putExtra(SOURCE, "im_pending_intent");
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
    }

    public static void copyClickExtras(Intent source, Intent target) {
        // Only the id and the source are carried over, not the title or the content.
        target.putExtra(ID, source.getStringExtra(ID));
        target.putExtra(SOURCE, source.getStringExtra(SOURCE));
    }

    /**
     * 链接脱敏：去掉 fragment 和 userinfo，query 只保留 key，值替换为 &lt;redacted&gt;。
     */
    public static String redactUrl(String raw) {
        try {
            Uri uri = Uri.parse(raw);
            // An opaque URI such as "mailto:x@y" keeps only its scheme.
            if (uri.isOpaque()) return uri.getScheme() + ":<redacted>";
            Uri.Builder redacted = uri.buildUpon().fragment(null).clearQuery();
            String encodedAuthority = uri.getEncodedAuthority();
            if (encodedAuthority != null) {
                // Dropping everything up to the last '@' removes the user info, so
                // "user:pw@host:8080" becomes "host:8080".
                redacted.encodedAuthority(encodedAuthority.substring(encodedAuthority.lastIndexOf('@') + 1));
            }
            // The query keys are kept and each value is replaced, so "?a=1&b=2" keeps a and b with
            // placeholder values.
            for (String name : uri.getQueryParameterNames()) {
                redacted.appendQueryParameter(name, "<redacted>");
            }
            return redacted.build().toString();
        } catch (Exception e) {
            // Any parse failure gives the fixed text "invalid" instead of an exception.
            return "invalid";
        }
    }

    public static String handlePushClick(Intent intent, String payload, boolean debug) {
        return routePush(intent, payload, debug, StatisticsManager::trackPushClick);
    }

    interface PushReportCallback {
        void report(String content, String title, String link);
    }

    static String routePush(Intent intent, String payload, boolean debug, PushReportCallback reporter) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Main thread required");
        JSONObject extras = parseJsonOrEmpty(payload);
        // "push_click_id" is the same key as ID. The id comes from the existing extra, else from
        // msg_id, else from _j_msgid in the payload, else it is random: payload {"msg_id":"42"}
        // gives "jpush:42".
        String id = intent.getStringExtra("push_click_id");
        if (id == null || id.isEmpty()) {
            String messageId = extras.optString("msg_id", "");
            if (messageId.isEmpty()) messageId = extras.optString("_j_msgid", "");
            id = messageId.isEmpty() ? "unknown:" + UUID.randomUUID() : "jpush:" + messageId;
            intent.putExtra("push_click_id", id);
        }
        // An existing source, such as the one set by putClickExtras, is kept.
        if (!intent.hasExtra("push_click_source")) intent.putExtra("push_click_source", "vendor_intent");
        logRouteEvent(intent, "click", "");
        // Set.add returns false for a repeated id, and the method then returns null. The click log
        // above still records the repeat.
        if (!accepted.add(id)) {
            logRouteEvent(intent, "duplicate", "");
            return null;
        }
        // Random ids never repeat, so such clicks are never caught as duplicates.
        if (id.startsWith("unknown:")) {
            logRouteEvent(intent, "identity_missing", "no cross-entry deduplication");
        }
        // Only in debug mode is the raw payload logged, without redaction.
        if (debug) Log.i(TAG, "[PushPayload] id=" + id + " payload=" + payload);
        String link = resolveLink(payload);
        logRouteEvent(intent, link == null ? "rejected" : "parsed", link == null ? "reason=invalid_link" : redactUrl(link));
        // Intent extras take precedence over the payload's n_title and n_content, and when both
        // are missing the value is "".
        String title = intent.getStringExtra(TITLE);
        String desc = intent.getStringExtra(CONTENT);
        if (title == null) title = extras.optString("n_title", "");
        if (desc == null) desc = extras.optString("n_content", "");
        // A reporter failure is logged and swallowed, so the link is still returned.
        try {
            reporter.report(desc, title, link == null ? "" : link);
        } catch (RuntimeException e) {
            logRouteEvent(intent, "report_failed", "reason=sdk_exception");
        }
        // Returns null for a duplicate, "" when no valid link was found, and the link otherwise.
        return link == null ? "" : link;
    }

    public static void logRouteEvent(Intent intent, String event, String detail) {
        // Logs nothing when the intent is null or carries no id.
        if (intent == null || intent.getStringExtra(ID) == null) return;
        Log.i(TAG, "[PushRoute] id=" + intent.getStringExtra(ID) + " event=" + event + " source=" + intent.getStringExtra(SOURCE) + " " + detail);
    }

    public static JSONObject parseJsonOrEmpty(String raw) {
        // Null or malformed input gives an empty object, so callers can use the opt methods
        // without checks.
        try { return new JSONObject(raw); } catch (Exception e) { return new JSONObject(); }
    }

    public static String resolveLink(String payload) {
        // Order of attempts: the whole payload as a link; then n_extras (an object or a JSON
        // string), or the root when n_extras is absent; its intentUri; its ext as a link; and last
        // a "scheme" field inside ext parsed as JSON.
        String direct = sanitizeLink(payload);
        if (direct != null) return direct;
        JSONObject root = parseJsonOrEmpty(payload);
        JSONObject candidate = root;
        if (root.has("n_extras")) {
            Object raw = root.opt("n_extras");
            candidate = raw instanceof JSONObject ? (JSONObject) raw : parseJsonOrEmpty(String.valueOf(raw));
        }
        String uri = sanitizeLink(candidate.optString("intentUri", ""));
        if (uri != null) return uri;
        String ext = candidate.optString("ext", "");
        uri = sanitizeLink(ext);
        if (uri != null) return uri;
        return sanitizeLink(parseJsonOrEmpty(ext).optString("scheme", ""));
    }
}
