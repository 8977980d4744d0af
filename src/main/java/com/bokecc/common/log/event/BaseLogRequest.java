/*
 * Base HTTP request for log reporting that attaches a device-description header, reads the
 * server's reply and routes the outcome to a request listener. parseResponse sets resultCode and
 * resultMessage and returns the parsed value. deliverResult then reads those two fields to pick
 * success, failure or a shown message, so it relies on parseResponse having run for the same
 * reply.
 */
package com.bokecc.common.log.event;

import android.content.Context;

import com.bokecc.common.http.BaseHttpRequest;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.SdkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseLogRequest<T> extends BaseHttpRequest {
    protected static String token = "";
    public final int successCode = 0;
    private String codeKey = "code";
    private String messageKey = "message";
    private String dataKey = "data";
    protected CCLogRequestCallback<T> callback;
    /**
     * Starts at -1 and becomes 0 only on a recognised success reply, so replies that never set it
     * are reported as failures.
     */
    protected int resultCode = -1;
    private String resultMessage = "";

    public BaseLogRequest() {
    }

    public BaseLogRequest(CCLogRequestCallback<T> cCLogRequestCallback) {
        this.callback = cCLogRequestCallback;
    }

    public BaseLogRequest(Context context, CCLogRequestCallback<T> cCLogRequestCallback) {
        super(context);
        this.callback = cCLogRequestCallback;
    }

    protected Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("phoneInfo", buildPhoneInfo());
        return hashMap;
    }

    /**
     * Builds semicolon-separated key=value pairs; a 1080 by 1920 screen gives ss=1080*1920.
     * Version and model are URL-encoded, and each is left empty if encoding fails.
     */
    private String buildPhoneInfo() {
        String phoneModel = "";
        String systemVersion;
        try {
            systemVersion = URLEncoder.encode(SdkUtils.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            systemVersion = "";
        }
        try {
            phoneModel = URLEncoder.encode(SdkUtils.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        String screenSize = SdkUtils.getScreenWidth() + "*" + SdkUtils.getScreenHeight();
        return "sv=" + systemVersion + ";pm=" + phoneModel + ";ss=" + screenSize + ";did=" + SdkUtils.getDeviceId() + ";";
    }

    /**
     * An empty body is parsed as an empty object and leaves resultCode unchanged; plain ok counts
     * as success and is returned as is.
     */
    protected Object parseResponse(String str) throws Exception {
        if (str == null || str.length() <= 0) {
            return this.listener.onParserBody(new JSONObject());
        }
        if (str.equals("ok")) {
            this.resultCode = 0;
            return str;
        }
        JSONObject json = new JSONObject(str);
        String result = json.optString("result");
        // Example: result FAIL with error {code 5, message x} sets resultCode 5 and message x and
        // returns null; without an error object only error_msg is read and the code stays.
        if (result != null && result.equals("FAIL")) {
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                this.resultCode = error.optInt(this.codeKey);
                this.resultMessage = error.optString(this.messageKey);
            } else {
                this.resultMessage = json.optString("error_msg");
            }
            return null;
        } else if (result == null || !result.equals("OK")) {
            return str;
        } else {
            this.resultCode = 0;
            // Only an object under data is parsed on its own; otherwise the whole reply is parsed.
            if (!json.isNull(this.dataKey)) {
                if (json.optJSONObject(this.dataKey) != null) {
                    return this.listener.onParserBody(json.getJSONObject(this.dataKey));
                }
                return this.listener.onParserBody(json);
            }
            return this.listener.onParserBody(json);
        }
    }

    protected void deliverResult(Object obj) {
        RequestListener requestListener = this.listener;
        // A listener returning true from onHandleCode takes over the reply.
        if (requestListener == null || !requestListener.onHandleCode(this.resultCode, this.resultMessage, obj)) {
            int i = this.resultCode;
            if (i == 0) {
                RequestListener requestListener2 = this.listener;
                if (requestListener2 != null) {
                    requestListener2.onRequestSuccess(obj);
                    return;
                }
                return;
            }
            RequestListener requestListener3 = this.listener;
            if (requestListener3 != null) {
                requestListener3.onRequestFailed(i, this.resultMessage);
            } else {
                // With no listener, a failure is shown to the user as a message.
                SdkUtils.showMessage(this.resultMessage, false);
            }
        }
    }
}
