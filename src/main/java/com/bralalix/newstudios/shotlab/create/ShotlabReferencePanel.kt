/*
 * Manages a page's reference media: files chosen in the system picker are copied into the cache
 * directory, have their size or duration read, are checked against the selected SKU's limits, and
 * are then uploaded. The path runs onActivityResult, then loadReference off the main thread, then
 * checkAdditionFor, then the references list, then retryItemUpload, and finally the
 * UploadProgressListener callbacks. Each step ends by calling refreshFromStatic and onChanged. A
 * generation counter, raised by clearReferences, and a per-item attempt count let late coroutines
 * and upload callbacks find out they are stale and do nothing. fillRequestBody turns finished
 * uploads into request URL arrays, and bindTaskDetail restores already-uploaded references from a
 * task.
 */
package com.bralalix.newstudios.shotlab.create

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.bean.ShotlabSkuBean
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.ShotlabImageAddItem
import com.ns.module.common.views.UploadStatus
import com.bralalix.newstudios.shotlab.FloatFormatter
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import com.ns.module.common.views.ShotlabImageAddView
import com.bralalix.newstudios.shotlab.audio.AudioWaveRepository
import java.io.File
import java.net.URLConnection
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShotlabReferencePanel(
    private val container: LinearLayout,
    private val videoEnabled: Boolean,
    private val onChanged: () -> Unit,
    private val notifier: (String) -> Unit
) {
    /**
     * Shared with retryItemUpload, removeReference and clearReferences, which cancel an item's
     * upload through the handle stored under its itemId.
     */
    private val references = shotlabReferenceItems
    private val uploadHandles = shotlabReferenceUploadHandles
    /**
     * Counts picked files still being read; each is counted before its coroutine starts and
     * counted down in runCounted. It also limits the add tile.
     */
    private var pendingCount = shotlabReferencePendingCount
    /**
     * Stamped onto coroutines and upload listeners when they start; any mismatch with this value
     * later means the references were cleared in between.
     */
    private var generation = shotlabReferenceGeneration
    /**
     * Stays null for panels built with the primary constructor; picking files, reading results and
     * loading durations then do nothing.
     */
    private var host: Fragment? = null
    private var sku: ShotlabSkuBean? = null
    private var audioOnly = false
    /**
     * Frames or other references owned by the page, counted against this panel's SKU limits as
     * images.
     */
    private var otherReferenceCount: () -> Int = { 0 }
    private var hasOtherReferences: () -> Boolean = { false }
    private var resolution: () -> String? = { null }
    /**
     * Reset whenever the tile row is rebuilt, so the click listeners are attached once to each new
     * add view.
     */
    private var addViewBound = false

    /**
     * A page's panel. The image panel (video page) also takes videos; the audio panel takes audio
     * only and counts the page's other references (frames) against the SKU's limits.
     */
    constructor(
        fragment: Fragment,
        section: LinearLayout,
        showToast: (String) -> Unit,
        onReferenceChanged: () -> Unit,
        isImagePanel: Boolean = false,
        isAudioPanel: Boolean = false,
        otherReferenceCount: () -> Int = { 0 },
        hasOtherReferences: () -> Boolean = { false },
        resolution: () -> String? = { null }
    ) : this(section, isImagePanel, onReferenceChanged, showToast) {
        // isImagePanel was passed on as videoEnabled, so only image panels accept video files.
        host = fragment
        audioOnly = isAudioPanel
        this.otherReferenceCount = otherReferenceCount
        this.hasOtherReferences = hasOtherReferences
        this.resolution = resolution
    }

    /** A SKU that takes references shows the panel; null hides it and drops every reference. */
    fun updateSku(sku: ShotlabSkuBean?) {
        this.sku = sku
        if (sku == null) clearReferences()
        container.visibility = if (sku != null) View.VISIBLE else View.GONE
        // Redraws even when hidden, so the add tile reflects the new SKU's max_num.
        refreshFromStatic()
    }

    fun hasAnyReference(): Boolean = references.isNotEmpty()

    fun hasVideoReference(): Boolean = references.any { it.kind == "video" }

    fun getReferenceCount(): Int = references.size

    fun countNonAudioReferences(): Int = references.count { it.kind != "audio" }

    fun validateBeforeGenerate(): Boolean = validateAll()

    fun applyTaskDetail(bean: ShotlabTaskDetailBean) = bindTaskDetail(bean)

    /** Draws the panel again from its references. */
    fun reset() = refreshFromStatic()

    /**
     * An item with neither an error nor an s3Url is still uploading, so it counts as pending just
     * like a file that is still being read.
     */
    fun hasPendingUpload(): Boolean = pendingCount > 0 || references.any { it.error == null && it.s3Url == null }

    /** True when nothing is being read or uploaded and no upload failed. */
    fun isUploadComplete(): Boolean = !hasPendingUpload() && references.none { it.error != null }

    /** Checks the references against the selected SKU's limits; the first problem is shown. */
    fun validateAll(): Boolean {
        // Each item is checked only against the items before it. With max_audio_num 1 and two
        // audio items, the second one gives the warning.
        val checked = mutableListOf<ReferenceItem>()
        for (item in references) {
            checkAdditionFor(item, checked)?.let { warning ->
                notifier(warning)
                return false
            }
            checked += item
        }
        return true
    }

    /** Puts the uploaded references' URLs into the request, images and audio apart. */
    fun fillRequestBody(body: JSONObject) {
        // Only kinds with at least one non-blank URL add a key, so failed or unfinished uploads
        // are left out of the body.
        listOf("image" to "image_s3_urls", "audio" to "audio_s3_urls", "video" to "video_s3_urls").forEach { (kind, key) ->
            val urls = references.filter { it.kind == kind }.mapNotNull { it.s3Url?.takeIf(String::isNotBlank) }
            if (urls.isNotEmpty()) body.put(key, JSONArray(urls))
        }
    }

    /** Keeps images and videos ahead of audio. */
    fun normalizeReferences() {
        // sortedWith is stable, so the order within each group is kept.
        val sorted = references.sortedWith(AudioFirstSorter())
        // If the order already holds, the list is left as it is and nothing is redrawn.
        if (sorted == references) return
        references.clear()
        references += sorted
        refreshFromStatic()
    }

    /** Shows a task's uploaded references again (nothing is uploaded anew). */
    fun bindTaskDetail(bean: ShotlabTaskDetailBean) {
        clearReferences()
        // image_url_list wins whenever it is non-null, even when empty. The plain image_s3_urls
        // list is used only if it is null, and then with no preview. Entries with a blank s3_url
        // are dropped.
        val images = bean.image_url_list?.mapNotNull { image ->
            image.s3_url?.takeIf(String::isNotBlank)?.let { it to (image.preview_url ?: image.origin_url) }
        } ?: bean.image_s3_urls.orEmpty().map { it to null }
        val audios = bean.audio_url_list?.mapNotNull { audio ->
            audio.s3_url?.takeIf(String::isNotBlank)?.let { it to (audio.preview_url ?: audio.origin_url) }
        } ?: bean.audio_s3_urls.orEmpty().map { it to null }
        images.forEach { (s3Url, previewUrl) -> references += uploadedItem("image", s3Url, previewUrl) }
        audios.forEach { (s3Url, previewUrl) ->
            val item = uploadedItem("audio", s3Url, previewUrl)
            references += item
            // Without a fragment, restored audio keeps a null duration.
            val owner = host ?: return@forEach
            val startGeneration = generation
            owner.viewLifecycleOwner.lifecycleScope.launch {
                // The start generation is passed along, so a clear made before the duration
                // arrives throws the result away.
                loadDuration(owner.context, previewUrl ?: s3Url, startGeneration, item)
            }
        }
        refreshFromStatic()
        onChanged()
    }

    /** Receives the files picked from the panel's add tile. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_PICK_REFERENCE) return false
        // The request code matched, so a cancelled pick is still reported as handled.
        if (resultCode != Activity.RESULT_OK || data == null) return true
        val owner = host ?: return true
        val context = owner.context ?: return true
        val clip = data.clipData
        // A multiple selection arrives in clipData; a single file arrives as data.
        val uris = if (clip != null) (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        val startGeneration = generation
        uris.forEach { uri ->
            pendingCount++
            owner.viewLifecycleOwner.lifecycleScope.launch {
                runCounted(startGeneration) { loadReference(startGeneration, context, uri, data.type) }
            }
        }
        refreshFromStatic()
        onChanged()
        return true
    }

    private fun uploadedItem(kind: String, s3Url: String, previewUrl: String?): ReferenceItem {
        return ReferenceItem(kind = kind, fileName = s3Url.substringAfterLast('/')).apply {
            this.s3Url = s3Url
            this.previewUrl = previewUrl
        }
    }

    private fun clearReferences() {
        // Makes every running read, duration load and upload callback stale; they check this
        // counter.
        generation++
        pendingCount = 0
        // pendingCount is zeroed because stale counted tasks will never count themselves down.
        uploadHandles.values.forEach { it.cancel() }
        uploadHandles.clear()
        // Only picked items own a local copy; restored ones have no file.
        references.forEach { it.file?.delete() }
        references.clear()
    }

    private fun checkAdditionFor(item: ReferenceItem, existing: List<ReferenceItem>): String? {
        val selected = sku
        // The audio panel turns away images and videos here, after loadReference has already
        // classified them.
        if (audioOnly && item.kind != "audio") return "不支持的参考内容类型"
        // The audio check runs only on the audio panel or the video-enabled panel. canUploadAudio
        // learns whether any non-audio reference exists on the page or among the items checked so
        // far.
        if (item.kind == "audio" && (audioOnly || videoEnabled) && selected != null &&
            !selected.canUploadAudio(hasOtherReferences() || existing.any { it.kind != "audio" }, resolution())
        ) {
            return "当前模型不支持参考音频"
        }
        // The limits get the kinds already present, with each of the page's other references added
        // as an "image". The image limit falls back to image_control. A video limit is passed only
        // when video is enabled, reusing max_num.
        validateReferenceLimit(
            item.kind,
            existing.map { it.kind } + List(otherReferenceCount()) { "image" },
            1,
            selected?.max_num,
            selected?.max_image_num ?: selected?.image_control?.max_image_num,
            if (videoEnabled) selected?.max_num else null,
            selected?.audio_control?.max_audio_num
        )?.let { return it }
        val maxDuration = selected?.audio_control?.max_audio_duration
        val duration = item.durationSeconds
        // For example, max_audio_duration 30 and a 30.2 s clip give the warning; an unknown
        // duration passes.
        if (item.kind == "audio" && maxDuration != null && duration != null && duration > maxDuration) {
            return "参考音频时长不能超过${FloatFormatter.formatPlain(maxDuration)}秒"
        }
        return null
    }

    /** (Re)starts the upload of a local reference; callbacks of an earlier attempt are ignored. */
    private fun retryItemUpload(item: ReferenceItem) {
        // Restored items have no local file, so only picked items can be uploaded or retried.
        val file = item.file ?: return
        uploadHandles.remove(item.itemId)?.cancel()
        // The new attempt number makes the listener of the previous attempt ignore its late
        // callbacks.
        item.attemptCount++
        item.error = null
        item.progress = 0
        // A null s3Url with no error is what makes the tile show Uploading.
        item.s3Url = null
        // For example, "clip.MOV" gives "mov" for the MIME lookup; a name with no dot gives "",
        // and the MIME type then falls back to empty.
        val extension = file.name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        val params = ShotlabReferenceUploadParams(
            fileType = when (item.kind) {
                "audio" -> MediaType2.Audio
                "video" -> MediaType2.Video
                else -> MediaType2.Image
            },
            file = file,
            userId = MagicSession.getInstance().userId,
            fileSize = file.length(),
            fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension).orEmpty(),
            fileName = item.fileName
        )
        // The handle is kept so that removing, retrying or clearing can cancel this upload.
        uploadHandles[item.itemId] = UploadManager().startUpload(
            params,
            UploadProgressListener(generation, item.attemptCount, item)
        )
        refreshFromStatic()
        onChanged()
    }

    /** Draws the panel from its references: a title, then the tile row with its add tile. */
    private fun refreshFromStatic() {
        val context = container.context
        // The row is rebuilt only when the container lacks the add view in its second slot, for
        // example on the first draw.
        if (container.childCount < 2 || container.getChildAt(1) !is ShotlabImageAddView) {
            container.removeAllViews()
            container.addView(TextView(context).apply { text = if (audioOnly) "参考音频" else "参考内容" })
            container.addView(ShotlabImageAddView(context))
            addViewBound = false
        }
        val addView = container.getChildAt(1) as? ShotlabImageAddView ?: return
        if (!addViewBound) {
            addViewBound = true
            addView.setOnAddClickListener { pickReference() }
            addView.setOnDeleteClickListener { index, _ -> removeReference(index) }
            // Tile indexes match list order because setImageItems maps the references in order.
            addView.setOnRetryClickListener { index, _ -> references.getOrNull(index)?.let(::retryItemUpload) }
        }
        // The tile image comes from the preview URL, then the local copy, then the uploaded URL.
        addView.setImageItems(references.map { item ->
            ShotlabImageAddItem(
                path = item.previewUrl ?: item.file?.absolutePath ?: item.s3Url.orEmpty(),
                status = when {
                    // An error wins over the missing URL, so a failed upload shows Failed rather
                    // than Uploading.
                    item.error != null -> UploadStatus.Failed
                    item.s3Url == null -> UploadStatus.Uploading
                    else -> UploadStatus.Success
                },
                errorText = item.error,
                isVideo = item.kind == "video",
                progressPercent = item.progress,
                isAudio = item.kind == "audio",
                title = item.fileName,
                durationSeconds = item.durationSeconds
            )
        })
        // With max_num 5, three references, one pending file and one other reference, 5 < 5 is
        // false and the add tile is hidden. Without a max_num the tile is always shown.
        addView.setShowAddItem(sku?.max_num?.let { references.size + pendingCount + otherReferenceCount() < it } ?: true)
    }

    private fun pickReference() {
        val owner = host ?: return
        val types = if (audioOnly) listOf("audio/*") else listOfNotNull("image/*", "audio/*", "video/*".takeIf { videoEnabled })
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        // If the picker cannot be started, a message is shown instead of the exception surfacing.
        runCatching { owner.startActivityForResult(intent, REQUEST_PICK_REFERENCE) }
            .onFailure { notifier("无法打开文件选择") }
    }

    private fun removeReference(index: Int) {
        val item = references.getOrNull(index) ?: return
        // The upload is cancelled and the local copy deleted before the item leaves the list. Its
        // late callbacks also fail the contains check.
        uploadHandles.remove(item.itemId)?.cancel()
        item.file?.delete()
        references.remove(item)
        refreshFromStatic()
        onChanged()
    }

    companion object {
        /**
         * Must match the code that onActivityResult checks.
         */
        const val REQUEST_PICK_REFERENCE = 2101
    }

    // Work started for an older generation is neither run nor counted down.
    private suspend fun runCounted(generation: Int, task: suspend () -> Unit) {
        try {
            // The check before running skips files picked before a clear.
            if (generation == this.generation) task()
        } finally {
            // The check again in finally keeps a task that outlived a clear from counting down the
            // new generation's counter.
            if (generation == this.generation) {
                pendingCount--
                refreshFromStatic()
                onChanged()
            }
        }
    }

    private suspend fun loadDuration(context: Context?, path: String, generation: Int, item: ReferenceItem) {
        val durationMs = try {
            // A null context throws here and, like any read failure, leaves the duration unknown.
            AudioWaveRepository.loadDurationMs(context!!, path)
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops when its lifecycle ends.
            throw cause
        } catch (cause: Exception) {
            null
        }
        // The duration is dropped if a clear happened or the item was removed in the meantime.
        if (generation == this.generation && references.contains(item) && durationMs != null) {
            // For example, 12500 ms becomes 12.5 seconds.
            item.durationSeconds = durationMs / 1000.0
            refreshFromStatic()
            onChanged()
        }
    }

    private suspend fun loadReference(generation: Int, context: Context, uri: Uri, mimeHint: String?) {
        var tempFile: File? = null
        try {
            // Resolving, copying and reading metadata run on the IO dispatcher; the list and views
            // are touched only after it returns.
            val item = withContext(Dispatchers.IO) {
                val resolver = context.contentResolver
                // The MIME type is taken from the resolver, then the intent's type, then the
                // path's extension, then a guess from the name. An empty result falls to the
                // unsupported-type error.
                val mime = resolver.getType(uri)?.takeIf { it.isNotBlank() }
                    ?: mimeHint?.takeIf { it.isNotBlank() }
                    ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        uri.path.orEmpty().substringAfterLast('.', "").lowercase(Locale.ROOT)
                    )
                    ?: URLConnection.guessContentTypeFromName(uri.path.orEmpty())
                    ?: ""
                val kind = when {
                    mime.startsWith("image/") -> "image"
                    mime.startsWith("audio/") -> "audio"
                    // On a panel without video, a video file falls through to the unsupported-type
                    // error.
                    videoEnabled && mime.startsWith("video/") -> "video"
                    else -> throw IllegalStateException("不支持的参考文件类型")
                }
                // The last path segment is only a fallback; content URIs use the provider's
                // display name.
                var displayName = uri.lastPathSegment ?: "参考内容"
                if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                    resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                        ?.use { cursor ->
                            if (cursor.moveToFirst()) displayName = cursor.getString(0)
                        }
                }
                // The suffix keeps the display name's extension as written: "clip.MOV" gives
                // ".MOV". A name with no dot gets ".jpg" for images, ".mp4" for video and ".mp3"
                // for audio.
                val file = File.createTempFile(
                    "shotlab_reference_",
                    ".${displayName.substringAfterLast('.', when (kind) { "image" -> "jpg"; "video" -> "mp4"; else -> "mp3" })}",
                    context.cacheDir
                )
                // Assigned straight after creation, so every later failure or stale exit deletes
                // the copy.
                tempFile = file
                val input = resolver.openInputStream(uri) ?: error("无法读取文件")
                input.use {
                    file.outputStream().use(input::copyTo)
                }
                // An empty copy is rejected before any metadata is read.
                if (file.length() == 0L) error("文件为空")
                var duration: Double? = null
                var width: Int? = null
                var height: Int? = null
                if (kind == "audio" || kind == "video") {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(file.absolutePath)
                        // The duration metadata is in milliseconds; "12500" becomes 12.5 seconds.
                        duration = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                        )?.toDoubleOrNull()?.div(1_000)
                        if (kind == "video") {
                            width = retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                            )?.toIntOrNull()
                            height = retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                            )?.toIntOrNull()
                        }
                    } finally {
                        // Released in finally so the retriever is freed even when setDataSource
                        // throws.
                        retriever.release()
                    }
                    // Audio and video without a readable duration are rejected, since duration
                    // limits depend on it.
                    if (duration == null) error("无法读取素材时长")
                } else {
                    // Decodes bounds only, so no pixels are loaded. A failed decode leaves a
                    // non-positive size and raises the error below.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(file.absolutePath, options)
                    width = options.outWidth.takeIf { it > 0 } ?: error("无法读取图片")
                    height = options.outHeight.takeIf { it > 0 } ?: error("无法读取图片")
                }
                ReferenceItem(
                    kind = kind,
                    fileName = displayName,
                    file = file,
                    durationSeconds = duration,
                    imageWidth = width,
                    imageHeight = height
                )
            }
            // A clear during the read discards the copy and adds nothing.
            if (generation != this.generation) {
                tempFile?.delete()
                return
            }
            // Checked against the current list, so items added while this file was read count
            // toward the limits.
            checkAdditionFor(item, references)?.let { warning ->
                tempFile?.delete()
                notifier(warning)
                return
            }
            references += item
            // Uploading starts as soon as the item is listed.
            retryItemUpload(item)
        } catch (cause: CancellationException) {
            tempFile?.delete()
            throw cause
        } catch (cause: Exception) {
            tempFile?.delete()
            // Messages raised with error() above are shown to the user as they are.
            notifier(cause.message ?: "读取参考内容失败")
        }
    }

    /**
     * Each callback first drops itself if the generation, the attempt number or the item's
     * membership has changed.
     */
    private inner class UploadProgressListener(
        private val startGeneration: Int,
        private val startAttempt: Int,
        private val item: ReferenceItem
    ) : ShotlabReferenceUploadCallback {
        override fun onProgress(progress: Int) {
            if (startGeneration != generation || startAttempt != item.attemptCount ||
                !references.contains(item)
            ) return
            // A report of 100 still shows 99 until onSuccess sets the URL and the tile switches to
            // Success.
            val displayProgress = progress.coerceIn(0, 99)
            // Unchanged values are skipped, and a change updates just that one tile instead of
            // redrawing the row.
            if (item.progress == displayProgress) return
            item.progress = displayProgress
            (container.getChildAt(1) as? ShotlabImageAddView)
                ?.updateUploadProgress(references.indexOf(item), displayProgress)
        }

        override fun onSuccess(result: ShotlabReferenceUploadResult) {
            if (startGeneration != generation || startAttempt != item.attemptCount ||
                !references.contains(item)
            ) return
            // The handle is dropped once the upload has finished, so nothing cancels a completed
            // upload later.
            uploadHandles.remove(item.itemId)
            item.s3Url = result.s3Url
            item.previewUrl = result.previewUrl
            refreshFromStatic()
            onChanged()
        }

        override fun onFailure(message: String) {
            if (startGeneration != generation || startAttempt != item.attemptCount ||
                !references.contains(item)
            ) return
            uploadHandles.remove(item.itemId)
            // The error both marks the tile Failed and keeps isUploadComplete false until a retry
            // clears it.
            item.error = message
            refreshFromStatic()
            onChanged()
        }
    }

    // Orders non-audio references before audio ones.
    class AudioFirstSorter : Comparator<ReferenceItem> {
        /**
         * false sorts before true, so non-audio items come first and audio items last.
         */
        override fun compare(a: ReferenceItem, b: ReferenceItem): Int =
            (a.kind == "audio").compareTo(b.kind == "audio")
    }

    object NullResultFunction : () -> Void? {
        override fun invoke(): Void? = null
    }
}
