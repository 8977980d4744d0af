// Stand-in for the CC (bokecc) common SDK library (not served here): what an HTTP request reports: the parsed body, a chance
// to handle the result code, then success, failure or cancel.
package com.bokecc.common.http.listener;

import org.json.JSONObject;

public interface RequestListener {
    Object onParserBody(JSONObject body) throws Exception;

    boolean onHandleCode(int code, String message, Object data);

    void onRequestSuccess(Object data);

    void onRequestFailed(int code, String message);

    void onRequestCancel();
}
