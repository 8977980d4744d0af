package com.bokecc.common.log.event;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class EventRequest extends BaseLogRequest implements RequestListener {
    public EventRequest(String business, String appVersion, HashMap<String, Object> hashMap, HashMap<String, Object> hashMap2, CCLogRequestCallback cCLogRequestCallback) {
        super(cCLogRequestCallback);
        HashMap hashMap3 = new HashMap();
        hashMap3.put("platform", "android-sdk");
        // rid is the send time in milliseconds since the epoch, so two events sent in the same
        // millisecond share it.
        hashMap3.put("rid", Long.valueOf(System.currentTimeMillis()));
        hashMap3.put("uuid", SdkUtils.getDeviceId());
        hashMap3.put("ua", "systemVersion:" + SdkUtils.getSystemVersion() + ",phoneModel:" + SdkUtils.getPhoneModel());
        hashMap3.put("system", SdkUtils.getSystemVersion());
        hashMap3.put("cip", SdkUtils.getClientIp());
        hashMap3.put("business", business);
        hashMap3.put("appVer", appVersion);
        hashMap3.put("ver", appVersion);
        // Caller maps are merged last, so their keys override the defaults above, and hashMap2
        // overrides hashMap. A null map throws NullPointerException here.
        hashMap3.putAll(hashMap);
        hashMap3.putAll(hashMap2);
        // The endpoint path depends on the business code
        String path;
        // The business code must not be null. Codes other than 1001 and 2001 go to the generic
        // path.
        if (business.equals("1001")) {
            path = "/event/vod/v1/client";
        } else if (business.equals("2001")) {
            path = "/event/live/v1/client";
        } else {
            business.equals("3001");
            path = "/event/v1/client";
        }
        sendRequest("https://logger.example" + path, hashMap3, this);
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

    public Object onParserBody(JSONObject jSONObject) throws Exception {
        return jSONObject;
    }

    /**
     * Returning false leaves dispatch to deliverResult, which picks success or failure from
     * resultCode.
     */
    public boolean onHandleCode(int i, String str, Object obj) {
        return false;
    }
}
