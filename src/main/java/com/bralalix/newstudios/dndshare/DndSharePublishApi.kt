/*
 * Talks to the share backend over OkHttp. `startSync` posts a publish request and reports either a
 * task or a message. `subscribeStatus` reads a server-sent event stream for a task id and reports
 * each status until a ready or failed status arrives. Both build requests through `buildRequest`,
 * which throws to the caller before any network work when the login or access token is missing.
 * Callbacks run on OkHttp threads and post every outcome to the main looper. A canceled call gets
 * no callback, and the returned `Call` is how the caller cancels.
 */
package com.bralalix.newstudios.dndshare

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.DndShareApiResponse
import com.ns.module.common.bean.DndSharePublishEvent
import com.ns.module.common.bean.DndSharePublishRequest
import com.ns.module.common.bean.DndSharePublishStatus
import com.ns.module.common.bean.DndSharePublishTask
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.ResourceUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object DndSharePublishApi {
    /**
     * With retries off, a POST that may already have reached the server is not resent on a
     * connection failure; the failure is reported instead. The 45 s read timeout applies to each
     * read, so an event stream silent for longer than that ends with an exception.
     */
    private val client = OkHttpClient.Builder()
        .retryOnConnectionFailure(false)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(45, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()
    /**
     * Used by both callbacks so that every `done`, `event` and `failed` call runs on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun startSync(
        spaceId: String,
        fileId: String,
        done: (DndSharePublishTask?, String?) -> Unit
    ): Call {
        val requestBody = gson.toJson(
            DndSharePublishRequest(spaceId, fileId)
        ).toRequestBody("application/json".toMediaType())
        val call = client.newCall(
            buildRequest("sns/sync-to")
                .post(requestBody)
                .build()
        )
        // `enqueue` is asynchronous, so this returns right away. Login errors from `buildRequest`
        // have already been thrown to the caller before this point.
        call.enqueue(DndSharePublishCallback(done))
        return call
    }

    fun subscribeStatus(
        taskId: String,
        event: (DndSharePublishStatus) -> Unit,
        failed: (String) -> Unit
    ): Call {
        val call = client.newCall(
            buildRequest("sse/processor/$taskId")
                .header("Accept", "text/event-stream")
                .build()
        )
        call.enqueue(DndSharePublishStatusCallback(failed, event))
        return call
    }

    private fun buildRequest(path: String): Request.Builder {
        val current = MagicSession.getInstance()
        // Throws when the main session is logged out, has no authorization or is anonymous, before
        // the share token is even checked.
        if (!current.isLoggedIn || current.authorization.isNullOrBlank() || DndShareSession.isAnonymity())
            throw IllegalStateException("请先登录新片场")
        val session = DndShareSession
        val token = session.getAccess()?.takeIf(String::isNotBlank) ?: throw IllegalStateException("片场盘登录已过期，请重试")
        // Each part of `path` becomes its own encoded segment under "api"; for example,
        // "sse/processor/abc" gives base/api/sse/processor/abc. A task id containing '/' would
        // therefore add extra segments. `requireNotNull` throws if the base URL does not parse.
        val url = requireNotNull(ApiConfig.DND_SHARE_BASE_URL.toHttpUrlOrNull()).newBuilder().apply {
            addPathSegment("api")
            path.split('/').forEach { addPathSegment(it) }
        }.build()
        // The cookie names come from string resources; the two pairs are joined as "name=value;
        // name=value".
        val cookie = listOf(
            ResourceUtils.getStringByName("webview_cookie_name_authorization") + "=" + current.authorization,
            ResourceUtils.getStringByName("webview_cookie_name_device_id") + "=" + current.deviceId
        ).joinToString("; ")
        // Returns a builder so each caller adds its own method and headers.
        return Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .header("Cookie", cookie)
            .header("plateform", "h5")
    }

    private class DndSharePublishCallback(
        private val done: (DndSharePublishTask?, String?) -> Unit
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // An IOException on a live call means the result is unknown, so the caller gets the
            // interrupted message rather than a task.
            if (!call.isCanceled()) mainHandler.post { notifyInterrupted(done) }
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                try {
                    // A non-2xx status is thrown into the catch below, so it ends in the same
                    // generic failure message.
                    if (!it.isSuccessful) throw IllegalStateException("发布请求失败（HTTP ${it.code}）")
                    val payload = gson.fromJson<DndShareApiResponse<DndSharePublishTask>>(
                        it.body?.string(),
                        DndSharePublishResponseType().type
                    )
                    // The body carries its own code, and the request counts as successful only
                    // when that code is 200, whatever the HTTP status.
                    if (payload.code != 200) throw IllegalStateException(payload.message.ifBlank { "发布请求未成功" })
                    val task = requireNotNull(payload.data)
                    // Both `id` and `uploadNo` must be present, or the task is treated as a
                    // failure.
                    if (task.id.isNullOrBlank() || task.uploadNo.isNullOrBlank())
                        throw IllegalStateException("未收到完整任务信息")
                    mainHandler.post { notifySuccess(done, task) }
                } catch (e: Exception) {
                    // Any error, including a parse failure, maps to the same message unless the
                    // call was canceled. The done callback gets a task or a message, never both.
                    if (!call.isCanceled()) mainHandler.post { notifyFailure(done) }
                }
            }
        }
    }

    private class DndSharePublishStatusCallback(
        private val failed: (String) -> Unit,
        private val event: (DndSharePublishStatus) -> Unit
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (!call.isCanceled()) mainHandler.post { notifyInterrupted(failed) }
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                try {
                    if (!it.isSuccessful) throw IllegalStateException("任务查询失败（HTTP ${it.code}）")
                    // Shared with the message lambda so the end-of-stream check below can tell a
                    // normal finish from a dropped stream.
                    var terminal = false
                    requireNotNull(it.body).charStream().buffered().use { stream ->
                        DndShareHelper.readEventStream(stream) { message ->
                            val next = gson.fromJson(message, DndSharePublishEvent::class.java)
                            val status = next.data
                            // Only events of type "m" with data are reported; any other event is
                            // skipped, and reading goes on.
                            if (next.type == "m" && status != null) {
                                terminal = DndShareHelper.isPublishReady(status) ||
                                    DndShareHelper.isPublishFailed(status)
                                mainHandler.post { notifyStatus(event, status) }
                            }
                            !terminal && !call.isCanceled()
                        }
                    }
                    // The stream ended before any ready or failed status, so the subscriber is
                    // told it was disconnected.
                    if (!terminal && !call.isCanceled()) mainHandler.post { notifyDisconnected(failed) }
                } catch (e: Exception) {
                    // Read errors, a missing body and JSON parse failures all end here; no status
                    // is posted after this point.
                    if (!call.isCanceled()) mainHandler.post { notifyQueryFailed(failed) }
                }
            }
        }
    }

    /**
     * The subclass keeps the generic argument available at runtime so Gson can build the nested
     * data type.
     */
    private class DndSharePublishResponseType : TypeToken<DndShareApiResponse<DndSharePublishTask>>()

    /**
     * The two `notifyInterrupted` overloads are chosen by callback type: the publish one and the
     * status one.
     */
    private fun notifyInterrupted(done: (DndSharePublishTask?, String?) -> Unit) {
        done(null, "连接中断，发布结果尚未确认，已停止重复提交")
    }

    private fun notifyInterrupted(done: (String) -> Unit) {
        done("任务连接中断，请重试查询")
    }

    private fun notifySuccess(
        done: (DndSharePublishTask?, String?) -> Unit,
        task: DndSharePublishTask
    ) {
        done(task, null)
    }

    private fun notifyFailure(done: (DndSharePublishTask?, String?) -> Unit) {
        done(null, "发布结果尚未确认，已停止重复提交")
    }

    private fun notifyDisconnected(done: (String) -> Unit) {
        done("任务连接已断开，请重试查询")
    }

    private fun notifyQueryFailed(done: (String) -> Unit) {
        done("任务查询失败，请重试")
    }

    private fun notifyStatus(
        done: (DndSharePublishStatus) -> Unit,
        status: DndSharePublishStatus
    ) {
        done(status)
    }
}
