/*
 * Owns one lazily created Volley queue that sends API requests through OkHttp, and is the single
 * entry point for enqueuing them. addRequest stamps each request with the session's Authorization
 * header, disables caching, sets a retry policy and hands the request to the queue. When Volley
 * finishes any MagicApiRequest, the queue's listener calls its notifyFinished.
 */
package com.ns.module.common.http;

import android.content.Context;

import androidx.annotation.MainThread;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.NoCache;
import com.ns.module.common.NSApplication;
import com.dorrono.libs.magichttp.internal.OkHttp3Stack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class RequestHelper {
    private static RequestQueue queue;

    private RequestHelper() {
    }

    @MainThread
    private static RequestQueue getRequestQueue() {
        // The unsynchronized check-then-assign on the static field is why these methods are marked
        // @MainThread.
        if (queue != null) return queue;
        Context appContext = NSApplication.INSTANCE.getApplication().getApplicationContext();
        // Base client: the session interceptor runs on every call, cookies are neither stored nor
        // sent, and OkHttp does not retry on its own, which leaves retries to Volley's policy.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(MagicSession.getInstance())
                .cookieJar(CookieJar.NO_COOKIES)
                .retryOnConnectionFailure(false)
                .build();

        BaseHttpStack baseHttpStack = new BaseHttpStack() {
            @Override
            public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
                // per-request call timeout taken from the request
                OkHttpClient _newClient = client.newBuilder().callTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS).build();
                OkHttp3Stack _innerStack = new OkHttp3Stack(appContext, _newClient);
                return _innerStack.executeRequest(request, additionalHeaders);
            }
        };
        // No response cache and a single network thread, so requests are sent one at a time.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(baseHttpStack), 1);
        queue.addRequestFinishedListener(request -> {
            if (request instanceof MagicApiRequest) {
                ((MagicApiRequest) request).notifyFinished();
            }
        });
        queue.start();
        return queue;
    }

    @MainThread
    public static <T> MagicApiRequest<T> addRequest(
            MagicApiRequest.RequestBuilder<T> builder,
            RequestSession session,
            int maxRetry) {

        RequestQueue queue = getRequestQueue();
        // Volley reports the retry policy's current timeout through getTimeoutMs, so this policy
        // also sets the OkHttp callTimeout applied in the stack. The 1F multiplier keeps that
        // timeout from growing between attempts.
        MagicApiRequest<T> request = builder
                .addHeader("Authorization", session.getAuthorization())
                .setShouldCache(false)
                .setRetryPolicy(new DefaultRetryPolicy(maxRetry, 0, 1F))
                .buildWithTag(session);
        queue.add(request);
        return request;
    }
}
