/*
 * Builds, sends and parses JSON API calls over one shared Volley queue. A RequestBuilder collects
 * the method, URL, headers, body parts, listeners and options. Its build() creates the request
 * with a SessionRetryPolicy and passes each parameter to the request by type; send, promise or
 * sendFrom then queue it. On the network thread, parseNetworkResponse turns the body into a
 * MagicApiResponse with Gson and turns an unsuccessful envelope into a MagicException. On a 401 or
 * 403 the retry policy can block that thread on a shared lock until wakeWaiters releases it, and
 * then let Volley resend the call.
 */
package com.ns.module.common.http;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.magichttp.HttpManager;
import com.dorrono.libs.magichttp.MagicRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseDeferred;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class MagicApiRequest<T> extends MagicRequest<MagicApiResponse<T>> {
    /**
     * Response type JsonElement leaves data as an untyped Gson tree.
     */
    public static RequestBuilder<JsonElement> jsonBuilder() {
        return builder(JsonElement.class);
    }

    public static <T> RequestBuilder<T> builder(Class<T> responseType) {
        return new RequestBuilder<>(responseType);
    }

    /**
     * Cancels every request on the shared queue whose tag equals the given object, such as a
     * builder used through send().
     */
    public static void cancelAll2(Object tag) {
        requestQueue().cancelAll(tag);
    }

    @NonNull
    public static RequestQueue requestQueue() {
        // The queue is created on first use, and the finished listener is attached only then, so
        // every request finishing on this queue, cancelled ones included, reaches notifyFinished.
        if (sRequestQueue == null) {
            sRequestQueue = HttpManager.getDefault().newRequestQueue();
            sRequestQueue.addRequestFinishedListener(request -> {
                if (request instanceof MagicApiRequest) {
                    ((MagicApiRequest) request).notifyFinished();
                }
            });
        }
        return sRequestQueue;
    }

    /**
     * Releases every thread parked on lock.wait in SessionRetryPolicy.retry; each then resends its
     * call or, for a 401 with no logged-in session, fails with the original error.
     */
    public static void wakeWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Shared monitor for all requests, so one notifyAll wakes every waiting retry at once.
     */
    private static final Object lock = new Object();
    private static RequestQueue sRequestQueue;

    private final Class<T> responseType;

    private Response.Listener<MagicApiResponse<T>> responseListener;
    private FinishListener finishListener;
    private GsonBuilder gsonBuilder;

    /**
     * MagicHttpModule.add replaces this request's tag with the module, so the request is cancelled
     * when that activity or fragment is destroyed.
     */
    public MagicApiRequest<T> addTo(UIWrapperBase uiWrapperBase) {
        return MagicHttpModule.get(uiWrapperBase).add(this);
    }

    /**
     * Private, so requests are created only by RequestBuilder.build, which also installs the retry
     * policy and the Gson builder.
     */
    private MagicApiRequest(int method, String url, Class<T> responseType, Response.Listener<MagicApiResponse<T>> listener, Response.ErrorListener errorListener, FinishListener finishListener) {
        super(method, url, errorListener);
        this.responseType = responseType;
        this.responseListener = listener;
        this.finishListener = finishListener;
    }

    /**
     * Called by Volley only after a successful parse; errors go to the error listener held by the
     * superclass.
     */
    @Override
    protected void deliverResponse(MagicApiResponse<T> response) {
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    public GsonBuilder getGsonBuilder() {
        return this.gsonBuilder;
    }

    /**
     * Called from the queue's finished listener, after delivery or after cancellation.
     */
    void notifyFinished() {
        if (finishListener != null) {
            finishListener.onRequestFinished();
        }
    }

    @Override
    protected Response<MagicApiResponse<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            // A builder supplied through setGsonBuilder is copied, so the two adapters below are
            // registered on a fresh instance on every parse.
            GsonBuilder gsonBuilder = this.gsonBuilder == null ? new GsonBuilder() : this.gsonBuilder.create().newBuilder();
            Gson gson = gsonBuilder.registerTypeAdapter(HttpUrl.class, (JsonDeserializer<HttpUrl>) (json, typeOfT, gson2) -> {
                        if (TextUtils.isEmpty(json.getAsString())) {
                            return null;
                        }
                        return HttpUrl.parse(getUrl()).resolve(json.getAsString());
                    })
                    .registerTypeAdapter(Calendar.class, (JsonDeserializer<Calendar>) (json, typeOfT, gson22) -> {
                        Calendar calendar = Calendar.getInstance();
                        // Timestamps arrive in seconds: 1700 becomes 1,700,000 milliseconds, and
                        // the multiplication is done in long.
                        calendar.setTimeInMillis(json.getAsLong() * 1000);
                        return calendar;
                    }).create();
            MagicApiResponse<T> parsedResponse = MagicApiResponse.parse(getUrl(), response, gson, responseType);
            // An envelope that reports failure becomes a MagicException carrying the server code
            // and the raw response. It is thrown only so the catch just below can return it as the
            // Volley error.
            if (parsedResponse.isSuccess) {
                return Response.success(parsedResponse, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                MagicException exception = new MagicException(parsedResponse.message);
                exception.setCode(parsedResponse.code);
                exception.setNetworkResponse(response);
                throw exception;
            }
        } catch (MagicException exception) {
            return Response.error(exception);
        } catch (Exception e) {
            // Any other failure, such as malformed JSON or an unknown charset, is reported as a
            // ParseError wrapping the cause.
            return Response.error(new ParseError(e));
        }
    }

    public interface FinishListener {
        void onRequestFinished();
    }

    /**
     * Installed on every built request unless setRetryPolicy replaces it. The request is held
     * weakly, and its tag is read only when a 401 is reported.
     */
    private static class SessionRetryPolicy extends DefaultRetryPolicy {

        private final WeakReference<MagicApiRequest<?>> requestRef;
        private int requestMethod;
        /**
         * True when the builder set retryOnFailure or silent; errors that carry a response are
         * then rethrown at once.
         */
        private boolean checkSession;

        SessionRetryPolicy(@NonNull MagicApiRequest<?> req, int initialTimeoutMs, int maxNumRetries, float ba, int method, boolean checkSession) {
            super(initialTimeoutMs, maxNumRetries, ba);
            this.requestMethod = method;
            this.checkSession = checkSession;
            requestRef = new WeakReference<>(req);
        }

        /**
         * Consulted only for failures without a network response, such as timeouts. Methods not
         * listed, such as POST and PATCH, fail at once, while the listed ones get the base
         * policy's single retry.
         */
        protected boolean isAuthRequired() {
            switch (requestMethod) {
                case Request.Method.GET:
                case Request.Method.PUT:
                case Request.Method.DELETE:
                case Request.Method.HEAD:
                case Request.Method.OPTIONS:
                case Request.Method.TRACE:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void retry(VolleyError error) throws VolleyError {
            // is401 gets a value only inside the response branch, which is also the only place it
            // is read.
            boolean is401, is403 = false;
            if (error.networkResponse != null) {
                is401 = error.networkResponse.statusCode == 401;//unauthorized
                is403 = error.networkResponse.statusCode == 403;//forbidden
                if (is401) {
                    // The session is logged out before checkSession is looked at, so even silent
                    // requests end the session on a 401.
                    MagicSession.getInstance().logout();
                }
                String content = null;
                if (is403) {
                    try {
                        content = MagicApiResponse.parseContent(error.networkResponse);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Throwing here ends the call and hands the error to the error listener without
                // counting an attempt or waiting.
                if (checkSession) {
                    throw error;
                }
                // Counts the attempt and grows the timeout. With 15000 ms, one retry and backoff
                // 0.5, the retry gets 22500 ms, and a second failure makes this throw, so a call
                // waits at most once.
                super.retry(error);

                synchronized (lock) {
                    try {
                        // go becomes true when a handler took the 401 or 403. Any other status, or
                        // no handler, rethrows the error, so for example a 500 is never resent.
                        boolean go = false;
                        if (is401) {
                            go |= MagicSession.getInstance().notifyUnAuthorized(new MagicSession.UnAuthorizedData(requestRef.get() != null ? requestRef.get().getTag() : null));
                        }
                        if (is403) {
                            go |= MagicHttpForbiddenRetryManager.getInstance().notifyForbidden(content);
                        }
                        if (go) {
                            // Blocks the network thread running this request until wakeWaiters is
                            // called or the thread is interrupted.
                            lock.wait();
                        } else {
                            throw error;
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the queue can still see it, then fails
                        // the call.
                        Thread.currentThread().interrupt();
                        throw error;
                    } catch (Exception e) {
                        throw error;
                    }
                }
                // After waking, a 401 call is resent only if a session now exists; returning
                // normally tells Volley to retry.
                if (is401) {
                    if (!MagicSession.getInstance().isLoggedIn()) {
                        throw error;
                    }
                }
            } else if (!isAuthRequired()) {
                throw error;
            } else {
                super.retry(error);
            }
        }
    }

    /**
     * Holds settings in mutable fields, and every setter returns the same builder. Each build()
     * makes a new request from the current state.
     */
    public static class RequestBuilder<T> {
        GsonBuilder gsonBuilder;
        String url;
        int method;
        /**
         * Insertion order is kept for buildUrl and build; adding an existing key again replaces
         * its value in the original position.
         */
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        JSONObject jsonEntity;
        String json;
        String form;
        Response.Listener<MagicApiResponse<T>> responseListener;
        Response.ErrorListener errorListener;
        FinishListener finishListener;
        RetryPolicy retryPolicy;
        boolean retryOnFailure;
        boolean silent;
        final Class<T> responseType;
        boolean shouldCache;

        private RequestBuilder(Class<T> responseType) {
            this.responseType = responseType;
        }

        public RequestBuilder<T> setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public RequestBuilder<T> delete(String url) {
            this.method = Request.Method.DELETE;
            this.url = url;
            return this;
        }

        public RequestBuilder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public RequestBuilder<T> setFinishListener(FinishListener finishListener) {
            this.finishListener = finishListener;
            return this;
        }

        public RequestBuilder<T> setJson(String json) {
            this.json = json;
            return this;
        }

        public RequestBuilder<T> addUri(String key, Uri uri) {
            // Only content: and file: Uris are stored; any other scheme, or null, is dropped
            // without notice.
            if (uri != null && ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme()))) {
                this.params.put(key, uri);
            }
            return this;
        }

        public RequestBuilder<T> addFile(String key, File file) {
            // A file that does not exist on disk at call time is dropped, not reported.
            if (file != null && file.exists()) {
                this.params.put(key, file);
            }
            return this;
        }

        public RequestBuilder<T> addParam(String key, String value) {
            if (value != null) {
                this.params.put(key, value);
            }
            return this;
        }

        /**
         * Sets the URL and keeps the method (GET unless get/post/put/patch/delete chose another).
         */
        public RequestBuilder<T> url(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * Adds a request parameter. Strings, files, JSON objects and Uris are kept as they are,
         * any other value as its String form; a null value is left out.
         */
        public RequestBuilder<T> param(String key, Object value) {
            if (value != null) {
                boolean kept = value instanceof String || value instanceof File
                        || value instanceof JSONObject || value instanceof Uri;
                // For example, an Integer 5 is stored as "5" and a Boolean as "true" or "false".
                this.params.put(key, kept ? value : String.valueOf(value));
            }
            return this;
        }

        public RequestBuilder<T> addJsonBody(String key, JSONObject value) {
            this.params.put(key, value);
            return this;
        }

        public RequestBuilder<T> addBooleanParam(String key, boolean value) {
            // Keeps the Boolean object itself; buildUrl prints it, but build() passes on only
            // String, File, JSONObject and Uri values.
            this.params.put(key, value);
            return this;
        }

        public RequestBuilder<T> addHeader(String key, String value) {
            if (value != null) {
                this.headers.put(key, value);
            }
            return this;
        }

        public RequestBuilder<T> setJsonEntity(JSONObject jsonEntity) {
            this.jsonEntity = jsonEntity;
            return this;
        }

        public RequestBuilder<T> setForm(String form) {
            this.form = form;
            return this;
        }

        public RequestBuilder<T> get(@NonNull String url) {
            this.method = Request.Method.GET;
            this.url = url;
            return this;
        }

        public RequestBuilder<T> get(HttpUrl url){
            return get(url.toString());
        }

        public RequestBuilder<T> patch(@NonNull String url){
            this.method = Request.Method.PATCH;
            this.url = url;
            return this;
        }

        public RequestBuilder<T> post(@NonNull String url) {
            this.method = Request.Method.POST;
            this.url = url;
            return this;
        }

        public RequestBuilder<T> post(HttpUrl url){
            return post(url.toString());
        }

        public String buildUrl() {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                if(entry.getValue() != null){
                    builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }
            return builder.build().toString();
        }

        public RequestBuilder<T> setGsonBuilder(GsonBuilder gsonBuilder) {
            this.gsonBuilder = gsonBuilder;
            return this;
        }

        public RequestBuilder<T> put(@NonNull String url) {
            this.method = Request.Method.PUT;
            this.url = url;
            return this;
        }

        public RequestBuilder<T> addJsonField(@NonNull String field, Object value) {
            if (value != null) {
                try {
                    // The JSON body is created on first use. A value JSONObject rejects, such as a
                    // NaN double, is only logged and left out.
                    if (this.jsonEntity == null) {
                        this.jsonEntity = new JSONObject();
                    }
                    jsonEntity.put(field, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        public RequestBuilder<T> removeParam(@NonNull String key) {
            // Touches params only; headers and JSON fields stay as they are.
            if (key != null) {
                params.remove(key);
            }
            return this;
        }

        public RequestBuilder<T> setRetryPolicy(@NonNull RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /**
         * A silent request raises no sign-in or forbidden prompt: like setRetryOnFailure(true),
         * errors carrying a response go straight to the error listener without waiting.
         */
        public RequestBuilder<T> setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public RequestBuilder<T> setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public RequestBuilder<T> setResponseListener(@NonNull Response.Listener<MagicApiResponse<T>> responseListener) {
            this.responseListener = responseListener;
            return this;
        }

        public MagicApiRequest<T> build() {
            MagicApiRequest<T> nreq = new MagicApiRequest<>(method, url, responseType, responseListener, errorListener, finishListener);
            // Every request first gets a SessionRetryPolicy with a 15000 ms timeout, one retry and
            // backoff 0.5; a policy given to setRetryPolicy replaces it below.
            nreq.setRetryPolicy(new SessionRetryPolicy(nreq, 15000, 1, 0.5f, method, retryOnFailure || silent));
            Set<Map.Entry<String, String>> header = headers.entrySet();
            for (Map.Entry<String, String> entry : header) {
                nreq.addHeader(entry.getKey(), entry.getValue());
            }
            if (jsonEntity != null) nreq.setJsonEntity(jsonEntity);
            if (json != null) nreq.setJson(json);
            if (form != null) nreq.setForm(form);
            // With a caller's policy in place the request never waits on the lock, and
            // retryOnFailure and silent have no effect.
            if (retryPolicy != null) nreq.setRetryPolicy(retryPolicy);
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                Object val = entry.getValue();
                // Each value is passed on by its runtime type; values of other types are passed
                // over here.
                if (val instanceof String) {
                    nreq.addParams(key, val.toString());
                } else if (val instanceof File) {
                    nreq.addFile(key, (File) val);
                } else if (val instanceof JSONObject) {
                    nreq.addJsonBody(key, (JSONObject) val);
                } else if (val instanceof Uri){
                    nreq.addUri(key, (Uri) val);
                }
            }
            nreq.setShouldCache(shouldCache);
            // Set after construction and read later by parseNetworkResponse on the network thread.
            nreq.gsonBuilder = gsonBuilder;
            return nreq;
        }

        public MagicApiRequest<T> buildWithTag(Object tag) {
            MagicApiRequest<T> request = build();
            request.setTag(tag);
            return request;
        }

        public MagicApiRequest<T> send() {
            // The builder itself serves as the tag, so cancelAll2(builder) cancels what it sent.
            return sendWithTag(this);
        }

        public MagicApiRequest<T> sendWithTag(Object tag) {
            MagicApiRequest<T> apiRequest = build();
            apiRequest.setTag(tag);
            MagicApiRequest.requestQueue().add(apiRequest);
            return apiRequest;
        }

        public MagicApiRequest<T> sendFrom(UIWrapperBase uiWrapperBase) {
            // Tags the request with the module of that activity or fragment, so it is cancelled on
            // destroy; any other host throws IllegalArgumentException.
            return MagicHttpModule.get(uiWrapperBase).add(build());
        }

        public Promise<MagicApiResponse<T>> promise() {
            return promiseWithTag(this);
        }

        public Promise<MagicApiResponse<T>> promiseWithTag(Object tag) {
            if (this.shouldCache) {
                Logger2.warn("Try not to use promise when cache is used");
            }
            PromiseDeferred deferred = PromiseDeferred.make();
            // The current listeners are captured and wrapped, so caller callbacks run before the
            // deferred settles. The wrappers stay in this builder's fields, so a later build from
            // it also goes through this deferred.
            Response.ErrorListener prevError = errorListener;
            Response.Listener<MagicApiResponse<T>> prevResponse = responseListener;
            FinishListener prevFinish = finishListener;
            errorListener = (e) -> {
                if (prevError != null) {
                    prevError.onErrorResponse(e);
                }
                deferred.reject(e);
            };
            responseListener = (r) -> {
                if (prevResponse != null) {
                    prevResponse.onResponse(r);
                }
                deferred.resolve(r);
            };
            // Volley runs the finished listener after the response or error is delivered, and also
            // for a cancelled request that gets no delivery; in that case this rejection is what
            // settles the promise.
            finishListener = () -> {
                if(prevFinish != null){
                    prevFinish.onRequestFinished();
                }
                deferred.reject(new Exception("Request Canceled"));
            };
            Request<MagicApiResponse<T>> request = build();
            request.setTag(tag);
            MagicApiRequest.requestQueue().add(request);
            return deferred.promise();
        }

    }
}
