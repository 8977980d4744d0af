/*
 * Uploads one local file in parts and then waits for the server to report the result of processing
 * it, passing progress and a single final success or failure to a callback. Each session first
 * asks the API for an upload number and a list of part URLs, and sends each part to its URL in
 * order with OkHttp. It then posts the collected part ETags and bodies to the complete endpoint
 * and watches a WebSocket for the status of that upload number. If the socket yields nothing in
 * time, the session polls the upload-info endpoint instead. Sessions share two lazily built
 * clients, and the `completed` and `cancelled` flags decide which callbacks still fire.
 */
package com.bralalix.newstudios.shotlab.create

import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabUploadCompleteData
import com.ns.module.common.bean.ShotlabUploadInfoData
import com.ns.module.common.bean.ShotlabUploadPartBean
import com.ns.module.common.bean.ShotlabUploadPrepareData
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.upload.core.video.ProgressRequestBody
import com.ns.module.common.upload.core.video.UploadRequestProgressListener
import com.ns.module.common.utils.HttpClientHolder
import com.dorrono.libs.basiclib.Logger2
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

class UploadManager {
    companion object {
        private const val TAG = "shotlab_ref_upload"
        /**
         * Close code the server sends when the upload must not be retried; `isNonRetryable` turns
         * it into a final failure.
         */
        private const val WS_CLOSE_POLICY_VIOLATION_CODE = 1008
        private const val WS_CLOSE_UPLOAD_ALREADY_FINISHED_REASON = "upload already finished"
        /**
         * Each entry is one socket attempt and the delay before it, so there are four attempts;
         * the first starts at once and later ones wait 1 s, 2 s and 4 s.
         */
        private val WS_RETRY_DELAYS_MS = longArrayOf(0L, 1000L, 2000L, 4000L)
        /**
         * 600,000 ms, the cap for the whole socket-and-poll wait of one `observeUploadResult` call
         * and of one reconnect job.
         */
        private const val WS_TOTAL_TIMEOUT_MS = 10 * 60 * 1000L
        private const val WS_PING_INTERVAL_SECONDS = 15L
    }

    /**
     * Builds a new session and starts it at once; the returned handle is the only way to cancel it
     * or ask it to reconnect on resume.
     */
    fun startUpload(
        params: ShotlabReferenceUploadParams,
        callback: ShotlabReferenceUploadCallback
    ): ShotlabReferenceUploadHandle {
        return UploadSession(params, callback).also { it.start() }
    }

    /**
     * Holds all state for one upload. It is an inner class so it can use the manager's shared HTTP
     * and WebSocket clients.
     */
    internal inner class UploadSession(
        internal val params: ShotlabReferenceUploadParams,
        private val callback: ShotlabReferenceUploadCallback
    ) : ShotlabReferenceUploadHandle {
        /**
         * SupervisorJob keeps one failed child from cancelling the session's other jobs.
         * Main.immediate runs callbacks on the main thread, without a redispatch when the caller
         * is already there.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        /**
         * Lazy so the name is built once; a name with a timestamp stays the same in the prepare
         * request and in every log line.
         */
        internal val fileName: String by lazy { buildFileName() }
        private var uploadJob: Job? = null
        private var wsJob: Job? = null
        /**
         * Set once by the first terminal report. After that, progress and any later success or
         * failure are dropped.
         */
        internal val completed = AtomicBoolean(false)
        internal val cancelled = AtomicBoolean(false)
        private var webSocket: WebSocket? = null
        /**
         * Null until prepare returns a non-blank number; `onResume` needs it to reconnect.
         */
        private var uploadNo: String? = null
        /**
         * Becomes true only after the complete call succeeds, so a resume never watches for
         * results of an upload whose parts are still being sent.
         */
        private var uploadReady = false

        fun start() {
            startUploadJob()
        }

        /**
         * Sets `cancelled` before cancelling the jobs, so any callback already queued on the main
         * thread sees the flag and stays silent.
         */
        override fun cancel() {
            cancelled.set(true)
            wsJob?.cancel()
            wsJob = null
            uploadJob?.cancel()
            uploadJob = null
            closeWebSocket()
        }

        /**
         * Reconnects only for a live session whose parts are all sent and whose previous watcher
         * has ended; for example, after the ten-minute wait has run out.
         */
        override fun onResume() {
            if (cancelled.get() || completed.get()) return
            val currentUploadNo = uploadNo?.takeIf { it.isNotBlank() } ?: return
            if (!uploadReady) return
            if (wsJob?.isActive == true) return
            launchReconnectJob(currentUploadNo)
        }

        /**
         * Closes any old socket and cancels an earlier upload job before launching, so only one
         * upload flow runs per session.
         */
        private fun startUploadJob() {
            closeWebSocket()
            uploadJob?.cancel()
            uploadJob = scope.launch {
                try {
                    runUploadFlow()
                } catch (error: Throwable) {
                    // Cancellation, whether from `cancel()` or from the scope, ends quietly; every
                    // other error becomes one failure report.
                    if (error is CancellationException || cancelled.get()) return@launch
                    reportFailure(error.message?.takeIf { it.isNotBlank() } ?: "上传失败")
                }
            }
        }

        private fun launchReconnectJob(uploadNo: String) {
            wsJob = scope.launch {
                try {
                    // `observeUploadResult` already turns its own total timeout into an Error
                    // result; this outer limit covers the rest of the dispatch as well.
                    withTimeout(WS_TOTAL_TIMEOUT_MS) {
                        dispatchUploadResult(uploadNo)
                    }
                } catch (timeout: TimeoutCancellationException) {
                    // the reconnect attempt simply ends when the total timeout is reached
                }
            }
        }

        private suspend fun runUploadFlow() {
            // Prepare, part upload and complete all run on the IO dispatcher. Callbacks still
            // reach the main thread through `scope.launch` in the report methods.
            withContext(Dispatchers.IO) {
                // Resets the reconnect state, so a flow that starts again cannot reuse the upload
                // number of an earlier attempt.
                uploadNo = null
                uploadReady = false
                val prepareData = requestPrepareUrl() ?: throw IOException("上传准备失败")
                val prepareUploadNo = prepareData.upload_no?.takeIf { it.isNotBlank() } ?: throw IOException("上传任务编号为空")
                uploadNo = prepareUploadNo
                logPreparedParts(prepareUploadNo, prepareData)
                val uploadedParts = prepareParts(prepareData)
                // The parts must all be uploaded before this call, because it sends their ETags;
                // `uploadReady` is set only after it returns without throwing.
                postUploadComplete(prepareUploadNo, uploadedParts)
                uploadReady = true
                dispatchUploadResult(prepareUploadNo)
            }
        }

        private suspend fun dispatchUploadResult(uploadNo: String) {
            // Maps the watcher's answer to at most one callback. Error and UnavailableResult count
            // as failures too, because by this point both socket and polling have given up.
            when (val result = observeUploadResult(uploadNo)) {
                is UploadResult.Success -> reportSuccess(result.result)
                is UploadResult.Failed -> reportFailure(result.message)
                is UploadResult.Error -> reportFailure(result.message?.takeIf { it.isNotBlank() } ?: "上传状态查询失败")
                // RunningResult reports nothing; it is returned when the session is cancelled or
                // already completed.
                UploadResult.RunningResult -> Unit
                UploadResult.UnavailableResult -> reportFailure("上传状态查询失败")
            }
        }

        /**
         * Body of the prepare request. `fileName` here is the same lazily built name that is used
         * later in the logs.
         */
        private fun buildPrepareJson(): JSONObject {
            return JSONObject()
                .put("user_id", params.userId)
                .put("file_size", params.fileSize)
                .put("file_mime_type", params.fileMimeType)
                .put("file_name", fileName)
                .put("upload_source", "")
                .put("type", "")
        }

        /**
         * Picks the first name that already has an extension: the configured name, then the local
         * file name. Otherwise it adds an extension taken from the MIME type. Example: blank
         * configured name, local name "IMG_1" and "image/png" give "IMG_1.png".
         */
        private fun buildFileName(): String {
            val configuredName = params.fileName.trim()
            if (hasExtension(configuredName)) return configuredName
            val localName = params.file.name.trim()
            if (hasExtension(localName)) return localName
            val baseName = when {
                configuredName.isNotBlank() -> configuredName
                localName.isNotBlank() -> localName
                else -> "${params.fileType.value}_${System.currentTimeMillis()}"
            }
            return baseName + fileExtension()
        }

        /**
         * Uses the first dot and needs at least two characters after it. "a.mp4" passes (dot at 1,
         * lastIndex 4). ".png" fails because the dot is at 0, and "a.b" fails (1 is not less than
         * 1).
         */
        private fun hasExtension(name: String): Boolean {
            val dotIndex = name.indexOf('.')
            return dotIndex > 0 && dotIndex < name.lastIndex - 1
        }

        private fun fileExtension(): String {
            // Checks run in order and the first substring match wins, so "audio/mpeg" gives ".mp3"
            // before the "mp4" check is reached.
            val mimeType = params.fileMimeType.lowercase(Locale.US)
            return when {
                "png" in mimeType -> ".png"
                "webp" in mimeType -> ".webp"
                "gif" in mimeType -> ".gif"
                "jpeg" in mimeType || "jpg" in mimeType -> ".jpg"
                "wav" in mimeType -> ".wav"
                "pcm" in mimeType -> ".pcm"
                "mpeg" in mimeType || "mp3" in mimeType -> ".mp3"
                "quicktime" in mimeType || "mov" in mimeType -> ".mov"
                "webm" in mimeType -> ".webm"
                "mp4" in mimeType -> ".mp4"
                // Used only when no MIME substring matched; it falls back on the declared media
                // type.
                params.fileType == MediaType2.Image -> ".jpg"
                params.fileType == MediaType2.Audio -> ".mp3"
                params.fileType == MediaType2.Video -> ".mp4"
                else -> ".file"
            }
        }

        private suspend fun requestPrepareUrl(): ShotlabUploadPrepareData? {
            // The prepare endpoint path ends in the file type value; `first()` takes only the
            // first item the request flow emits.
            return ApiRequests.create(ShotlabUploadPrepareData::class.java)
                .withPostUrl(ApiConfig.HTTP_BASE_URL + "/v2/shotlab/get_single_upload_prepare_url/${params.fileType.value}")
                .withJsonBody(buildPrepareJson())
                .asFlow()
                .first()
        }

        private suspend fun prepareParts(data: ShotlabUploadPrepareData): List<ShotlabReferenceUploadedPart> {
            // Null entries are dropped and parts are sorted by part number, with a missing number
            // sorting as 0, so upload order does not depend on the order the server returned them
            // in.
            val parts = data.upload_params
                ?.filterNotNull()
                ?.sortedWith(PartNumberComparator())
                ?: emptyList()
            if (parts.isEmpty()) {
                throw IOException("上传分片为空")
            }
            // `request_meths` wins over `request_method` when both are set; if both are blank, PUT
            // is used.
            val method = data.request_meths
                ?.takeIf { it.isNotBlank() }
                ?: data.request_method
                    ?.takeIf { it.isNotBlank() }
                ?: "PUT"
            // Prefers the real file length and falls back on the declared size when the file
            // reports 0 bytes. If both are 0, `reportProgress` emits nothing.
            val totalBytes = params.file.length().takeIf { it > 0L } ?: params.fileSize
            val uploaded = mutableListOf<ShotlabReferenceUploadedPart>()
            var currentUploadedBytes = 0L
            // Parts are uploaded one after another; each `uploadPart` suspends until its HTTP call
            // ends, and the first failure throws out of the loop.
            parts.forEach { part ->
                val uploadedPart = uploadPart(
                    method = method,
                    part = part,
                    defaultOffset = currentUploadedBytes,
                    totalBytes = totalBytes
                )
                // A part without an offset is assumed to start where the previous ones ended, the
                // same default that `uploadPart` used for it.
                val start = (part.offset ?: currentUploadedBytes).coerceAtLeast(0L)
                val length = resolvePartLength(part, start).coerceAtLeast(0L)
                // Keeps the larger of the running sum and the part's end. Example: parts at offset
                // 0 size 5 MB and offset 5 MB size 3 MB give 5 MB, then max(8, 8) = 8 MB.
                currentUploadedBytes = maxOf(currentUploadedBytes + length, start + length)
                // A whole-part figure after each part finishes, on top of the finer byte updates
                // sent while it is written.
                reportProgress(currentUploadedBytes, totalBytes)
                uploaded += uploadedPart
            }
            return uploaded
        }

        private suspend fun uploadPart(
            method: String,
            part: ShotlabUploadPartBean,
            defaultOffset: Long,
            totalBytes: Long
        ): ShotlabReferenceUploadedPart {
            // Wraps OkHttp's async call as a suspend call; exactly one callback path resumes the
            // continuation for each request.
            return suspendCancellableCoroutine { continuation ->
                val uploadUrl = part.upload_url
                    ?.takeIf { it.isNotBlank() }
                // A part with no URL fails the whole upload at once, through the exception.
                if (uploadUrl == null) {
                    continuation.resumeWithException(IOException("上传分片地址为空"))
                    return@suspendCancellableCoroutine
                }
                val offset = (part.offset ?: defaultOffset).coerceAtLeast(0L)
                // Uses the part's own size when it is positive, or else the rest of the file from
                // this offset.
                val length = resolvePartLength(part, offset)
                // The body streams only the range from offset to offset plus length of the file,
                // so each part sends its own slice.
                val requestBody = ProgressRequestBody.create(
                    params.file,
                    null,
                    offset,
                    length
                ).also { body ->
                    body.setProgressListener(object : UploadRequestProgressListener {
                        override fun onProgress(bytesWritten: Long, contentLength: Long) {
                            // The bytes written in this part are added to its offset, so progress
                            // stays monotonic across sequential parts.
                            reportProgress(offset + bytesWritten, totalBytes)
                        }
                    })
                }
                val requestBuilder = Request.Builder()
                    .url(uploadUrl)
                    .method(method.uppercase(Locale.ROOT), requestBody)
                // `header` wins over `headers` when both are present. Keys that are blank are
                // skipped and null values are sent as empty strings.
                val headers = part.header ?: part.headers
                if (!headers.isNullOrEmpty()) {
                    val builder = Headers.Builder()
                    headers.forEach { (key, value) ->
                        if (key.isNotBlank()) {
                            builder.add(key, value.orEmpty())
                        }
                    }
                    // `headers()` replaces all headers on the builder with the set that was built
                    // here.
                    requestBuilder.headers(builder.build())
                }
                // Uses the part-upload client, a copy of the shared client with no application or
                // network interceptors.
                val call = httpClient.newCall(requestBuilder.build())
                // Cancelling the coroutine, by `cancel()` or by the job, also aborts the HTTP
                // request in flight.
                continuation.invokeOnCancellation { call.cancel() }
                    call.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            continuation.resumeWithException(e)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // `use` closes the response on every path, including the early return
                            // for an error status.
                            response.use { resp ->
                                if (!resp.isSuccessful) {
                                    // Reading the error body can itself fail; that is logged and
                                    // the message is built without a body.
                                    val errorMessage = runCatching { resp.body?.string()?.trim().orEmpty() }
                                        .getOrElse { error ->
                                            Logger2.log(
                                                TAG,
                                                "part upload error body read failed part_number=${part.part_number}, upload_url=${uploadUrl}, message=${error.message}"
                                            )
                                            ""
                                        }
                                    val suffix = errorMessage.takeIf { text -> text.isNotBlank() }?.let { text -> " - $text" }.orEmpty()
                                    // The message carries the status code, reason phrase and any
                                    // body text, joined by " - ", for example "... 403 Forbidden -
                                    // <body>".
                                    continuation.resumeWithException(IOException("上传分片失败: ${resp.code} ${resp.message}$suffix"))
                                    return
                                }
                                // A missing part number becomes 1 and a missing ETag becomes an
                                // empty string; the body is kept for the complete request.
                                continuation.resume(
                                    ShotlabReferenceUploadedPart(
                                        partNumber = part.part_number ?: 1,
                                        eTag = resp.header("ETag") ?: "",
                                        body = resp.body?.string().orEmpty()
                                    )
                                )
                            }
                        }
                    })
            }
        }

        /**
         * Log only: one line per part, with the same sorting as the upload, and 0 or empty in
         * place of missing fields.
         */
        private fun logPreparedParts(uploadNo: String, data: ShotlabUploadPrepareData) {
            val parts = data.upload_params?.filterNotNull() ?: return
            parts.sortedWith(PartNumberComparator()).forEach { part ->
                Logger2.log(
                    TAG,
                    buildString {
                        append("prepare upload url")
                        append(" file_type=").append(params.fileType.value)
                        append(", file_name=").append(fileName)
                        append(", upload_no=").append(uploadNo)
                        append(", part_number=").append(part.part_number ?: 0)
                        append(", offset=").append(part.offset ?: 0L)
                        append(", size=").append(part.size ?: 0L)
                        append(", upload_url=").append(part.upload_url.orEmpty())
                    }
                )
            }
        }

        /**
         * Returns -1 when the part has no size and the offset is at or past the end of the file;
         * `prepareParts` clamps this to 0 in its own progress count.
         */
        private fun resolvePartLength(part: ShotlabUploadPartBean, offset: Long): Long {
            val explicitSize = part.size?.takeIf { it > 0L }
            if (explicitSize != null) return explicitSize
            val remaining = params.file.length() - offset
            return if (remaining > 0L) remaining else -1L
        }

        /**
         * Sends the JSON array of parts as a raw string body to the complete endpoint for this
         * upload number. A thrown error ends the flow; the returned data is not checked here.
         */
        private suspend fun postUploadComplete(uploadNo: String, uploadedParts: List<ShotlabReferenceUploadedPart>): ShotlabUploadCompleteData? {
            val request = ApiRequests.create(ShotlabUploadCompleteData::class.java)
                .withPostUrl(ApiConfig.HTTP_BASE_URL + "/v2/shotlab/upload_complete/$uploadNo")
            return request.withJsonString(toUploadedPartsJson(uploadedParts).toString()).asFlow().first()
        }

        /**
         * Opens one socket for the upload and suspends until a final result, a close or a failure.
         * The shared `isClosed` flag lets only the first of these resume the continuation.
         */
        internal suspend fun connectWebSocket(uploadNo: String): UploadResult {
            return suspendCancellableCoroutine { continuation ->
                val isClosed = AtomicBoolean(false)
                // Holds the socket so that listener callbacks and the cancellation handler can
                // close the same instance, even before `newWebSocket` has returned.
                val socketRef = Ref.ObjectRef<WebSocket?>()
                val wsUrl = buildWsUrl(uploadNo)
                socketRef.element = webSocketClient.newWebSocket(
                    Request.Builder().url(wsUrl).build(),
                    object : WebSocketListener() {
                        override fun onOpen(webSocket: WebSocket, response: Response) {
                            Logger2.log(TAG, "upload ws open, upload_no=$uploadNo")
                        }

                        override fun onMessage(webSocket: WebSocket, text: String) {
                            Logger2.log(TAG, "upload ws text=$text, upload_no=$uploadNo")
                            // Error results from unparsable messages are not RunningResult, so
                            // they also settle the connection.
                            val result = parseSocketMessage(text, uploadNo)
                            // Only a final result settles the connection. A message parsed as
                            // RunningResult, such as one for another file type or one with no
                            // status, keeps the socket open and the wait going.
                            if (result == UploadResult.RunningResult) return
                            completeConnection(continuation, isClosed, socketRef, result)
                        }

                        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                            Logger2.log(TAG, "upload ws closing code=$code, reason=$reason, upload_no=$uploadNo")
                            // Ignored if a message, failure or cancellation already settled this
                            // connection.
                            if (!isClosed.compareAndSet(false, true)) return
                            // A policy-violation code or an "already finished" reason becomes a
                            // final Failed result. Any other close becomes an exception that
                            // `observeUploadResult` catches as a failed attempt before it retries.
                            val error = if (isNonRetryable(code, reason)) {
                                UploadResult.Failed(reason.takeIf { it.isNotBlank() } ?: "上传已完成")
                            } else {
                                null
                            }
                            if (error != null) {
                                continuation.resume(error)
                            } else {
                                continuation.resumeWithException(IOException("上传状态连接关闭"))
                            }
                            closeSocketRef(socketRef)
                        }

                        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                            Logger2.log(
                                TAG,
                                "upload ws failure, upload_no=$uploadNo, code=${response?.code}, message=${response?.message}, error=${t.message}"
                            )
                            // Failures whose message chain names the finished-upload case end the
                            // wait for good instead of counting as a retryable attempt.
                            if (isNonRetryableChain(t)) {
                                if (!isClosed.compareAndSet(false, true)) return
                                continuation.resume(UploadResult.Failed("上传已完成"))
                                closeSocketRef(socketRef)
                                return
                            }
                            failConnection(continuation, isClosed, socketRef, t)
                        }
                    }
                )
                // Recorded on the session so that `closeWebSocket` from cancel or a report can
                // close the open socket.
                webSocket = socketRef.element
                // A callback may settle the connection before `socketRef` is assigned; its close
                // then found null, so the socket is closed here.
                if (isClosed.get()) closeSocketRef(socketRef)
                // On cancellation, marking the flag first stops later listener callbacks from
                // trying to resume.
                continuation.invokeOnCancellation {
                    isClosed.set(true)
                    closeSocketRef(socketRef)
                }
            }
        }

        private fun buildWsUrl(uploadNo: String): String {
            return ApiConfig.SHOTLAB_AIGC_WS_BASE_URL + "/ws/transcode_upload/$uploadNo"
        }

        /**
         * Non-retryable means close code 1008 or a reason text that `isNonRetryableMessage`
         * accepts.
         */
        internal fun isNonRetryable(code: Int, reason: String): Boolean {
            return code == WS_CLOSE_POLICY_VIOLATION_CODE || isNonRetryableMessage(reason)
        }

        /**
         * Walks the cause chain, so a wrapped exception whose inner message names the finished
         * upload is still caught.
         */
        internal fun isNonRetryableChain(error: Throwable?): Boolean {
            var current = error
            while (current != null) {
                // Messages pass through `decodeMessage` first, so escaped text in a message is
                // matched after it is unescaped.
                if (isNonRetryableMessage(current.message?.let(::decodeMessage).orEmpty())) return true
                current = current.cause
            }
            return false
        }

        internal fun isNonRetryableMessage(message: String): Boolean {
            // Matches the code as text anywhere in the message, or the finished reason without
            // regard to case.
            return "1008" in message || message.contains(WS_CLOSE_UPLOAD_ALREADY_FINISHED_REASON, ignoreCase = true)
        }

        /**
         * Closes with 1000, normal closure. The session field is cleared only if it still points
         * at this socket, so a newer socket opened by a reconnect is not lost.
         */
        internal fun closeSocketRef(socketRef: Ref.ObjectRef<WebSocket?>) {
            socketRef.element?.close(1000, null)
            if (webSocket === socketRef.element) {
                webSocket = null
            }
            socketRef.element = null
        }

        private fun closeWebSocket() {
            webSocket?.close(1000, null)
            webSocket = null
        }

        internal fun failConnection(
            continuation: CancellableContinuation<UploadResult>,
            isClosed: AtomicBoolean,
            socketRef: Ref.ObjectRef<WebSocket?>,
            error: Throwable
        ) {
            // The compare-and-set makes resume happen at most once; a cancelled continuation is
            // left alone, because its handler has already closed the socket.
            if (continuation.isCancelled || !isClosed.compareAndSet(false, true)) return
            continuation.resumeWithException(error)
            closeSocketRef(socketRef)
        }

        internal fun completeConnection(
            continuation: CancellableContinuation<UploadResult>,
            isClosed: AtomicBoolean,
            socketRef: Ref.ObjectRef<WebSocket?>,
            result: UploadResult
        ) {
            if (continuation.isCancelled || !isClosed.compareAndSet(false, true)) return
            continuation.resume(result)
            closeSocketRef(socketRef)
        }

        /**
         * Tries the socket up to four times, turns a 30-second silence into polling, and polls
         * once more after all attempts fail. The whole wait is capped at ten minutes, which yields
         * an Error result.
         */
        private suspend fun observeUploadResult(uploadNo: String): UploadResult {
            return try {
                withTimeout(WS_TOTAL_TIMEOUT_MS) {
                    WS_RETRY_DELAYS_MS.forEachIndexed { index, delayMs ->
                        if (cancelled.get() || completed.get()) return@withTimeout UploadResult.RunningResult
                        if (index > 0) {
                            Logger2.log(TAG, "upload ws retry delay ${delayMs}ms, attempt=${index + 1}/${WS_RETRY_DELAYS_MS.size}, upload_no=$uploadNo")
                            delay(delayMs)
                        }
                        Logger2.log(TAG, "upload ws connect, attempt=${index + 1}/${WS_RETRY_DELAYS_MS.size}, upload_no=$uploadNo")
                        val observed = runCatching {
                            try {
                                // Each attempt waits at most 30 s; the inner timeout is caught
                                // here as UnavailableResult and does not cancel the outer wait.
                                withTimeout(30_000L) {
                                    connectWebSocket(uploadNo)
                                }
                            } catch (timeout: TimeoutCancellationException) {
                                // no answer on the socket in time: fall back to polling
                                UploadResult.UnavailableResult
                            }
                        }.getOrElse { error ->
                            if (error is CancellationException) throw error
                            if (cancelled.get()) return@withTimeout UploadResult.RunningResult
                            Logger2.log(TAG, "upload ws observe failed, attempt=${index + 1}/${WS_RETRY_DELAYS_MS.size}, upload_no=$uploadNo, message=${error.message}")
                            // Any other error moves on to the next attempt after its delay. After
                            // the fourth one, control falls through to the final poll.
                            return@forEachIndexed
                        }
                        var stable = observed
                        // A socket that stayed silent is followed by polling, which loops until it
                        // has a final answer or fails four times in a row.
                        if (stable == UploadResult.UnavailableResult) {
                            Logger2.log(TAG, "upload ws unavailable, poll upload info, upload_no=$uploadNo")
                            stable = pollUploadResult(uploadNo)
                        }
                        Logger2.log(TAG, "upload ws stable event=$stable, upload_no=$uploadNo")
                        return@withTimeout stable
                    }
                    pollUploadResult(uploadNo)
                }
            } catch (timeout: TimeoutCancellationException) {
                Logger2.log(TAG, "upload ws total timeout, upload_no=$uploadNo")
                UploadResult.Error("上传处理超时，请稍后重试")
            }
        }

        /**
         * Polls every 2 s with no limit of its own. Success or Failed ends it at once, and four
         * Errors in a row return the last Error. Example: Error, Error, Running, Error leaves the
         * count at 1, because a running answer resets it.
         */
        private suspend fun pollUploadResult(uploadNo: String): UploadResult {
            var consecutiveFailures = 0
            while (true) {
                when (val result = queryUploadInfo(uploadNo)) {
                    is UploadResult.Success,
                    is UploadResult.Failed -> return result

                    is UploadResult.Error -> {
                        consecutiveFailures++
                        if (consecutiveFailures >= 4) return result
                    }

                    else -> consecutiveFailures = 0
                }
                delay(2_000L)
            }
        }

        internal suspend fun queryUploadInfo(uploadNo: String): UploadResult {
            return try {
                // An empty response counts as a query error, so polling keeps its failure count
                // instead of stopping.
                val data = requestUploadInfo(uploadNo) ?: throw IOException("上传状态查询结果为空")
                parseUploadInfo(data, uploadNo)
            } catch (error: CancellationException) {
                // Rethrown so that timeouts and cancellation still stop the polling loop.
                throw error
            } catch (error: Throwable) {
                Logger2.log(TAG, "upload info query failed upload_no=$uploadNo, message=${error.message}")
                UploadResult.Error(error.message?.takeIf { it.isNotBlank() } ?: "上传状态查询失败")
            }
        }

        /**
         * A message that cannot be parsed becomes an Error with its decoded message, which settles
         * the socket connection.
         */
        internal fun parseSocketMessage(text: String, uploadNo: String): UploadResult {
            return runCatching {
                val json = JsonParser().parse(text).asJsonObject
                // the status may sit at the top level or inside "data"
                parseUploadStatus(json, uploadNo)
                    ?: json.getJsonObjectField("data")?.let { parseUploadStatus(it, uploadNo) }
                    ?: UploadResult.RunningResult
            }.getOrElse { error ->
                UploadResult.Error(error.message?.let(::decodeMessage))
            }
        }

        private fun parseUploadStatus(json: JsonObject, uploadNo: String): UploadResult? {
            // Only statuses for this session's file type count; a mismatch returns null, so the
            // "data" object is tried next, then RunningResult.
            if (json.getJsonStringField("file_type")?.lowercase(Locale.ROOT) != params.fileType.value) return null
            val reason = json.getJsonStringField("reason")?.let(::decodeMessage)
            val s3Url = json.getJsonStringField("s3_url")
            return when (
                toUploadStatus(
                    normalStatus = json.getJsonStringField("check_status"),
                    async2Status = json.getJsonStringField("upload_status") ?: json.getJsonStringField("state"),
                    url = s3Url
                )
            ) {
                // `requireNotNull` throws when a success has no s3 URL. Here `runCatching` in
                // `parseSocketMessage` turns that into an Error result.
                UploadStatus.Success -> {
                    UploadResult.Success(
                        ShotlabReferenceUploadResult(
                            s3Url = requireNotNull(s3Url),
                            uploadNo = json.getJsonStringField("upload_no") ?: uploadNo,
                            previewUrl = json.getJsonStringField("preview_url") ?: json.getJsonStringField("origin_url")
                        )
                    )
                }

                // A blank or missing reason falls back on a fixed failure text.
                UploadStatus.Failed -> UploadResult.Failed(reason?.takeIf(String::isNotBlank) ?: "上传处理或审核失败")
                UploadStatus.Uploading -> UploadResult.RunningResult
            }
        }

        /**
         * Same mapping as the socket path, with a third status fallback, `status`. Blank strings
         * count as missing, which the JSON helpers already do for the socket path.
         */
        private fun parseUploadInfo(data: ShotlabUploadInfoData, uploadNo: String): UploadResult {
            val reason = data.reason?.let(::decodeMessage)
            val s3Url = data.s3_url?.takeIf(String::isNotBlank)
            return when (
                toUploadStatus(
                    normalStatus = data.check_status,
                    async2Status = data.upload_status ?: data.state ?: data.status,
                    url = s3Url
                )
            ) {
                // A success with no s3 URL throws here, and `queryUploadInfo` turns that into an
                // Error that polling counts.
                UploadStatus.Success -> {
                    UploadResult.Success(
                        ShotlabReferenceUploadResult(
                            s3Url = requireNotNull(s3Url),
                            uploadNo = data.upload_no?.takeIf(String::isNotBlank) ?: uploadNo,
                            previewUrl = data.preview_url?.takeIf(String::isNotBlank) ?: data.origin_url?.takeIf(String::isNotBlank)
                        )
                    )
                }

                UploadStatus.Failed -> UploadResult.Failed(reason?.takeIf(String::isNotBlank) ?: "上传处理或审核失败")
                UploadStatus.Uploading -> UploadResult.RunningResult
            }
        }

        /**
         * The array is sorted by part number even though parts were already uploaded in that
         * order; each entry holds the number, its ETag under "headers", and the response body.
         */
        private fun toUploadedPartsJson(uploadedParts: List<ShotlabReferenceUploadedPart>): JSONArray {
            return JSONArray().also { array ->
                uploadedParts.sortedWith(UploadResultComparator()).forEach { uploadedPart ->
                    array.put(
                        JSONObject()
                            .put("part_number", uploadedPart.partNumber)
                            .put("headers", JSONObject().put("ETag", uploadedPart.eTag))
                            .put("body", uploadedPart.body)
                    )
                }
            }
        }

        /**
         * GET request with a JSON accept header; the first emitted item is the result, and null
         * becomes a query error upstream.
         */
        private suspend fun requestUploadInfo(uploadNo: String): ShotlabUploadInfoData? {
            val requestUrl = buildUploadInfoUrl(uploadNo)
            Logger2.log(TAG, "upload info query url=$requestUrl")
            return ApiRequests.create(ShotlabUploadInfoData::class.java)
                .withGetUrl(requestUrl)
                .withHeader("accept", "application/json")
                .asFlow()
                .first()
        }

        /**
         * The compare-and-set makes success and failure mutually exclusive and one-time. The
         * socket is closed before the callback is queued, and the callback checks `cancelled`
         * again on the main thread.
         */
        internal fun reportSuccess(result: ShotlabReferenceUploadResult) {
            if (!completed.compareAndSet(false, true) || cancelled.get()) return
            Logger2.log(
                TAG,
                buildString {
                    append("upload success")
                    append(" file_type=").append(params.fileType.value)
                    append(", file_name=").append(fileName)
                    append(", local_path=").append(params.file.absolutePath)
                    append(", s3_url=").append(result.s3Url)
                    append(", preview_url=").append(result.previewUrl.orEmpty())
                    append(", upload_no=").append(result.uploadNo)
                }
            )
            closeWebSocket()
            scope.launch(Dispatchers.Main.immediate) {
                if (!cancelled.get()) callback.onSuccess(result)
            }
        }

        /**
         * Same one-time guard as `reportSuccess`. The message is passed through `decodeMessage`
         * before it reaches the callback.
         */
        internal fun reportFailure(message: String) {
            if (!completed.compareAndSet(false, true) || cancelled.get()) return
            closeWebSocket()
            scope.launch(Dispatchers.Main.immediate) {
                if (!cancelled.get()) callback.onFailure(decodeMessage(message))
            }
        }

        /**
         * Percent is clamped to 0..99, so 100 is never sent; success is reported only through
         * `onSuccess`. Example: 512 of 1024 bytes gives 50; 1024 of 1024 gives 99.
         */
        private fun reportProgress(uploadedBytes: Long, totalBytes: Long) {
            if (cancelled.get() || completed.get() || totalBytes <= 0L) return
            val progress = ((uploadedBytes.coerceAtLeast(0L) * 100L) / totalBytes).toInt().coerceIn(0, 99)
            // Each update is queued on the main thread and rechecked there, so an update queued
            // before a terminal report is dropped.
            scope.launch(Dispatchers.Main.immediate) {
                if (!cancelled.get() && !completed.get()) callback.onProgress(progress)
            }
        }

        private fun JsonObject.getJsonObjectField(name: String): JsonObject? {
            // Returns null when the field is missing or is not an object.
            return get(name)?.takeIf { it.isJsonObject }?.asJsonObject
        }

        /**
         * Returns null for a missing field, a JSON null, an array or object, or a blank string;
         * numbers and booleans come back as their text.
         */
        private fun JsonObject.getJsonStringField(name: String): String? {
            return get(name)
                ?.takeIf { it.isJsonPrimitive }
                ?.asString
                ?.takeIf(String::isNotBlank)
        }

        /**
         * `appendPath` encodes the upload number as one path segment, and the user id is added as
         * a query parameter.
         */
        private fun buildUploadInfoUrl(uploadNo: String): String {
            return Uri.parse(ApiConfig.HTTP_BASE_URL + "/v2/shotlab/get_upload_info")
                .buildUpon()
                .appendPath(uploadNo)
                .appendQueryParameter("user_id", params.userId.toString())
                .build()
                .toString()
        }

        /**
         * Wraps the message in a JSON string literal and reads it back, so escape sequences
         * written in the text become real characters; for example, a literal backslash and "n"
         * become a newline. If parsing fails, the original text is returned.
         */
        internal fun decodeMessage(message: String): String {
            if (message.isBlank()) return message
            return runCatching {
                JSONObject("""{"reason":"${escapeJson(message)}"}""").optString("reason", message)
            }.getOrDefault(message)
        }

        /**
         * Escapes quotes and control characters so they do not break the literal. Backslashes are
         * kept as they are, which lets existing escape sequences be decoded.
         */
        private fun escapeJson(value: String): String {
            return value
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t")
        }
    }

    /**
     * One uploaded part: its number, the ETag from the part response, and that response's body,
     * all sent in the complete request.
     */
    internal data class ShotlabReferenceUploadedPart(
        val partNumber: Int,
        val eTag: String,
        val body: String
    )

    /**
     * Outcomes of watching an upload. Success and Failed are final server answers. Error is a
     * failed query or parse, which polling may retry. RunningResult means no answer yet, or that
     * the session stopped. UnavailableResult means the socket was silent.
     */
    internal sealed class UploadResult {
        data class Success(val result: ShotlabReferenceUploadResult) : UploadResult()
        data class Error(val message: String? = null) : UploadResult()
        data class Failed(val message: String) : UploadResult()
        object RunningResult : UploadResult()
        object UnavailableResult : UploadResult()
    }

    /**
     * Both clients are built once per manager and shared by all of its sessions.
     */
    private val httpClient by lazy { buildHttpClient() }
    private val webSocketClient by lazy { buildWebSocketClient() }

    /**
     * A copy of the shared client with every application and network interceptor removed; it is
     * used only for part uploads to the URLs from prepare.
     */
    private fun buildHttpClient(): OkHttpClient {
        return HttpClientHolder.client
            .newBuilder()
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
            }
            .build()
    }

    /**
     * Pings every 15 s to keep the socket alive, and a read timeout of 0 means no read timeout, so
     * a long wait for status does not end the socket.
     */
    private fun buildWebSocketClient(): OkHttpClient {
        return HttpClientHolder.client
            .newBuilder()
            .pingInterval(WS_PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build()
    }

    private class PartNumberComparator : Comparator<ShotlabUploadPartBean> {
        override fun compare(leftPart: ShotlabUploadPartBean, rightPart: ShotlabUploadPartBean): Int {
            // A null part number sorts as 0, ahead of numbered parts.
            return (leftPart.part_number ?: 0).compareTo(rightPart.part_number ?: 0)
        }
    }

    private class UploadResultComparator : Comparator<ShotlabReferenceUploadedPart> {
        override fun compare(left: ShotlabReferenceUploadedPart, right: ShotlabReferenceUploadedPart): Int {
            // Orders parts by number for the complete request.
            return left.partNumber.compareTo(right.partNumber)
        }
    }
}
