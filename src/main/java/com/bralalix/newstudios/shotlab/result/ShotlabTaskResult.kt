/*
 * Wraps a backend task service: it fetches task detail, resolves a download URL, toggles
 * collection, and waits over a WebSocket for a task's final state. The two plain HTTP calls run
 * blocking OkHttp requests on the IO dispatcher and turn non-2xx replies into IOExceptions.
 * awaitTaskResult bounds the whole wait with one timeout. observeTaskState retries connections on
 * the fixed delay schedule. awaitWebSocket bridges listener callbacks into a single coroutine
 * resumption, guarded by an atomic flag. A close or failure that carries the finished reason
 * together with code 1008 counts as success, not as an error.
 */
package com.bralalix.newstudios.shotlab.result

import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabDownloadSourceData
import com.ns.module.common.bean.ShotlabTaskDetailData
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.HttpClientHolder
import com.dorrono.libs.basiclib.Logger2
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

class ShotlabTaskResult {

    /**
     * Returns the first value the ApiRequests flow emits for the detail URL; an empty flow makes
     * first() throw NoSuchElementException.
     */
    suspend fun fetchTaskDetail(userId: Long, uuid: String): ShotlabTaskDetailData {
        return ApiRequests.create(ShotlabTaskDetailData::class.java)
            .withGetUrl(buildTaskDetailUrl(userId = userId, uuid = uuid))
            .asFlow()
            .first()
    }

    suspend fun fetchDownloadSource(userId: Long, sourceId: Long): ShotlabDownloadSourceData {
        val requestUrl = buildDownloadSourceUrl(userId = userId, sourceId = sourceId)
        Logger2.log(TAG, "download source url=$requestUrl")

        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(requestUrl)
                .get()
                .build()

            HttpClientHolder.client.newCall(request).execute().use { response ->
                val bodyText = response.body?.string().orEmpty()
                Logger2.log(TAG, "download source response code=${response.code}, message=${response.message}")

                if (!response.isSuccessful) {
                    // Error detail prefers the JSON "message" field, then the raw body, then the
                    // HTTP reason phrase, and is cut to 500 characters.
                    val detail = parseErrorMessage(bodyText)
                        ?: bodyText.ifBlank { response.message }
                    throw IOException("获取下载地址失败：${response.code} ${detail.truncate()}")
                }

                // Null when no non-blank download_url exists at the top level or under "data"; the
                // result object is still returned, and only the log line shows whether a URL was
                // resolved.
                val downloadUrl = parseDownloadUrl(bodyText)
                Logger2.log(TAG, "download source resolved=${!downloadUrl.isNullOrBlank()}")
                ShotlabDownloadSourceData(downloadUrl)
            }
        }
    }

    suspend fun setCollected(userId: Long, sourceId: Long, collected: Boolean) {
        withContext(Dispatchers.IO) {
            // The request body is a single JSON field whose value is "collect" or "uncollect",
            // chosen by the flag.
            val payload = JSONObject()
                .put("op_type", if (collected) "collect" else "uncollect")
                .toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())

            val request = Request.Builder()
                .url(buildCollectSourceUrl(userId = userId, sourceId = sourceId))
                .post(payload)
                .build()

            // A successful response body is ignored; on failure the JSON "message", or the fixed
            // fallback text, becomes the exception message.
            HttpClientHolder.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    val bodyText = response.body?.string()
                    val errorMessage = parseErrorMessage(bodyText)
                    throw IOException(errorMessage ?: "收藏失败")
                }
            }
        }
    }

    internal suspend fun awaitTaskResult(taskId: String): ShotlabTaskState {
        return try {
            // The 600,000 ms limit covers every connection attempt and retry delay together; on
            // expiry the caller gets an Error state rather than an exception.
            withTimeout(WS_TOTAL_TIMEOUT_MS) {
                observeTaskState(taskId)
            }
        } catch (error: TimeoutCancellationException) {
            Logger2.log(TAG, "task ws total timeout, taskId=$taskId")
            ShotlabTaskState.Error("生成超时，请稍后在我的资产中查看")
        }
    }

    private suspend fun observeTaskState(taskId: String): ShotlabTaskState {
        var lastError: Throwable? = null
        var attempts = 0

        // Each entry is one attempt, and the first delay of 0 is never slept. Before the fourth
        // attempt the loop has waited 1000 + 2000 + 4000 = 7000 ms in total. It returns on the
        // first attempt that yields a state.
        WS_RETRY_DELAYS_MS.forEachIndexed { index, delay ->
            if (index > 0) {
                Logger2.log(
                    TAG,
                    "task ws retry delay ${delay}ms, attempt=${index + 1}/${WS_RETRY_DELAYS_MS.size}"
                )
                delay(delay)
            }

            try {
                attempts += 1
                Logger2.log(
                    TAG,
                    "task ws connect, attempt=$attempts/${WS_RETRY_DELAYS_MS.size}, taskId=$taskId"
                )
                val terminal = awaitWebSocket(taskId)
                Logger2.log(TAG, "task ws stable event=$terminal, taskId=$taskId")
                return terminal
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                lastError = error
                Logger2.log(
                    TAG,
                    "task ws observe failed, attempt=$attempts/${WS_RETRY_DELAYS_MS.size}, message=${error.message}"
                )
            }
        }

        // Reached only after all four attempts threw; the last error's message is used unless it
        // is blank.
        return ShotlabTaskState.Error(
            lastError?.message?.takeIf { it.isNotBlank() } ?: "状态同步失败"
        )
    }

    /**
     * Opens one WebSocket for the task and suspends until a callback settles the outcome. A parsed
     * non-idle message, or a close or failure recognised as "already finished", resumes with a
     * state. Any other close or failure resumes with an exception, which lets the caller retry.
     */
    private suspend fun awaitWebSocket(taskId: String): ShotlabTaskState = suspendCancellableCoroutine { continuation ->
        // Guards against resuming the continuation more than once
        val isCompleted = AtomicBoolean(false)
        var webSocket: WebSocket? = null
        val requestUrl = buildWsUrl(taskId)

        fun closeSocket() {
            webSocket?.close(1000, null)
            webSocket = null
        }

        // Only the first callback to pass the compare-and-set resumes the continuation; later ones
        // return silently. The socket is then closed with the normal code 1000.
        fun complete(result: ShotlabTaskState) {
            if (continuation.isCancelled) return
            if (!isCompleted.compareAndSet(false, true)) return
            continuation.resume(result)
            closeSocket()
        }

        fun fail(error: Throwable) {
            if (continuation.isCancelled) return
            if (!isCompleted.compareAndSet(false, true)) return
            continuation.resumeWithException(error)
            closeSocket()
        }

        // Walks the cause chain and is true only when a single message holds both the finished
        // reason (case-insensitive) and the text "1008".
        fun hasTaskFinishedCause(error: Throwable?): Boolean {
            var current: Throwable? = error
            while (current != null) {
                val message = current.message.orEmpty()
                if (containsFinishedMessage(message) && containsPolicyCode(message)) {
                    return true
                }
                current = current.cause
            }
            return false
        }

        webSocket = client.newWebSocket(
            Request.Builder().url(requestUrl).build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Logger2.log(
                        TAG,
                        "task ws open, taskId=$taskId, url=$requestUrl, response_code=${response.code}"
                    )
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    // Messages whose state cannot be parsed are skipped. The wait ends only when
                    // the mapped status differs from IdleState.
                    val state = parseTaskState(text) ?: return
                    val status = toTaskStatus(state)
                    if (status != ShotlabTaskState.IdleState) {
                        complete(status)
                    }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    Logger2.log(
                        TAG,
                        "task ws closing, taskId=$taskId, code=$code, reason=$reason, handled=${isCompleted.get()}"
                    )
                    // Answers the server's close before deciding the outcome. If a message already
                    // completed the wait, the flag makes the complete or fail call below do
                    // nothing.
                    webSocket.close(1000, null)
                    // For example, code 1008 with reason "Task already finished" gives success.
                    // Code 1000 with the same reason, lacking "1008" in the text, fails with an
                    // IOException carrying that reason. A blank reason falls back to the fixed
                    // message.
                    if (isTaskFinishedClose(code, reason)) {
                        complete(ShotlabTaskState.SuccessState)
                    } else {
                        fail(IOException(reason.ifBlank { "状态连接已关闭" }))
                    }
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    Logger2.log(
                        TAG,
                        "task ws closed, taskId=$taskId, code=$code, reason=$reason, handled=${isCompleted.get()}"
                    )
                    if (isTaskFinishedClose(code, reason)) {
                        complete(ShotlabTaskState.SuccessState)
                    } else {
                        fail(IOException(reason.ifBlank { "状态连接已关闭" }))
                    }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Logger2.log(
                        TAG,
                        "task ws failure, taskId=$taskId, error=${t.message.orEmpty()}, response_code=${response?.code}, handled=${isCompleted.get()}"
                    )
                    // A transport failure can still mean the task is done when its cause chain
                    // carries the finished reason and policy code.
                    if (hasTaskFinishedCause(t)) {
                        complete(ShotlabTaskState.SuccessState)
                    } else {
                        fail(t)
                    }
                }
            }
        )

        // Cancellation, including the total timeout, sets the flag first so late callbacks cannot
        // resume, then closes the socket.
        continuation.invokeOnCancellation {
            isCompleted.set(true)
            closeSocket()
        }
    }

    private fun buildDownloadSourceUrl(userId: Long, sourceId: Long): String {
        return Uri.parse("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/get_download_source_url")
            .buildUpon()
            .appendQueryParameter("user_id", userId.toString())
            .appendQueryParameter("source_id", sourceId.toString())
            .build()
            .toString()
    }

    private fun buildTaskDetailUrl(userId: Long, uuid: String): String {
        return Uri.parse("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/task_detail")
            .buildUpon()
            .appendQueryParameter("user_id", userId.toString())
            .appendQueryParameter("uuid", uuid)
            .build()
            .toString()
    }

    private fun buildCollectSourceUrl(userId: Long, sourceId: Long): String {
        return Uri.parse("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/collect_source")
            .buildUpon()
            .appendQueryParameter("user_id", userId.toString())
            .appendQueryParameter("source_id", sourceId.toString())
            .build()
            .toString()
    }

    private fun buildWsUrl(taskId: String): String {
        return Uri.parse("${ApiConfig.SHOTLAB_AIGC_WS_BASE_URL}/ws/task/$taskId")
            .buildUpon()
            .build()
            .toString()
    }

    private fun parseDownloadUrl(bodyText: String): String? {
        return runCatching {
            val json = JSONObject(bodyText)
            // org.json's optString yields "" for a missing key and "null" for a JSON null, so both
            // the blank check and isNull are needed. Malformed JSON gives null through
            // runCatching.
            json.optString("download_url").takeIf { it.isNotBlank() && !json.isNull("download_url") }
                ?: json.optJSONObject("data")?.let { data -> data.optString("download_url").takeIf { it.isNotBlank() && !data.isNull("download_url") } }
        }.getOrNull()
    }

    private fun parseTaskState(messageText: String): String? {
        return runCatching {
            val json = JsonParser().parse(messageText).asJsonObject
            // Checks state, status and task_status in that order at the top level, then the same
            // keys inside "data". A "data" value that is not an object throws, which runCatching
            // turns into null.
            json.getJsonString("state")
                ?: json.getJsonString("status")
                ?: json.getJsonString("task_status")
                ?: json.getAsJsonObject("data")?.let { data ->
                    data.getJsonString("state")
                        ?: data.getJsonString("status")
                        ?: data.getJsonString("task_status")
                }
        }.getOrNull()
    }

    /**
     * Blank strings and non-primitive values, including JSON null (a JsonNull, not a primitive),
     * count as absent.
     */
    private fun JsonObject.getJsonString(name: String): String? {
        val element = get(name) ?: return null
        return if (element.isJsonPrimitive) {
            element.asString.takeIf { it.isNotBlank() }
        } else {
            null
        }
    }

    /**
     * Only a JSON object with a non-blank primitive "message" yields text; blank, non-JSON or
     * non-object bodies give null.
     */
    private fun parseErrorMessage(bodyText: String?): String? {
        if (bodyText.isNullOrBlank()) return null
        return runCatching {
            val json = JsonParser().parse(bodyText).asJsonObject
            json.getJsonString("message")
        }.getOrNull()
    }

    /**
     * Derived from the shared client so its other settings carry over. A read timeout of 0
     * disables it so the socket can sit idle while the task runs, and pings every 15 seconds keep
     * the connection alive.
     */
    private fun createClient(): OkHttpClient {
        return HttpClientHolder.client
            .newBuilder()
            .pingInterval(WS_PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * A 600-character string becomes its first 500 characters plus "..."; null or blank becomes
     * "".
     */
    private fun String?.truncate(maxLength: Int = 500): String {
        if (this.isNullOrBlank()) return ""
        return if (this.length <= maxLength) this else this.take(maxLength) + "..."
    }

    companion object {
        private const val TAG = "ShotlabTaskResult"
        private val WS_RETRY_DELAYS_MS = longArrayOf(0L, 1000L, 2000L, 4000L)
        private const val WS_TOTAL_TIMEOUT_MS = 10 * 60 * 1000L
        private const val WS_PING_INTERVAL_SECONDS = 15L
        private const val WS_CLOSE_TASK_ALREADY_FINISHED_REASON = "Task already finished"
        private const val WS_CLOSE_POLICY_VIOLATION_CODE = 1008
    }

    /**
     * Built on first use by awaitWebSocket and then reused for every later connection from this
     * instance.
     */
    private val client by lazy { createClient() }

    private fun containsPolicyCode(text: String): Boolean {
        return text.contains(WS_CLOSE_POLICY_VIOLATION_CODE.toString())
    }

    private fun containsFinishedMessage(text: String): Boolean {
        return text.contains(WS_CLOSE_TASK_ALREADY_FINISHED_REASON, ignoreCase = true)
    }

    // A close with the "already finished" reason and the policy code means the task is done
    private fun isTaskFinishedClose(code: Int, reason: String): Boolean {
        // The reason must always contain the finished text; the policy code may come either as the
        // close code or inside the reason text.
        return containsFinishedMessage(reason) &&
            (code == WS_CLOSE_POLICY_VIOLATION_CODE || containsPolicyCode(reason))
    }
}
