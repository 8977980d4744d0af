/*
 * Sends JSON requests to the DNDShare backend over OkHttp and unwraps the DndShareApiResponse
 * envelope, whose code must be 200 before its data is used. getData/postData go through request
 * and getAction/getAction/postAction through requestAction; both enqueue the call and deliver
 * callbacks on the main thread via mainHandler. upload instead runs synchronously on the caller's
 * thread with its own client. Every path reads the access token from DndShareSession and signs in
 * first when it is missing. On a 401, whether from HTTP or from the envelope, a path signs in once
 * more and replays itself with refreshed=true, so each call refreshes at most once.
 */
package com.bralalix.newstudios.dndshare

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.DndShareApiResponse
import com.ns.module.common.bean.DndShareLoginData

import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import okhttp3.Call
import okhttp3.Callback
import okhttp3.EventListener
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * DNDShare 接口客户端。
 *
 * 请求会携带 access token；遇到 401 后重新登录，刷新 token 后自动重放原请求一次。
 */
object DndShareApi {
    /**
     * Both methods are posted to the main thread by request; onSuccess receives the envelope's
     * non-null data, deserialized with the caller's dataType and cast to T.
     */
    interface ResultCallback<T> {
        fun onSuccess(data: T)
        fun onFailure(error: Throwable)
    }

    /**
     * The success callback carries nothing, because requestAction only checks the envelope code
     * and never reads its data.
     */
    interface ActionCallback {
        fun onSuccess()
        fun onFailure(error: Throwable)
    }

    /**
     * code holds either an HTTP status or an envelope business code. A value of 401 from either
     * source is what triggers a sign-in and replay.
     */
    class DndShareApiException(
        val code: Int,
        override val message: String
    ) : IOException(message)

    /**
     * Attached to upload requests as a typed tag, so the shared event listener can find the
     * callback that belongs to each call.
     */
    private class SendingTag(val onSending: () -> Unit)

    /**
     * OkHttp calls requestHeadersStart when it begins writing the request, after the connection is
     * ready. Calls without a SendingTag get null from tag() and are skipped.
     */
    private class SendingEventListener : EventListener() {
        override fun requestHeadersStart(call: Call) {
            call.request().tag(SendingTag::class.java)?.onSending?.invoke()
        }
    }

    /**
     * Inserted between the base URL and the caller's path, so a path "a/b" resolves to
     * <base>/api/a/b.
     */
    private const val API_PATH_SEGMENT = "api"
    private const val DOWNLOAD_LOG_TAG = "DndShareDownload"
    /**
     * Caps how many characters of an error response logRequestFailure writes.
     */
    private const val MAX_DOWNLOAD_ERROR_BODY_LENGTH = 2000

    private val gson = Gson()
    /**
     * Each callback passes through this handler, so callers may touch UI from their callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Shared by the asynchronous request paths and used as the base for uploadApiClient.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build()

    /**
     * newBuilder keeps the parent's timeouts and connection pool and adds a 45-second limit on the
     * whole call. With retryOnConnectionFailure(false), OkHttp does not resend a body after a
     * connection failure. It also installs the listener that fires onSending.
     */
    private val uploadApiClient: OkHttpClient = client.newBuilder()
        .callTimeout(45, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .eventListenerFactory { SendingEventListener() }
        .build()

    /**
     * Starts with refreshed=false, so one sign-in and replay remain available. dataType is usually
     * built with resultType.
     */
    fun <T> getData(
        path: String,
        query: Map<String, Any?> = emptyMap(),
        dataType: Type,
        callback: ResultCallback<T>,
    ) {
        request("GET", path, query, null, dataType, callback, refreshed = false)
    }

    fun getAction(
        path: String,
        query: Map<String, Any?> = emptyMap(),
        callback: ActionCallback,
    ) {
        requestAction("GET", path, query, null, callback, refreshed = false)
    }

    /**
     * With the default body, the POST is sent as "{}".
     */
    fun <T> postData(
        path: String,
        query: Map<String, Any?> = emptyMap(),
        body: Any? = emptyMap<String, Any>(),
        dataType: Type,
        callback: ResultCallback<T>,
    ) {
        request("POST", path, query, body, dataType, callback, refreshed = false)
    }

    fun postAction(
        path: String,
        query: Map<String, Any?> = emptyMap(),
        body: Any? = emptyMap<String, Any>(),
        callback: ActionCallback,
    ) {
        requestAction("POST", path, query, body, callback, refreshed = false)
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, e.g. List<Foo>, which erasure
     * would otherwise drop, so it can be passed as dataType.
     */
    inline fun <reified T> resultType(): Type = object : TypeToken<T>() {}.type

    /**
     * 同步上传接口，会阻塞调用线程，须在后台线程调用。遇到 401 时刷新登录并重试一次。
     */
    fun <T> upload(
        path: String,
        body: () -> Any?,
        dataType: Type,
        accountId: String,
        checkAccount: () -> Unit,
        attach: (Call) -> Unit = {},
        detach: (Call) -> Unit = {},
        onSending: () -> Unit = {},
    ): T {
        // Becomes true after any sign-in in this call. A second missing token or 401 then throws
        // instead of looping.
        var refreshed = false
        while (true) {
            // Any exception thrown by checkAccount is not caught here, so it aborts the upload
            // before the token is read.
            checkAccount()
            val access = DndShareSession.getAccessTokenFor(accountId)
            // If there is no token before the first sign-in, the method signs in synchronously and
            // continues. If a sign-in has already been done, it gives up.
            if (access.isNullOrBlank()) {
                if (refreshed) throw IOException("请重新登录后上传")
                refreshSessionAndRun(checkAccount)
                refreshed = true
            }

            checkAccount()
            // The token is read again after a possible refresh, because the value read above may
            // be blank or stale.
            val currentAccess = DndShareSession.getAccessTokenFor(accountId)
                ?.takeIf(String::isNotBlank)
                ?: throw IOException("请重新登录后上传")
            // Leading and trailing slashes are trimmed, so "/files/put/" adds the segments files
            // and put.
            val url = buildBaseUrl()?.let { builder ->
                path.trim('/').split('/').forEach(builder::addPathSegment)
                builder.build()
            } ?: throw IOException("上传接口地址无效")
            // body() is evaluated on each attempt, so a replay after a 401 serializes the payload
            // again. The SendingTag ties this call to onSending.
            val request = Request.Builder()
                .url(url)
                .tag(SendingTag::class.java, SendingTag(onSending))
                .header("Accept", "application/json")
                .header("Authorization", "Bearer $currentAccess")
                .header("plateform", "")
                .header("User-Agent", "Android ${Build.VERSION.RELEASE}")
                .post(gson.toJson(body()).toRequestBody(jsonMediaType))
                .build()

            val call = uploadApiClient.newCall(request)
            // attach runs before execute so the caller holds the Call and can cancel it. detach
            // runs on every exit below.
            attach(call)
            val data = try {
                // execute blocks until the call ends or hits the 45-second call timeout. use
                // closes the response on both success and throw.
                call.execute().use { response ->
                    if (!response.isSuccessful) {
                        throw DndShareApiException(response.code, "上传接口失败 HTTP ${response.code}")
                    }
                    // Builds DndShareApiResponse<dataType> at runtime so Gson deserializes the
                    // data field as the requested type rather than as maps.
                    val envelopeType = TypeToken
                        .getParameterized(DndShareApiResponse::class.java, dataType)
                        .type
                    val envelope = gson.fromJson<DndShareApiResponse<Any>>(response.body?.string(), envelopeType)
                        ?: throw IOException("上传接口返回为空")
                    if (envelope.code != 200) {
                        throw DndShareApiException(
                            envelope.code,
                            envelope.message.ifBlank { "上传请求失败" },
                        )
                    }
                    // A null data field is treated as an error, so the returned T is never null.
                    envelope.data ?: throw IOException("上传接口数据为空")
                }
            } catch (error: DndShareApiException) {
                // A replay needs all three: a 401 (HTTP or envelope), no earlier refresh, and a
                // call that was not canceled. detach runs before the blocking sign-in, and
                // continue then builds a fresh Call.
                if (error.code == 401 && !refreshed && !call.isCanceled()) {
                    detach(call)
                    refreshSessionAndRun(checkAccount)
                    refreshed = true
                    continue
                }
                detach(call)
                throw error
            } catch (throwable: Throwable) {
                detach(call)
                throw throwable
            }
            detach(call)
            // The cast is unchecked; it holds only if T matches the dataType the envelope was
            // parsed with.
            @Suppress("UNCHECKED_CAST")
            return data as T
        }
    }

    /**
     * Asynchronous core behind getData and postData. refreshed=true means a sign-in already
     * happened for this logical request, so a missing token or a 401 then ends in onFailure.
     */
    fun request(
        method: String,
        path: String,
        query: Map<String, Any?>,
        body: Any?,
        dataType: Type,
        callback: ResultCallback<*>,
        refreshed: Boolean,
    ) {
        // If there is no token on the first pass, the method signs in and then re-enters with
        // refreshed=true instead of sending the request.
        val access = DndShareSession.getAccess()
        if (access.isNullOrBlank() && !refreshed) {
            DndShareSession.signIn(object : DndShareSession.RefreshCallback {
                override fun onSuccess(data: DndShareLoginData) {
                    request(method, path, query, body, dataType, callback, refreshed = true)
                }

                override fun onFailure(error: Throwable) {
                    notifyFailure(callback, error)
                }
            })
            return
        }
        if (access.isNullOrBlank()) {
            notifyFailure(callback, IOException("DNDShare access token is unavailable"))
            return
        }

        val urlBuilder = buildBaseUrl() ?: run {
            notifyFailure(callback, IOException("DNDShare base URL is invalid"))
            return
        }
        // Empty segments are dropped, so "a//b/" adds only a and b.
        path.trim('/').split('/').filter(String::isNotBlank).forEach(urlBuilder::addPathSegment)
        // Null values are skipped. Iterables repeat the parameter and skip null elements, so
        // ids=[1, null, 2] becomes ids=1&ids=2. Other values use toString.
        query.forEach { (name, value) ->
            when (value) {
                null -> Unit
                is Iterable<*> -> value.filterNotNull().forEach {
                    urlBuilder.addQueryParameter(name, it.toString())
                }
                else -> urlBuilder.addQueryParameter(name, value.toString())
            }
        }

        // Serialized even for GET so logRequest can print it. A null body becomes "{}".
        val payload = gson.toJson(body ?: emptyMap<String, Any>())
        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .header("Authorization", "Bearer $access")
            .header("plateform", "")
            .header("User-Agent", "Android ${Build.VERSION.RELEASE}")
            .apply {
                // Only "GET" is sent without a body; any other method string is sent as POST.
                if (method == "GET") {
                    get()
                } else {
                    post(payload.toRequestBody(jsonMediaType))
                }
            }
            .build()

        logRequest(method, path, payload)
        // Callbacks run on OkHttp's threads, and each outcome is posted to the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, error: IOException) {
                // Canceled calls end silently; the callback is never invoked.
                if (call.isCanceled()) return
                logTransportFailure(path, error)
                notifyFailure(callback, error)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        // The body is read once into a string and reused for logging, errors and
                        // parsing.
                        val responseText = response.body?.string().orEmpty()
                        logResponse(method, path, response.code, responseText.length)
                        if (!response.isSuccessful) {
                            logRequestFailure(method, path, payload, response.code, responseText)
                            // The exception message is the raw response body, or "HTTP <code>"
                            // when the body is blank.
                            throw DndShareApiException(
                                response.code,
                                responseText.ifBlank { "HTTP ${response.code}" },
                            )
                        }
                        val envelopeType = TypeToken
                            .getParameterized(DndShareApiResponse::class.java, dataType)
                            .type
                        val envelope = gson.fromJson<DndShareApiResponse<Any>>(responseText, envelopeType)
                            ?: throw IOException("DNDShare returned an empty response")
                        // A 401 in the envelope also becomes a DndShareApiException, so the catch
                        // below refreshes it the same way as an HTTP 401.
                        if (envelope.code != 200) {
                            logBusinessFailure(path, envelope.code, envelope.message)
                            throw DndShareApiException(envelope.code, envelope.message.ifBlank { "" })
                        }
                        val data = envelope.data
                            ?: run {
                                logPayloadFailure(path, "response data is empty")
                                throw IOException("DNDShare response data is empty")
                            }
                        postSuccess(callback, data)
                    } catch (error: Throwable) {
                        // A 401 on the first attempt triggers sign-in, then a full re-entry with
                        // refreshed=true. The replay reads the token again from DndShareSession.
                        if (isUnauthorized(error) && !refreshed) {
                            val retry = {
                                request(method, path, query, body, dataType, callback, refreshed = true)
                            }
                            whenLoginRefreshed(retry) { refreshError ->
                                notifyFailure(callback, refreshError)
                            }
                        } else {
                            // DndShareApiException cases were already logged above, so only
                            // transport-free failures such as parse errors are logged here.
                            if (error !is DndShareApiException) logProcessingFailure(path, error)
                            notifyFailure(callback, error)
                        }
                    }
                }
            }
        })
    }

    /**
     * Follows the same flow as request, with these differences: query values are not expanded (a
     * list becomes one toString value), the body is serialized only for non-GET calls, nothing is
     * logged, and the envelope's data is ignored. A 200 envelope with null data therefore still
     * succeeds.
     */
    private fun requestAction(
        method: String,
        path: String,
        query: Map<String, Any?>,
        body: Any?,
        callback: ActionCallback,
        refreshed: Boolean,
    ) {
        val access = DndShareSession.getAccess()
        if (access.isNullOrBlank() && !refreshed) {
            DndShareSession.signIn(object : DndShareSession.RefreshCallback {
                override fun onSuccess(data: DndShareLoginData) {
                    requestAction(method, path, query, body, callback, refreshed = true)
                }

                override fun onFailure(error: Throwable) {
                    mainHandler.post { callback.onFailure(error) }
                }
            })
            return
        }
        if (access.isNullOrBlank()) {
            mainHandler.post { callback.onFailure(IOException("DNDShare access token is unavailable")) }
            return
        }

        val urlBuilder = buildBaseUrl() ?: run {
            mainHandler.post { callback.onFailure(IOException("DNDShare base URL is invalid")) }
            return
        }
        path.trim('/').split('/').filter(String::isNotBlank).forEach(urlBuilder::addPathSegment)
        query.forEach { (name, value) ->
            if (value != null) urlBuilder.addQueryParameter(name, value.toString())
        }

        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .header("Authorization", "Bearer $access")
            .header("plateform", "")
            .header("User-Agent", "Android ${Build.VERSION.RELEASE}")
            .apply {
                if (method == "GET") {
                    get()
                } else {
                    post(gson.toJson(body ?: emptyMap<String, Any>()).toRequestBody(jsonMediaType))
                }
            }
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, error: IOException) {
                if (call.isCanceled()) return
                mainHandler.post { callback.onFailure(error) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        val responseText = response.body?.string().orEmpty()
                        if (!response.isSuccessful) {
                            throw DndShareApiException(
                                response.code,
                                responseText.ifBlank { "HTTP ${response.code}" },
                            )
                        }
                        // Parsed with the raw class because data is never read, so no
                        // parameterized type is needed.
                        val envelope = gson.fromJson(responseText, DndShareApiResponse::class.java)
                            ?: throw IOException("DNDShare returned an empty response")
                        if (envelope.code != 200) {
                            throw DndShareApiException(envelope.code, envelope.message.ifBlank { "" })
                        }
                        mainHandler.post { callback.onSuccess() }
                    } catch (error: Throwable) {
                        // The rule is the same as in request: one sign-in and replay for a 401,
                        // and every other error goes straight to onFailure.
                        if (isUnauthorized(error) && !refreshed) {
                            whenLoginRefreshed(
                                { requestAction(method, path, query, body, callback, refreshed = true) },
                            ) { refreshError ->
                                mainHandler.post { callback.onFailure(refreshError) }
                            }
                        } else {
                            mainHandler.post { callback.onFailure(error) }
                        }
                    }
                }
            }
        })
    }

    /**
     * Bridges DndShareSession.signIn to lambdas. retry runs on whatever thread delivers the
     * sign-in callback.
     */
    private fun whenLoginRefreshed(retry: () -> Unit, onFailure: (Throwable) -> Unit) {
        DndShareSession.signIn(object : DndShareSession.RefreshCallback {
            override fun onSuccess(data: DndShareLoginData) {
                retry()
            }

            override fun onFailure(error: Throwable) {
                onFailure(error)
            }
        })
    }

    /**
     * Blocking form of sign-in for upload. onRefreshed runs before and after the wait, so an
     * account change that checkAccount detects aborts the upload on either side of the sign-in.
     * The AtomicReference carries the callback's error safely to the waiting thread.
     */
    private fun refreshSessionAndRun(onRefreshed: () -> Unit) {
        onRefreshed()
        val latch = CountDownLatch(1)
        val error = AtomicReference<Throwable?>()
        DndShareSession.signIn(object : DndShareSession.RefreshCallback {
            override fun onSuccess(data: DndShareLoginData) {
                latch.countDown()
            }

            override fun onFailure(refreshError: Throwable) {
                error.set(refreshError)
                latch.countDown()
            }
        })
        // If sign-in has not answered within 45 seconds, this throws. A sign-in error is rethrown
        // as is, and the upload then fails with it.
        if (!latch.await(45, TimeUnit.SECONDS)) throw IOException("登录状态刷新超时")
        error.get()?.let { throw it }
        onRefreshed()
    }

    /**
     * Returns null when the configured base URL cannot be parsed. Each call returns a new builder,
     * so segments added by one request do not leak into the next.
     */
    private fun buildBaseUrl() = ApiConfig.DND_SHARE_BASE_URL.toHttpUrlOrNull()?.newBuilder()
        ?.addPathSegment(API_PATH_SEGMENT)

    private fun isUnauthorized(error: Throwable) = error is DndShareApiException && error.code == 401

    /**
     * The cast lets onSuccess accept the value. data was deserialized with the dataType paired
     * with this callback.
     */
    private fun postSuccess(callback: ResultCallback<*>, data: Any) {
        @Suppress("UNCHECKED_CAST")
        val typedCallback = callback as ResultCallback<Any>
        mainHandler.post { typedCallback.onSuccess(data) }
    }

    private fun notifyFailure(callback: ResultCallback<*>, error: Throwable) {
        mainHandler.post { callback.onFailure(error) }
    }

    /**
     * This and each log helper below do nothing unless the path contains "fileDownloadOp".
     */
    private fun logBusinessFailure(path: String, code: Int, message: String?) {
        if (!path.contains("fileDownloadOp")) return
        Log.e(
            DOWNLOAD_LOG_TAG,
            "source response business failed: path=$path code=$code message=$message",
        )
    }

    private fun logRequestFailure(
        method: String,
        path: String,
        body: String?,
        httpCode: Int,
        responseText: String,
    ) {
        if (!path.contains("fileDownloadOp")) return
        // The response body is truncated to MAX_DOWNLOAD_ERROR_BODY_LENGTH characters. The request
        // body is logged in full.
        Log.e(
            DOWNLOAD_LOG_TAG,
            "source request failed: method=$method path=$path body=$body " +
                "code=$httpCode response=${responseText.take(MAX_DOWNLOAD_ERROR_BODY_LENGTH)}",
        )
    }

    private fun logPayloadFailure(path: String, detail: String) {
        if (!path.contains("fileDownloadOp")) return
        Log.e(DOWNLOAD_LOG_TAG, "source response payload failed: path=$path detail=$detail")
    }

    private fun logProcessingFailure(path: String, error: Throwable) {
        if (!path.contains("fileDownloadOp")) return
        Log.e(DOWNLOAD_LOG_TAG, "source response processing failed: path=$path error=${error.message}", error)
    }

    private fun logRequest(method: String, path: String, body: String?) {
        if (!path.contains("fileDownloadOp")) return
        Log.d(DOWNLOAD_LOG_TAG, "source request: method=$method path=$path body=$body")
    }

    private fun logResponse(method: String, path: String, httpCode: Int, responseLength: Int) {
        if (!path.contains("fileDownloadOp")) return
        Log.d(
            DOWNLOAD_LOG_TAG,
            "source response: method=$method path=$path httpCode=$httpCode responseLength=$responseLength",
        )
    }

    /**
     * Called only for calls that were not canceled, since canceled calls return before reaching
     * it.
     */
    private fun logTransportFailure(path: String, error: IOException) {
        if (!path.contains("fileDownloadOp")) return
        Log.e(DOWNLOAD_LOG_TAG, "source request transport failed: path=$path error=${error.message}", error)
    }
}
