/*
 * Builds one client event report and sends it from the constructor, acting as its own listener so
 * replies reach the supplied callback.
 */
package com.bokecc.common.log.event;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class EventRequest extends BaseLogRequest implements RequestListener {
    public EventRequest(String business, String appVersion, HashMap<String, Object> hashMap, HashMap<String, Object> hashMap2, CCLogRequestCallback cCLogRequestCallback) {
        super(cCLogRequestCallback);
        // Defaults go in first, so a key in either caller map replaces them, and the second map
        // wins over the first; both maps must be non-null.
        HashMap params = new HashMap();
        params.put("platform", "android-sdk");
        params.put("rid", Long.valueOf(System.currentTimeMillis()));
        params.put("uuid", SdkUtils.getDeviceId());
        params.put("ua", "systemVersion:" + SdkUtils.getSystemVersion() + ",phoneModel:" + SdkUtils.getPhoneModel());
        params.put("system", SdkUtils.getSystemVersion());
        params.put("cip", SdkUtils.getClientIp());
        params.put("business", business);
        params.put("appVer", appVersion);
        params.put("ver", appVersion);
        params.putAll(hashMap);
        params.putAll(hashMap2);
        // The endpoint path depends on the business code
        String path;
        // business must be non-null; 1001 and 2001 pick dedicated paths and every other code uses
        // the generic one.
        if (business.equals("1001")) {
            path = "/event/vod/v1/client";
        } else if (business.equals("2001")) {
            path = "/event/live/v1/client";
        } else {
            business.equals("3001");
            path = "/event/v1/client";
        }
        sendRequest("https://logger.example" + path, params, this);
    }

    public void onRequestCancel() {
    }

    public void onRequestFailed(int i, String str) {
        CCLogRequestCallback cCLogRequestCallback = this.callback;
        if (cCLogRequestCallback != null) {
            cCLogRequestCallback.onFailure(i, str);
        }
    }

    public void onRequestSuccess(Object obj) {
        CCLogRequestCallback cCLogRequestCallback = this.callback;
        if (cCLogRequestCallback != null) {
            cCLogRequestCallback.onSuccess(obj);
        }
    }

    /**
     * Returns the JSON unchanged, so the callback receives the data object or the whole reply.
     */
    public Object onParserBody(JSONObject jSONObject) throws Exception {
        return jSONObject;
    }

    /**
     * Returning false leaves routing to deliverResult's default success and failure handling.
     */
    public boolean onHandleCode(int i, String str, Object obj) {
        return false;
    }
}
