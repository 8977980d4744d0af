// Stand-in for the CC (bokecc) common SDK library (not served here): base of the SDK's HTTP requests. Its requests go to CC's
// log server, which can't be reached from here, so sendRequest sends nothing and reports a failure
// to the listener on the main thread.
package com.bokecc.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;

import java.util.Map;

public class BaseHttpRequest {
    /** Reported to the listener: the server is not reachable here. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    protected RequestListener listener;

    public BaseHttpRequest() {
    }

    public BaseHttpRequest(Context context) {
    }

    protected void sendRequest(String url, Map<String, Object> params, RequestListener listener) {
        this.listener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onRequestFailed(ERROR_NOT_AVAILABLE, "CC log server not available"));
        }
    }
}
