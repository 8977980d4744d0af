package com.bralalix.newstudios.shotlab.create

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
    private val references = shotlabReferenceItems
    private val uploadHandles = shotlabReferenceUploadHandles
    private var pendingCount = shotlabReferencePendingCount
    private var generation = shotlabReferenceGeneration

    // Work started for an older generation is neither run nor counted down.
    private suspend fun runCounted(generation: Int, task: suspend () -> Unit) {
        // The finally block counts down even when the task throws or is cancelled, so a failed
        // load still releases its pending slot.
        try {
            if (generation == this.generation) task()
        } finally {
            if (generation == this.generation) {
                pendingCount--
                refreshFromStatic()
                onChanged()
            }
        }
    }

    private suspend fun loadDuration(context: Context?, path: String, generation: Int, item: ReferenceItem) {
        val durationMs = try {
            // A null context throws here and is caught below like any other failure, leaving the
            // duration unchanged.
            AudioWaveRepository.loadDurationMs(context!!, path)
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow it.
            throw cause
        } catch (cause: Exception) {
            null
        }
        // The item may have been removed while loading. For example, 2500 ms becomes 2.5 seconds.
        if (generation == this.generation && references.contains(item) && durationMs != null) {
            item.durationSeconds = durationMs / 1000.0
            refreshFromStatic()
            onChanged()
        }
    }

    private suspend fun loadReference(generation: Int, context: Context, uri: Uri, mimeHint: String?) {
        var tempFile: File? = null
        try {
            val item = withContext(Dispatchers.IO) {
                val resolver = context.contentResolver
                // Fallback order: resolver type, caller hint, extension lookup, name guess, then
                // "". A blank result reaches the unsupported branch and throws.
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
                    // Video counts as a reference kind only when the panel enables it.
                    videoEnabled && mime.startsWith("video/") -> "video"
                    else -> throw IllegalStateException("不支持的参考文件类型")
                }
                var displayName = uri.lastPathSegment ?: "参考内容"
                if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                    resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                        ?.use { cursor ->
                            if (cursor.moveToFirst()) displayName = cursor.getString(0)
                        }
                }
                // The suffix keeps the display name's extension as written: "clip.MOV" gives
                // ".MOV". A name with no dot gets ".jpg" for images and ".mp3" for audio and
                // video.
                val file = File.createTempFile(
                    "shotlab_reference_",
                    ".${displayName.substringAfterLast('.', if (kind == "image") "jpg" else "mp3")}",
                    context.cacheDir
                )
                // This is recorded before copying so every later failure path can delete the
                // partial file.
                tempFile = file
                val input = resolver.openInputStream(uri) ?: error("无法读取文件")
                input.use {
                    file.outputStream().use(input::copyTo)
                }
                if (file.length() == 0L) error("文件为空")
                var duration: Double? = null
                var width: Int? = null
                var height: Int? = null
                if (kind == "audio" || kind == "video") {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(file.absolutePath)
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
                        // The retriever is released even when setDataSource throws.
                        retriever.release()
                    }
                    // Audio and video need a duration, but video width and height may stay null.
                    if (duration == null) error("无法读取素材时长")
                } else {
                    // Only the bounds are decoded. A non-positive width or height means the file
                    // is not a readable image.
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
            // The panel moved to a newer generation while IO ran, so the result is dropped without
            // notice.
            if (generation != this.generation) {
                tempFile?.delete()
                return
            }
            // A warning rejects the item, and its copied file is deleted.
            checkAdditionFor(item, references)?.let { warning ->
                tempFile?.delete()
                notifier(warning)
                return
            }
            references += item
            retryItemUpload(item)
        } catch (cause: CancellationException) {
            tempFile?.delete()
            throw cause
        } catch (cause: Exception) {
            // Messages raised inside the IO block reach the user unchanged.
            tempFile?.delete()
            notifier(cause.message ?: "读取参考内容失败")
        }
    }

    private inner class UploadProgressListener(
        private val startGeneration: Int,
        private val startAttempt: Int,
        private val item: ReferenceItem
    ) : ShotlabReferenceUploadCallback {
        override fun onProgress(progress: Int) {
            // Callbacks from an earlier attempt or generation, or for a removed item, are ignored.
            if (startGeneration != generation || startAttempt != item.attemptCount ||
                !references.contains(item)
            ) return
            // Progress stays at 99 at most until onSuccess, so 100 becomes 99. Repeated values
            // skip the redraw.
            val displayProgress = progress.coerceIn(0, 99)
            if (item.progress == displayProgress) return
            item.progress = displayProgress
            (container.getChildAt(1) as? ShotlabImageAddView)
                ?.updateUploadProgress(references.indexOf(item), displayProgress)
        }

        override fun onSuccess(result: ShotlabReferenceUploadResult) {
            if (startGeneration != generation || startAttempt != item.attemptCount ||
                !references.contains(item)
            ) return
            uploadHandles.remove(item.itemId)
            item.s3Url = result.s3UrlValue
            item.previewUrl = result.previewUrlValue
            refreshFromStatic()
            onChanged()
        }

        override fun onFailure(message: String) {
            if (startGeneration != generation || startAttempt != item.attemptCount ||
                !references.contains(item)
            ) return
            uploadHandles.remove(item.itemId)
            item.error = message
            refreshFromStatic()
            onChanged()
        }
    }

    // Orders non-audio references before audio ones.
    class AudioFirstSorter : Comparator<ReferenceItem> {
        /**
         * False sorts before true. Two non-audio items compare equal, so image and video order is
         * not decided here.
         */
        override fun compare(a: ReferenceItem, b: ReferenceItem): Int =
            (a.kind == "audio").compareTo(b.kind == "audio")
    }

    object NullResultFunction : () -> Void? {
        override fun invoke(): Void? = null
    }
}
