/*
 * Uploads a user-picked file or a cover image to a cloud space. startUpload creates an UploadTask
 * and runs performUpload on a pooled thread. performUpload copies the content into app storage
 * while hashing it, saves session state through onSession, then hands an UploadTransport to the
 * upload engine, which calls initialize, partUrl, put and complete. UploadTask holds the state the
 * worker and main threads share: a lifecycle flag, the last progress on a 0–1000 scale, the
 * in-flight HTTP calls and a one-shot result callback that is posted to the main thread. Signed
 * requests carry an encrypted JSON signature from buildSignedQuery, and UploadNotification mirrors
 * progress and the end state.
 */
package com.bralalix.newstudios.dndshare

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ns.module.common.bean.DndShareCustomCoverToken
import com.ns.module.common.bean.DndShareUploadPart
import com.ns.module.common.bean.DndShareUploadResult
import com.ns.module.common.bean.DndShareUploadToken
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.bralalix.newstudios.R
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A singleton, so the executor, HTTP client and notification id counter are shared by every upload
 * in the process.
 */
internal object DndShareUploader {
    private const val SIGN_KEY = "YOUR_SIGN_KEY"
    private const val CHANNEL_ID = "dnd_share_upload"
    /**
     * Lifecycle values: a task leaves ACTIVE through compareAndSet only once, so whichever of
     * complete, fail or cancel runs first decides the outcome.
     */
    private const val STATE_ACTIVE = 0
    private const val STATE_FINISHED = 1
    private const val STATE_CANCELLED = 2
    /**
     * Progress runs from 0 to 1000: copying fills 0–100, transfer fills 100–950, finalizing sits
     * at 980 and completion is 1000.
     */
    private const val PREPARE_PROGRESS_END = 100
    private const val TRANSFER_PROGRESS_START = 100
    private const val TRANSFER_PROGRESS_END = 950
    private const val FINALIZE_PROGRESS = 980
    /**
     * A cached pool, so each upload or cleanup runs on an idle thread or on a newly created one.
     */
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    /**
     * The client does not retry on connection failure, and the 180-second call timeout caps each
     * whole request, including the body write.
     */
    private val uploadClient: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .callTimeout(180, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()

    private val binaryType = "application/octet-stream".toMediaType()
    /**
     * Each UploadNotification increments this before using it, so the first notification id is
     * 14001.
     */
    private val notificationIds = java.util.concurrent.atomic.AtomicInteger(14_000)

    /**
     * Thrown by ensureActive; performUpload reports no failure for it once the task state is
     * cancelled.
     */
    private class UploadCancelledException : IOException("已取消上传")

    private data class UploadResult(val success: Boolean, val message: String)

    private data class FileMetadata(val name: String, val size: Long)

    /**
     * Per-upload handle returned to the caller; the worker thread reports into it and the caller
     * may cancel it or reattach callbacks.
     */
    class UploadTask(
        val onSession: (session: String, status: String) -> Unit
    ) {
        private val state = AtomicInteger(STATE_ACTIVE)
        // -1 means nothing has been reported yet; the progress getter shows that as 0.
        private val lastProgress = AtomicInteger(-1)
        // A copy-on-write set lets cancelAllCalls iterate while worker threads add and remove
        // calls.
        private val calls = CopyOnWriteArraySet<Call>()
        // Kept apart from state: cancelAllCalls sets it without changing the lifecycle, so
        // ensureActive starts throwing while failUpload can still record a failure.
        private val cancelled = AtomicBoolean(false)
        // Extra hook run at the end of ensureActive; whatever it throws reaches the running step.
        var checkActive: () -> Unit = {}
        private val notification = AtomicReference<UploadNotification?>(null)
        private val progressListener = AtomicReference<((Int) -> Unit)?>(null)
        private val resultListener = AtomicReference<((Boolean, String) -> Unit)?>(null)
        private val result = AtomicReference<UploadResult?>(null)

        val isCancelled: Boolean get() = state.get() == STATE_CANCELLED
        val progress: Int get() = lastProgress.get().coerceAtLeast(0)

        // A call registered after cancellation is cancelled at once, which covers a call created
        // while cancelAllCalls was already iterating.
        fun trackCall(call: Call) {
            calls.add(call)
            if (isCancelled || cancelled.get()) call.cancel()
        }

        fun untrackCall(call: Call) {
            calls.remove(call)
        }

        // A notification attached after cancellation is switched straight to its cancelled look.
        fun attachNotification(value: UploadNotification) {
            notification.set(value)
            if (isCancelled) value.cancel()
        }

        // Has no effect unless the task is still active; it aborts tracked calls, marks the
        // notification and stores the result only if none is stored yet.
        fun cancelUpload() {
            if (!state.compareAndSet(STATE_ACTIVE, STATE_CANCELLED)) return
            cancelAllCalls()
            notification.get()?.cancel()
            result.compareAndSet(null, UploadResult(false, "已取消上传"))
            dispatchResult()
        }

        // Called between steps and buffers; throws on a cancelled task, a cancelAllCalls request
        // or an interrupted thread, then runs the external hook.
        internal fun ensureActive() {
            if (isCancelled || cancelled.get() || Thread.currentThread().isInterrupted) {
                throw UploadCancelledException()
            }
            checkActive()
        }

        // Like completeUpload, this does nothing after the task has already finished or been
        // cancelled.
        fun failUpload(message: String) {
            if (!state.compareAndSet(STATE_ACTIVE, STATE_FINISHED)) return
            notification.get()?.fail()
            result.compareAndSet(null, UploadResult(false, message))
            dispatchResult()
        }

        fun completeUpload() {
            if (!state.compareAndSet(STATE_ACTIVE, STATE_FINISHED)) return
            notification.get()?.complete()
            result.compareAndSet(null, UploadResult(true, "上传完成"))
            dispatchResult()
        }

        // After this, a result posted later finds no listener and is dropped.
        fun clearCallbacks() {
            progressListener.set(null)
            resultListener.set(null)
        }

        fun clearCalls() {
            calls.clear()
        }

        // The result itself is read on the main thread inside deliverResult.
        private fun dispatchResult() {
            if (result.get() == null) return
            mainHandler.post { deliverResult() }
        }

        private fun deliverResult() {
            val value = result.get() ?: return
            // getAndSet(null) means the result reaches a listener at most once, even when several
            // dispatches are queued.
            val listener = resultListener.getAndSet(null) ?: return
            listener(value.success, value.message)
        }

        // Replays the last progress and any stored result, so a caller can attach new callbacks to
        // a task that is already running or done.
        fun setCallbacks(onProgress: (Int) -> Unit, callback: (Boolean, String) -> Unit) {
            progressListener.set(onProgress)
            resultListener.set(callback)
            val value = lastProgress.get()
            if (value >= 0) {
                mainHandler.post { deliverProgress(value) }
            }
            dispatchResult()
        }

        // Updates are ignored once the task is no longer active. The notification is updated on
        // the calling thread each time, but the listener is posted only when the value changes, so
        // reporting 525 twice posts once.
        fun reportProgress(progress: Int, phase: String) {
            if (state.get() != STATE_ACTIVE) return
            val clamped = progress.coerceIn(0, 1000)
            val previous = lastProgress.getAndSet(clamped)
            notification.get()?.updateProgress(clamped, phase)
            if (previous != clamped) {
                mainHandler.post { deliverProgressIfIdle(clamped) }
            }
        }

        private fun deliverProgress(progress: Int) {
            progressListener.get()?.invoke(progress)
        }

        // Rechecks state on the main thread, so progress queued before the task finished is not
        // delivered afterwards.
        private fun deliverProgressIfIdle(progress: Int) {
            if (state.get() == STATE_ACTIVE) {
                progressListener.get()?.invoke(progress)
            }
        }

        // The flag is set before iterating so trackCall also cancels calls that are added during
        // or after this loop.
        fun cancelAllCalls() {
            cancelled.set(true)
            val iterator = calls.iterator()
            while (iterator.hasNext()) {
                iterator.next().cancel()
            }
        }
    }

    /**
     * Copies the chosen image to a temp file and validates it. Images that are not 16:9 are
     * cropped to 16:9 and saved as JPEG. The flow then fetches an upload token, PUTs the file to
     * the token's URL and returns the token. The temp file is deleted on every path.
     */
    fun createCoverToken(
        context: Context,
        uri: Uri,
        owner: String,
        categoryId: String?,
        targetPath: String,
        checkActive: () -> Unit
    ): DndShareCustomCoverToken {
        // Kept in the cache directory and removed in the finally block below.
        val temp = File.createTempFile("dnd_thumb_", ".image", context.cacheDir)
        try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(temp).use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    // checkActive runs before every read. The size is checked after each write, so
                    // copying stops as soon as the file passes 10,485,760 bytes.
                    while (true) {
                        checkActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        if (temp.length() > 10_485_760L) throw IOException("封面图片不能超过 10 MB")
                    }
                }
            } ?: throw IOException("无法读取封面图片")
            // Decodes only the header to read mime type and dimensions without loading pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(temp.absolutePath, bounds)
            CoverHelper.validateCover(bounds.outMimeType, temp.length(), bounds.outWidth, bounds.outHeight)
            // Covers that are not 16:9 are center-cropped and re-encoded as JPEG
            if (bounds.outWidth.toLong() * 9L != bounds.outHeight.toLong() * 16L) {
                val source = BitmapFactory.decodeFile(temp.absolutePath)
                    ?: throw IOException("无法读取封面图片")
                // For a 1000×1000 image, band = min(62, 111) = 62, so the crop is 992×558 taken at
                // offset (4, 221).
                val band = minOf(source.width / 16, source.height / 9)
                val width = band * 16
                val height = band * 9
                val crop = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
                try {
                    FileOutputStream(temp).use { output ->
                        if (!crop.compress(Bitmap.CompressFormat.JPEG, 95, output)) throw IOException("封面处理失败")
                    }
                } finally {
                    // createBitmap can return the source itself when the crop covers the whole
                    // bitmap, so the same object is not recycled twice.
                    if (crop !== source) crop.recycle()
                    source.recycle()
                }
                // Reading the header again makes the bounds hold the JPEG mime type and the
                // cropped dimensions for the second validation.
                BitmapFactory.decodeFile(temp.absolutePath, bounds)
            }
            CoverHelper.validateCover(bounds.outMimeType, temp.length(), bounds.outWidth, bounds.outHeight, true)
            val extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(bounds.outMimeType ?: throw IOException("无法识别图片格式"))
                ?: throw IOException("不支持此图片格式")
            // The token request sends the file name with the image's extension, a signature bound
            // to the owner and the category as the bucket.
            val token: DndShareCustomCoverToken = DndShareApi.upload(
                "$targetPath/token",
                {
                    mapOf(
                        "filename" to "cover.$extension",
                        "signature" to buildSignedQuery("cover.$extension", null, null, owner),
                        "bucket" to categoryId
                    )
                },
                DndShareCustomCoverToken::class.java,
                owner,
                checkActive
            )
            // The key, upload URL and bucket must all be non-blank before any bytes are sent.
            token.key?.takeIf { it.isNotBlank() } ?: throw IOException("封面上传凭证缺少 key")
            val uploadToken = token.token?.takeIf { it.isNotBlank() } ?: throw IOException("封面上传凭证缺少地址")
            token.bucket?.takeIf { it.isNotBlank() } ?: throw IOException("封面上传凭证缺少存储桶")
            checkActive()
            // outMimeType is non-null here, because the extension lookup above throws otherwise.
            val body = FileRequestBody(bounds.outMimeType!!, temp, checkActive)
            val request = Request.Builder().url(uploadToken).put(body).build()
            // This PUT is not tracked by any UploadTask; only checkActive inside the body can stop
            // it between buffers.
            uploadClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("封面上传失败 HTTP ${response.code}")
            }
            checkActive()
            return token
        } finally {
            temp.delete()
        }
    }

    /**
     * Aborts a server-side upload described by a saved session JSON. A missing fileId throws, so
     * the caller keeps the cleanup record and can retry later.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun cleanupUpload(session: String, owner: String) {
        val root = gson.fromJson(session, JsonObject::class.java)
        val filename = root.getStringField("name") ?: throw IOException("上传清理参数缺失")
        val uploadId = root.getStringField("fileId")?.takeIf { it.isNotBlank() }
            ?: throw IOException("上传初始化结果待确认，保留清理记录")
        // The engine receives an account check and the abort request; the abort counts as failed
        // unless the server reports success.
        DndShareUploadEngine.cleanupEngine().runCleanup(
            { verifyAccount(owner) },
            {
                val result: DndShareUploadResult = DndShareApi.upload(
                    "uploader/abort",
                    {
                        mapOf(
                            "signature" to buildSignedQuery(filename, uploadId, null, owner),
                            "uploadId" to root.getStringField("uploadId"),
                            "spaceId" to root.getStringField("spaceId"),
                            "fileId" to uploadId
                        )
                    },
                    object : TypeToken<DndShareUploadResult>() {}.type,
                    owner,
                    { verifyAccount(owner) }
                )
                if (!result.success) throw IOException("清理上传任务失败")
            }
        )
    }

    private fun verifyAccount(accountId: String) {
        if (!DndShareSession.isCurrentAccount(accountId)) throw IOException("账号已切换，请使用原账号继续上传")
    }

    /**
     * Returns at once; setCallbacks runs before the worker is submitted, so no early progress or
     * result is missed.
     */
    fun startUpload(
        context: Context,
        uri: Uri,
        spaceId: String,
        folderId: String,
        session: MultipartUploadSession,
        onProgress: (Int) -> Unit,
        callback: (Boolean, String) -> Unit,
        displayName: String,
        checkActive: () -> Unit,
        onPrepared: (Long) -> Unit,
        onSession: (String, String) -> Unit,
        onSettled: () -> Unit
    ): UploadTask {
        val task = UploadTask(onSession)
        task.checkActive = checkActive
        task.setCallbacks(onProgress, callback)
        executor.submit { uploadInBackground(context, uri, spaceId, folderId, session, task, displayName, onPrepared, onSettled) }
        return task
    }

    /**
     * The finally block clears tracked calls and runs onSettled on every path, including failure
     * and cancellation.
     */
    private fun uploadInBackground(
        context: Context,
        uri: Uri,
        spaceId: String,
        folderId: String,
        session: MultipartUploadSession,
        task: UploadTask,
        displayName: String,
        onPrepared: (Long) -> Unit,
        onSettled: () -> Unit
    ) {
        try {
            performUpload(context.applicationContext, uri, spaceId, folderId, session, task, displayName, onPrepared)
        } finally {
            task.clearCalls()
            onSettled()
        }
    }

    private fun performUpload(
        context: Context,
        uri: Uri,
        spaceId: String,
        folderId: String,
        session: MultipartUploadSession,
        task: UploadTask,
        displayName: String,
        onPrepared: (Long) -> Unit
    ) {
        // Any throwable ends in failUpload unless the task was cancelled, which has already stored
        // its own result.
        try {
            task.ensureActive()
            session.objectKey = displayName
            session.uploadId = spaceId
            session.uploadHost = folderId
            task.attachNotification(UploadNotification(context, displayName))
            // A session that already has a local copy reuses it when an upload resumes.
            if (session.sourceFile == null) {
                copyToLocal(context, uri, session, task, displayName)
            }
            val file = session.sourceFile ?: throw IOException("上传文件缺失")
            // copyToLocal stores the copy's length in uploadedBytes, so a missing or resized copy
            // means the saved session no longer matches the file.
            if (!file.isFile || file.length() != session.uploadedBytes) {
                throw IOException("上传文件副本已失效，请删除任务后重新选择")
            }
            onPrepared(session.uploadedBytes)
            task.reportProgress(calculateProgress(session), "正在上传")
            // The engine may call save from its own threads, so the lock keeps session encoding
            // and the onSession call in one order.
            val lock = Any()
            val save = {
                synchronized(lock) {
                    val status = DndShareSessionCodec.encodeSession(session)
                    task.onSession(status, session.uploadPath)
                }
                Unit
            }
            // Persists the session once before any network work, so a restart can resume it.
            save()
            val transport = UploadTransport(session, task, save, displayName, folderId, spaceId, file)

            // The engine's callback passes bytes uploaded so far; uploadedBytes acts as the total
            // here.
            DndShareUploadEngine.uploadEngine().upload(session, transport, task::ensureActive, save) { uploaded ->
                reportTransferProgress(task, uploaded, session.uploadedBytes)
            }
            task.reportProgress(1000, "上传完成")
            task.completeUpload()
        } catch (e: Throwable) {
            if (!task.isCancelled) task.failUpload(e.message ?: "上传失败")
        } finally {
            // Runs after success, failure or cancellation alike.
            session.clearPendingAndCount()
        }
    }

    /**
     * 50 of 100 bytes maps to 100 + 0.5 × 850 = 525; zero or negative totals report nothing.
     */
    private fun reportTransferProgress(task: UploadTask, uploaded: Long, total: Long) {
        if (total <= 0L) return
        task.reportProgress(
            (TRANSFER_PROGRESS_START + (uploaded.toDouble() / total * (TRANSFER_PROGRESS_END - TRANSFER_PROGRESS_START)).toInt())
                .coerceAtMost(TRANSFER_PROGRESS_END),
            "正在上传"
        )
    }

    /**
     * Copies the content into filesDir under the session's normalized task id, hashing it with
     * SHA-256. The source file is recorded in the session only after the copy is flushed.
     */
    private fun copyToLocal(
        context: Context,
        uri: Uri,
        session: MultipartUploadSession,
        task: UploadTask,
        displayName: String
    ) {
        val root = File(context.filesDir, "dnd_transfer/${session.normalizedTaskId()}")
        if (!root.isDirectory && !root.mkdirs()) throw IOException("无法创建上传文件目录")
        val target = File(root, "upload")
        try {
            // File URIs take their size from the file itself and use displayName; other URIs ask
            // the content resolver.
            val metadata = if (uri.scheme == "file") {
                FileMetadata(displayName, File(uri.path!!).length())
            } else {
                queryFileMetadata(context, uri)
            }
            task.reportProgress(0, "正在准备")
            val hash = context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { output ->
                    val digest = FileChunker.copyAndHashSha256(
                        input, output,
                        { task.ensureActive() }
                    ) { copied ->
                        if (metadata.size > 0) {
                            // With a size of 120 MB and 30 MB copied, this reports 25; an unknown
                            // size (-1) skips preparation progress.
                            task.reportProgress(((copied.toDouble() / metadata.size * PREPARE_PROGRESS_END).toInt()).coerceAtMost(PREPARE_PROGRESS_END), "正在准备")
                        }
                    }
                    // Flushes the copy to disk before the session records it as the source.
                    output.fd.sync()
                    digest
                }
            } ?: throw IOException("无法读取所选文件")
            session.contentHash = hash
            session.uploadedBytes = target.length()
            // Set last, so the catch below only deletes a partial copy that was never recorded.
            session.sourceFile = target
        } catch (e: Throwable) {
            if (session.sourceFile == null) target.delete()
            throw e
        }
    }

    /**
     * Returns size -1 when the provider gives no row, no SIZE column or a null size; the name then
     * falls back to the URI's last path segment.
     */
    private fun queryFileMetadata(context: Context, uri: Uri): FileMetadata {
        return context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                val name = if (nameIndex >= 0) cursor.getString(nameIndex) ?: "" else ""
                val size = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else -1L
                FileMetadata(name, size)
            } else {
                FileMetadata(uri.lastPathSegment ?: "", -1L)
            }
        } ?: FileMetadata(uri.lastPathSegment ?: "", -1L)
    }

    /**
     * Rebuilds progress from a saved session. With 40 MB of 80 MB uploaded this gives 100 + 0.5 ×
     * 850 = 525; the "completing" and "completed" paths map to 980 and 1000.
     */
    fun calculateProgress(session: MultipartUploadSession): Int = when {
        session.uploadPath == "completed" -> 1000
        session.uploadPath == "completing" -> FINALIZE_PROGRESS
        session.sourceFile == null -> 0
        session.uploadedBytes == 0L -> TRANSFER_PROGRESS_START
        else -> TRANSFER_PROGRESS_START + (
            session.computeUploadedTotal().toDouble() /
                session.uploadedBytes * (TRANSFER_PROGRESS_END - TRANSFER_PROGRESS_START)
        ).toInt()
    }

    /**
     * The linked map keeps key order in the JSON, and the current timestamp makes each signature
     * differ. fileId and sha256 are added only when non-blank.
     */
    private fun buildSignedQuery(name: String, id: String?, hash: String?, accountId: String): String {
        val data = linkedMapOf<String, Any?>(
            "filename" to name,
            "timestamp" to System.currentTimeMillis(),
            "platform" to "mobile",
            "userId" to accountId
        )
        if (!id.isNullOrBlank()) data["fileId"] = id
        if (!hash.isNullOrBlank()) data["sha256"] = hash
        return encryptPayload(gson.toJson(data))
    }

    /**
     * Reified so the TypeToken keeps the real response type. The account check always runs; only
     * cancelable requests also check ensureActive and have their calls tracked, so cancelAllCalls
     * does not abort initialize or complete.
     */
    private inline fun <reified T> uploadRequest(
        session: MultipartUploadSession,
        task: UploadTask,
        path: String,
        cancelable: Boolean,
        noinline params: () -> Unit,
        noinline body: () -> Map<String, Any?>
    ): T {
        val type = object : TypeToken<T>() {}.type
        return DndShareApi.upload(path, body, type, session.accountId, { verifyAccount(session.accountId); if (cancelable) task.ensureActive() }, { if (cancelable) task.trackCall(it) }, { if (cancelable) task.untrackCall(it) }, params)
    }

    private class UploadTransport(
        private val session: MultipartUploadSession,
        private val task: UploadTask,
        private val persist: () -> Unit,
        private val nameArg: String,
        private val parentArg: String,
        private val spaceArg: String,
        private val fileArg: File
    ) : DndShareUploadEngine.Transport {
        /**
         * Large files start a multipart upload; others request a single-upload token.
         */
        override fun initialize(): DndShareUploadToken {
            val currentPath = if (session.isLargeFile) "uploader/init/multipart" else "uploader/token/mp-private"
            var requestStarted = false
            try {
                return uploadRequest(
                    session, task, currentPath, false,
                    { requestStarted = true },
                    { mapOf("filename" to nameArg, "fsize" to session.uploadedBytes, "folderId" to parentArg, "spaceId" to spaceArg, "signature" to buildSignedQuery(nameArg, null, session.contentHash, session.accountId)) }
                )
            } catch (error: Exception) {
                // The stored path is cleared and persisted when the request was never sent or got
                // a 4xx reply; other errors keep the stored path.
                if (!requestStarted || (error is DndShareApi.DndShareApiException && error.code in 400..499)) {
                    session.uploadPath = ""
                    persist()
                }
                throw error
            }
        }

        /**
         * Each part gets its own signed URL; a token without a URL gives an empty string.
         */
        override fun partUrl(partNumber: Int): String {
            val token = uploadRequest<DndShareUploadToken>(
                session, task, "uploader/token/multipart", true, {},
                { mapOf("signature" to buildSignedQuery(nameArg, null, null, session.accountId), "filename" to nameArg, "uploadId" to session.uploadToken!!.uploadId, "partNumber" to partNumber, "fsize" to session.uploadedBytes, "spaceId" to spaceArg, "folderId" to parentArg, "key" to session.uploadToken!!.key) }
            )
            return token.token.orEmpty()
        }

        /**
         * Part 3 of a large file starts at 2 × 8,388,608 = 16,777,216 bytes; small files are sent
         * whole from offset 0.
         */
        override fun put(url: String, partNumber: Int, onRead: (Long) -> Unit): String {
            // Large files are sent in 8 MiB parts read from the local copy
            val offset = if (session.isLargeFile) (partNumber - 1).toLong() * 8_388_608L else 0L
            return putToUrl(
                url,
                ProgressRequestBody(fileArg, offset, session.partSize(partNumber), task, onRead),
                task
            )
        }

        /**
         * The server must report success and return the same fileId as the upload token, or the
         * upload is treated as unconfirmed.
         */
        override fun complete(parts: List<DndShareUploadPart>) {
            task.reportProgress(FINALIZE_PROGRESS, "正在完成")
            val currentPath = if (session.isLargeFile) "uploader/complete" else "uploader/mp-complete"
            val result = uploadRequest<DndShareUploadResult>(
                session, task, currentPath, false, {},
                { mapOf("signature" to buildSignedQuery(nameArg, session.uploadToken!!.fileId, null, session.accountId), "filename" to nameArg, "fileId" to session.uploadToken!!.fileId, "fsize" to session.uploadedBytes, "spaceId" to spaceArg, "key" to session.uploadToken!!.key, "uploadId" to session.uploadToken!!.uploadId, "parts" to parts) }
            )
            if (!result.success || result.fileSystem?.id != session.uploadToken!!.fileId) {
                throw IOException("上传完成结果未确认，请重试")
            }
        }

        /**
         * Used by the engine to abort the parts in flight; the task's lifecycle state is
         * unchanged.
         */
        override fun cancelTransfers() {
            task.cancelAllCalls()
        }
    }

    /**
     * Tracked while it runs so cancellation aborts it; returns the ETag header, or an empty string
     * if the header is absent.
     */
    private fun putToUrl(url: String, body: RequestBody, task: UploadTask): String {
        task.ensureActive()
        val request = Request.Builder().url(url).put(body).build()
        val call = uploadClient.newCall(request)
        task.trackCall(call)
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("上传失败 HTTP ${response.code}")
                return response.header("ETag").orEmpty()
            }
        } finally {
            task.untrackCall(call)
        }
    }

    // OpenSSL-compatible salted AES: key and IV are derived from the sign key and salt with MD5
    private fun encryptPayload(raw: String): String {
        // A fresh 8-byte salt per call means the same payload encrypts differently each time.
        val salt = ByteArray(8).also(SecureRandom()::nextBytes)
        val derived = ByteArray(48)
        var previous = ByteArray(0)
        var offset = 0
        // Three rounds of 16-byte digests fill 48 bytes; each round hashes the previous digest,
        // the key and the salt.
        while (offset < derived.size) {
            val block = MessageDigest.getInstance("MD5").run {
                update(previous)
                update(SIGN_KEY.toByteArray(Charsets.UTF_8))
                update(salt)
                digest()
            }
            val length = minOf(block.size, derived.size - offset)
            System.arraycopy(block, 0, derived, offset, length)
            previous = block
            offset += length
        }
        // The first 32 derived bytes form the AES-256 key and the last 16 the CBC IV.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(derived.copyOfRange(0, 32), "AES"),
                IvParameterSpec(derived.copyOfRange(32, derived.size))
            )
        }
        val encrypted = cipher.doFinal(raw.toByteArray(Charsets.UTF_8))
        val prefix = "Salted__".toByteArray(Charsets.UTF_8)
        // The output is the eight-byte "Salted__" marker, the salt and the ciphertext,
        // Base64-encoded without line breaks.
        return Base64.encodeToString(prefix + salt + encrypted, Base64.NO_WRAP)
    }

    /**
     * A missing field or a JSON null gives null instead of throwing.
     */
    private fun JsonObject.getStringField(name: String): String? = this[name]?.takeUnless { it.isJsonNull }?.asString

    /**
     * Streams one part of the local copy and reports the bytes written so far for that part.
     */
    private class ProgressRequestBody(
        private val file: File,
        private val offset: Long,
        private val size: Long,
        private val task: UploadTask,
        private val progress: (Long) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType = binaryType
        override fun contentLength(): Long = size
        override fun writeTo(sink: BufferedSink) {
            var written = 0L
            // Reporting 0 first resets the count if the body is written again.
            progress(0L)
            FileChunker.readFileRange(file, offset, size, { task.ensureActive() }) { buffer, read ->
                sink.write(buffer, 0, read.toInt())
                written += read
                progress(written)
            }
        }
    }

    /**
     * Streams a whole file, running the operation before each buffer so cancellation stops the
     * write between reads.
     */
    private class FileRequestBody(
        private val mediaTypeName: String,
        private val file: File,
        private val operation: () -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType = mediaTypeName.toMediaType()
        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            file.inputStream().use { input ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    operation()
                    val read = input.read(buffer)
                    if (read < 0) break
                    sink.write(buffer, 0, read)
                }
            }
        }
    }

    /**
     * System notification for one upload; after it reaches a finished state, later updates are
     * ignored.
     */
    class UploadNotification(context: Context, fileName: String) {
        private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        /**
         * Each instance takes its own id, so parallel uploads show separate notifications.
         */
        private val id = notificationIds.incrementAndGet()
        private val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.jpush_notification_icon)
            .setContentTitle(fileName)
            .setContentText("正在准备 0%")
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setProgress(100, 0, false)
        private var lastStatus = ""
        private var finished = false

        /**
         * Channels exist only from Android O onward; creating an existing channel again is
         * allowed.
         */
        init {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "云盘上传", NotificationManager.IMPORTANCE_LOW))
            }
            show()
        }

        @Synchronized
        fun updateProgress(progress: Int, phase: String) {
            if (finished) return
            // Progress is on a 0–1000 scale, so 525 shows as 52%.
            val percent = progress / 10
            val status = "$phase $percent%"
            // Skips reposting when the text would not change, which limits notify calls to about
            // one per percent per phase.
            if (status == lastStatus) return
            lastStatus = status
            builder.setContentText(status).setProgress(100, percent, false)
            show()
        }

        @Synchronized
        fun complete() {
            if (finished) return
            finished = true
            builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false).setContentText("上传完成")
            show()
        }

        @Synchronized
        fun fail() {
            if (finished) return
            finished = true
            builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false).setContentText("上传失败")
            show()
        }

        @Synchronized
        fun cancel() {
            if (finished) return
            finished = true
            builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false).setContentText("上传已取消")
            show()
        }

        /**
         * Errors from building or posting the notification are swallowed, so they never interrupt
         * the upload.
         */
        private fun show() {
            runCatching {
                val notification = builder.build()
                manager.notify(id, notification)
                PushAutoTrackHelper.onNotify(manager, id, notification)
            }
        }
    }
}
