/*
 * Sends the user's private pan requests (spaces, folders, video copy and copy-task status) through
 * a dedicated Volley queue backed by OkHttp, with each request tied to the user id this instance
 * was built for. Every public call goes through submitRequest, which builds the request, enqueues
 * it and hands back a canceller; results arrive as Result values, and failures are turned into pan
 * exceptions by ErrorMapper. isSessionValid is checked before sending, in both OkHttp interceptors
 * and again before each callback, so once the account changes or cancel runs, requests fail
 * locally and pending results are dropped.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.NoCache
import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.PrivatePanCopyRequest
import com.ns.module.common.bean.PrivatePanEntries
import com.ns.module.common.bean.PrivatePanEntry
import com.ns.module.common.bean.PrivatePanFolderRequest
import com.ns.module.common.bean.PrivatePanNameRequest
import com.ns.module.common.bean.PrivatePanSpaceLimit
import com.ns.module.common.bean.PrivatePanTask
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.magichttp.internal.OkHttp3Stack
import com.bralalix.newstudios.MainApp
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okio.BufferedSink

/** 网盘服务接口的 magic-http 实现。 */
internal class PrivatePanApi(private val userId: Long) : PrivatePanTaskTransport {
    /** 置为 false 后不再发起新的网盘请求，也不再回调结果。 */
    @Volatile
    private var active = true

    /**
     * Built on the first request and started at once. OkHttp's connection retries and redirects
     * are off, and each call is capped at 45 seconds. The application guard runs before
     * MagicSession's interceptor, and the network guard checks the session again just before the
     * request goes on the network. NoCache keeps no responses.
     */
    private val requestQueue: RequestQueue by lazy {
        OkHttpClient.Builder()
            .addInterceptor(accountGuard())
            .addInterceptor(MagicSession.getInstance())
            .addNetworkInterceptor(AccountGuardNetworkInterceptor(this))
            .retryOnConnectionFailure(false)
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .callTimeout(45, TimeUnit.SECONDS)
            .build()
            .let { client ->
                RequestQueue(NoCache(), BasicNetwork(OkHttp3Stack(MainApp.getInstance(), client)))
            }.apply { start() }
    }
    /**
     * Tags every request so that cancel can drop all of them at once through cancelAll.
     */
    private val sessionGuard = MagicSession.RequestSessionGuard { isSessionValid() }
    private val gson = Gson()

    /**
     * Returns a function that cancels the queued request. If the session is already invalid, it
     * reports PrivatePanUnauthorized synchronously, before returning, and returns a no-op instead.
     * A non-null body makes the request a POST carrying that body as JSON; otherwise it is a GET.
     */
    private inline fun <reified T> submitRequest(
        path: String,
        body: Any? = null,
        query: Map<String, String> = emptyMap(),
        noinline responseListener: (Result<T>) -> Unit
    ): () -> Unit {
        if (!isSessionValid()) {
            responseListener(Result.failure(PrivatePanUnauthorized()))
            return {}
        }
        val builder = MagicApiRequest.builder(T::class.java)
            .addHeader("Authorization", MagicSession.getInstance().getAuthorization().orEmpty())
        // Trailing slashes are stripped from the base URL so that the joined path never has a
        // double slash; for example, a base ending in "/" with path "spaces" gives base +
        // "/v2/privateVideo/pan/spaces".
        val url = ApiConfig.HTTP_BASE_URL.trimEnd('/') + "/v2/privateVideo/pan/$path"
        if (body != null) builder.post(url).setJson(gson.toJson(body)) else builder.get(url)
        // Query entries are added through addParam for both GET and POST requests.
        query.forEach { (name, value) -> builder.addParam(name, value) }
        // The Volley retry policy allows zero retries with a 45-second timeout. Both listeners
        // return without calling back once the session has become invalid, so after a logout, an
        // account switch or cancel, the caller never hears back.
        val request = builder
            .setShouldCache(false)
            .setRetryOnFailure(true)
            .setRetryPolicy(DefaultRetryPolicy(45_000, 0, 1.0f))
            .setResponseListener { response ->
                if (!isSessionValid()) return@setResponseListener
                // A successful response whose data is null is reported as an IllegalStateException
                // failure, not as a success.
                response.data?.let { responseListener(Result.success(it)) }
                    ?: responseListener(Result.failure(IllegalStateException("接口返回数据为空")))
            }
            .setErrorListener { error ->
                if (!isSessionValid()) return@setErrorListener
                responseListener(Result.failure(ErrorMapper.toException(error)))
            }
            .buildWithTag(sessionGuard)
        requestQueue.add(request)
        // Cancels only this one request, after which Volley delivers none of its listeners.
        return { request.cancel() }
    }

    /**
     * True only while cancel has not run and MagicSession reports a logged-in user whose id equals
     * the userId given at construction; a different logged-in account counts as invalid.
     */
    private fun isSessionValid(): Boolean {
        return active && MagicSession.getInstance().isLoggedIn() && MagicSession.getInstance().getUserId() == userId
    }

    fun listSpaces(done: (Result<PrivatePanEntries>) -> Unit): () -> Unit = submitRequest("spaces", responseListener = done)

    fun createSpace(name: String, done: (Result<PrivatePanEntry>) -> Unit): () -> Unit = submitRequest("space", PrivatePanNameRequest(name), responseListener = done)

    fun checkSpaceLimit(done: (Result<PrivatePanSpaceLimit>) -> Unit): () -> Unit = submitRequest("space/checkOverMax", responseListener = done)

    /**
     * Unlike createFolder and copy, a blank folderId is passed to the query unchanged.
     */
    fun listFolders(target: PrivatePanFileNode, done: (Result<PrivatePanEntries>) -> Unit): () -> Unit = submitRequest(
        "folders",
        query = mapOf("spaceId" to target.spaceId, "folderId" to target.folderId),
        responseListener = done
    )

    /**
     * A blank folderId is sent as null in the request body; copy does the same.
     */
    fun createFolder(target: PrivatePanFileNode, name: String, done: (Result<PrivatePanEntry>) -> Unit): () -> Unit = submitRequest(
        "folder",
        PrivatePanFolderRequest(target.spaceId, target.folderId.ifBlank { null }, name),
        responseListener = done
    )

    override fun copy(videoId: Long, target: PrivatePanFileNode, done: (Result<PrivatePanTask>) -> Unit): () -> Unit = submitRequest(
        "copy",
        PrivatePanCopyRequest(videoId, target.spaceId, target.folderId.ifBlank { null }),
        responseListener = done
    )

    override fun status(taskId: String, done: (Result<PrivatePanTask>) -> Unit): () -> Unit = submitRequest(
        "copy/status",
        query = mapOf("taskId" to taskId),
        responseListener = done
    )

    /**
     * active never becomes true again, so from now on every call fails at once with
     * PrivatePanUnauthorized, and the queued requests tagged with sessionGuard are cancelled.
     */
    fun cancel() {
        active = false
        requestQueue.cancelAll(sessionGuard)
    }

    /**
     * Cancels as above, then stops the queue's dispatcher threads.
     */
    fun shutdown() {
        cancel()
        requestQueue.stop()
    }

    /**
     * Delegates length, content type and writing to the wrapped body unchanged; only isOneShot
     * differs.
     */
    private class OneShotRequestBody(private val delegate: RequestBody) : RequestBody() {
        override fun contentLength(): Long = delegate.contentLength()
        override fun contentType() = delegate.contentType()
        override fun isOneShot(): Boolean = true
        override fun writeTo(sink: BufferedSink) = delegate.writeTo(sink)
    }

    /**
     * Application-level guard: fails the call with an IOException when the session is no longer
     * valid, so nothing is sent for a stale account. The resulting error is then dropped by
     * submitRequest's error listener, which sees the same invalid session.
     */
    private class AccountGuardInterceptor(private val api: PrivatePanApi) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            if (!api.isSessionValid()) throw IOException("账号已变更")
            val request = chain.request()
            // 网络栈重试时不再重放已消费的请求体流。
            val body = request.body
            val guarded = if (body == null) request else
                request.newBuilder().method(request.method, OneShotRequestBody(body)).build()
            return chain.proceed(guarded)
        }
    }

    /**
     * Repeats the check after the application interceptors, including MagicSession's, so a session
     * change while those ran still stops the request before it is sent.
     */
    private class AccountGuardNetworkInterceptor(private val api: PrivatePanApi) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            if (!api.isSessionValid()) throw IOException("账号已变更")
            return chain.proceed(chain.request())
        }
    }

    private fun accountGuard(): Interceptor = AccountGuardInterceptor(this)

    companion object ErrorMapper {
        // Checks run in order. A 401 always becomes PrivatePanUnauthorized, even for a
        // MagicException; any other MagicException becomes PrivatePanRejected with its message;
        // other 4xx statuses except 408 become PrivatePanRejected with HttpErrors' message.
        // Everything else, such as a 408, a 5xx or an error with no response, becomes a plain
        // Exception. Blank or missing messages fall back to fixed texts. For example, 403 gives
        // PrivatePanRejected and 503 gives Exception.
        fun toException(error: VolleyError): Exception {
            error.networkResponse?.takeIf { it.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED }?.let {
                return PrivatePanUnauthorized()
            }
            if (error is MagicException) {
                return PrivatePanRejected(error.message?.takeIf(String::isNotBlank) ?: "操作失败，请稍后重试")
            }
            val status = error.networkResponse?.statusCode
            if (status != null && status in 400..499 && status != HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                return PrivatePanRejected(HttpErrors.getErrorMessage(error)?.takeIf(String::isNotBlank) ?: "操作失败，请稍后重试")
            }
            return Exception(HttpErrors.getErrorMessage(error)?.takeIf(String::isNotBlank) ?: "请求失败，请稍后重试")
        }
    }
}
