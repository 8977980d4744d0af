// Stand-in for the Aliyun feedback SDK (not served here): there is no feedback server here, so init
// and the settings are kept but do nothing, the feedback page never opens, and no permission hook
// is ever run.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

public final class FeedbackAPI {
    private FeedbackAPI() {
    }

    /** Asked before the SDK's page requests a permission; the stand-in has no page, so never asked. */
    public interface PermissionInterrupt {
        void interrupt(Context context, String type, String subType, InterruptCallback callback);
    }

    public static void init(Application app, String appKey, String appSecret) {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
    }

    public static void setPermissionInterrupt(String permission, PermissionInterrupt interrupt) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void openFeedbackActivity() {
    }

    /** Replies the user has not read; no feedback server answers here, so there are none. */
    public static int getFeedbackUnreadCount() {
        return 0;
    }
}
