/*
 * Builds a 500x400 share cover from the first candidate image that loads and draws, optionally
 * adds a reviewer banner, saves it as a PNG in the activity cache dir and passes the file path to
 * the caller. Both public loaders build an ordered, de-duplicated candidate list and start loading
 * at index 0. Each Glide load feeds a CoverTarget: a load or draw failure posts a load of the next
 * index, and a success clears the request and saves the cover on a worker thread. The callback
 * gets null once the list is used up. A finishing or destroyed activity ends the chain without any
 * callback.
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import kotlin.math.roundToInt

internal object ShareCoverRenderer {
    private const val COVER_WIDTH = 500
    private const val COVER_HEIGHT = 400
    /**
     * The overlay band spans y 325 to 400 (75 px), and the text baseline at 375 falls inside it.
     */
    private const val OVERLAY_TOP = 325
    private const val TEXT_BASELINE_Y = 375f
    private const val TEXT_START_X = 25f
    private const val TEXT_SIZE = 30f
    private const val CACHE_FILE_PREFIX = "dnd_review_share_"

    /**
     * Appended last to every candidate list, after the preview and the fallbacks.
     */
    val backgroundImageName: String
        get() = DndShareFallbackImages.getIconUri("share-bg-x1.png")

    /**
     * Retries and request clears are posted here, so they run on the main thread after the Glide
     * callback has returned rather than inside it.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun loadCoverWithReviewer(
        activity: Activity,
        previewImageUrl: String?,
        fallbackThumbnails: List<String>,
        reviewerName: String,
        onReady: (String?) -> Unit
    ) {
        // If the activity is finishing or destroyed, this returns without ever calling onReady.
        if (activity.isFinishing || activity.isDestroyed) return
        val uniqueImages = dedupeThumbnails(previewImageUrl, fallbackThumbnails)
        loadThumbnail(activity, uniqueImages, 0, reviewerName, onReady)
    }

    fun loadCoverFallback(
        activity: Activity,
        previewImageUrl: String?,
        fallbackThumbnails: List<String>,
        onReady: (String?) -> Unit
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        val uniqueImages = dedupeThumbnails(previewImageUrl, fallbackThumbnails)
        loadThumbnail(activity, uniqueImages, 0, null, onReady)
    }

    // Preview first, then the fallbacks, then the bundled background; blank and repeated entries are dropped.
    private fun dedupeThumbnails(previewImageUrl: String?, fallbackImages: List<String>): List<String> {
        // Example: preview " a.png " and fallbacks ["a.png", "", "b.png"] give ["a.png", "b.png",
        // background]. Entries are trimmed before the duplicate check, so " a.png " and "a.png"
        // count as one.
        val bgImage = backgroundImageName
        return buildList {
            (listOfNotNull(previewImageUrl) + fallbackImages + bgImage)
                .forEach { image ->
                    val url = image.trim()
                    if (url.isNotEmpty() && !contains(url)) {
                        add(url)
                    }
                }
        }
    }

    private fun loadThumbnail(
        activity: Activity,
        thumbnails: List<String>,
        index: Int,
        reviewerName: String?,
        callback: (String?) -> Unit
    ) {
        // An index past the end means every candidate has failed, so the caller gets null.
        val imageUrl = thumbnails.getOrNull(index)
        if (imageUrl == null) {
            callback(null)
            return
        }
        // The RequestManager is handed to the target so the target can clear its own request
        // later.
        val glide = Glide.with(activity)
        glide.asBitmap()
            .load(imageUrl)
            .apply(RequestOptions().disallowHardwareConfig())
            .into(CoverTarget(activity, thumbnails, index, callback, reviewerName, glide))
    }

    private fun drawCoverBitmap(resource: Bitmap, reviewerName: String?): Bitmap {
        // A zero-sized resource makes require throw. The runCatching in onResourceReady turns that
        // into a move to the next candidate.
        require(resource.width > 0 && resource.height > 0)
        val bitmap =
            androidx.core.graphics.createBitmap(COVER_WIDTH, COVER_HEIGHT, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        // Fit-inside scaling with black letterboxing. Example: a 1000x400 source gives scale
        // min(0.5, 1.0) = 0.5, so the image is drawn at 500x200 with left 0 and top 100.
        val scale = minOf(COVER_WIDTH.toFloat() / resource.width, COVER_HEIGHT.toFloat() / resource.height)
        // coerceIn keeps each side at least 1 px and within the canvas after rounding.
        val scaledWidth = (resource.width * scale).roundToInt().coerceIn(1, COVER_WIDTH)
        val scaledHeight = (resource.height * scale).roundToInt().coerceIn(1, COVER_HEIGHT)
        val left = (COVER_WIDTH - scaledWidth) / 2
        val top = (COVER_HEIGHT - scaledHeight) / 2
        val destRect = Rect(left, top, left + scaledWidth, top + scaledHeight)
        canvas.drawBitmap(resource, null as Rect?, destRect, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        if (reviewerName != null) {
            val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            overlayPaint.color = Color.argb(128, 0, 0, 0)
            canvas.drawRect(0f, OVERLAY_TOP.toFloat(), COVER_WIDTH.toFloat(), COVER_HEIGHT.toFloat(), overlayPaint)

            // The name is cut to 6 code points plus "..." when it is longer. A blank or
            // whitespace-only name leaves only the fixed suffix text.
            val name = truncateText(reviewerName.trim(), 6)
            val text = if (name.isNotBlank()) name + "邀请你审阅" else "邀请你审阅"

            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            textPaint.color = Color.WHITE
            textPaint.textSize = TEXT_SIZE
            canvas.drawText(text, TEXT_START_X, TEXT_BASELINE_Y, textPaint)
        }
        return bitmap
    }

    private fun truncateText(text: String, maxCharacters: Int): String {
        // The count is in code points, not chars, so a surrogate pair such as an emoji is never
        // split in half.
        val count = text.codePointCount(0, text.length)
        if (count <= maxCharacters) return text
        val endIndex = text.offsetByCodePoints(0, maxCharacters)
        return text.substring(0, endIndex) + "..."
    }

    private fun saveCoverToCache(activity: Activity, bitmap: Bitmap): String? {
        return runCatching {
            val cacheDir = activity.cacheDir
            // Any exception, or a compress call that returns false, becomes a null path through
            // getOrNull.
            check(cacheDir.exists() || cacheDir.mkdirs()) { "Unable to create share cache" }
            // createTempFile gives each cover a unique name that starts with the prefix, which is
            // what deleteCachedFile checks for.
            val output = File.createTempFile(CACHE_FILE_PREFIX, ".png", cacheDir)
            output.outputStream().use { stream ->
                check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream))
            }
            output.absolutePath
        }.getOrNull()
    }

    fun deleteCachedFile(activity: Activity, path: String?) {
        if (path.isNullOrBlank()) return
        runCatching {
            // Canonical paths resolve ".." and symlinks, so the parent check compares real
            // directories. Only prefixed files directly inside the cache dir are deleted.
            val file = File(path).canonicalFile
            val cacheDir = activity.cacheDir.canonicalFile
            if (file.parentFile == cacheDir && file.name.startsWith(CACHE_FILE_PREFIX)) {
                file.delete()
            }
        }
    }

    /**
     * One target exists per load attempt and remembers its index so that a retry can advance to
     * the next one. Passing 500x400 lets Glide size the decoded bitmap for the cover.
     */
    private class CoverTarget(
        private val activity: Activity,
        private val thumbnails: List<String>,
        private val index: Int,
        private val callback: (String?) -> Unit,
        private val reviewerName: String?,
        private val requestManager: RequestManager
    ) : CustomTarget<Bitmap>(COVER_WIDTH, COVER_HEIGHT) {
        private fun cleanup() {
            // Releases Glide's hold on the loaded resource.
            requestManager.clear(this)
        }

        // Moves on to the next thumbnail in the list.
        private fun retry() {
            cleanup()
            if (activity.isFinishing || activity.isDestroyed) return
            loadThumbnail(activity, thumbnails, index + 1, reviewerName, callback)
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // A drawing failure is treated like a load failure and moves on to the next candidate.
            val coverBitmap = runCatching {
                drawCoverBitmap(resource, reviewerName)
            }.getOrNull()
            if (coverBitmap == null) {
                mainHandler.post { retry() }
                return
            }
            // The cover is a separate bitmap, so the source resource can be released once drawing
            // has finished.
            mainHandler.post { cleanup() }

            // The PNG encode and file write run off the main thread, and the cover is recycled
            // after saving. The result is delivered on the UI thread only if the activity is still
            // alive. Otherwise the new file is deleted so it does not stay behind in the cache.
            Thread({
                val path = saveCoverToCache(activity, coverBitmap)
                coverBitmap.recycle()
                activity.runOnUiThread {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        callback(path)
                    } else {
                        deleteCachedFile(activity, path)
                    }
                }
            }, "dnd-review-share-cover").start()
        }

        override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
            mainHandler.post { retry() }
        }

        /**
         * Left empty because onResourceReady draws the resource into its own bitmap and keeps no
         * reference to it.
         */
        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
    }
}
