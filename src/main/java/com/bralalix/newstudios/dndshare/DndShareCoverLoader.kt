/*
 * Shows a cover image in an ImageView while a separate loading view covers the wait, using Glide
 * for the request and its listener for the outcome. `loadCover` resets the view, shows the loading
 * view and, unless saving, starts a request whose listener hides the loading view on success or
 * failure. On a failed folder-icon load the listener shrinks the view to a centred square and
 * stores a closure in `originalLayouts` that can undo this. The next `loadCover` on that view runs
 * and drops the closure first, so a reused view gets its old size, gravity and padding back before
 * it loads again.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.R
import java.util.WeakHashMap

object DndShareCoverLoader {
    /**
     * Maps each view shrunk by a failed folder-icon load to a closure that restores its earlier
     * layout. Weak keys let a discarded view drop out without an explicit remove.
     */
    private val originalLayouts = WeakHashMap<ImageView, (ImageView) -> Unit>()

    fun loadCover(
        image: ImageView,
        loading: DndShareCoverLoadingView,
        url: String?,
        fallback: String,
        isSaving: Boolean,
        folderIconSize: Int? = null
    ) {
        // Cancels any earlier request on this view, so a late result or listener call from a
        // previous URL cannot change it after this call.
        Glide.with(image).clear(image)
        // Runs the stored restore at most once, because it is removed here. A later failure then
        // captures the restored layout, not the shrunk one.
        originalLayouts.remove(image)?.invoke(image)
        loading.visibility = View.VISIBLE
        image.visibility = View.INVISIBLE
        loading.contentDescription = if (isSaving) "正在保存封面" else "正在加载封面"
        // While saving, the loading view stays up, the image stays invisible and no request is
        // made until a later call with `isSaving` false.
        if (isSaving) return
        // A null or blank URL loads `fallback` instead, so a URL of "  " falls through to
        // `fallback`.
        val source = url?.takeIf(String::isNotBlank) ?: fallback
        // The error drawable depends on the mode: the file error icon when `folderIconSize` is
        // null, the folder error icon otherwise.
        Glide.with(image)
            .load(source)
            .error(
                if (folderIconSize == null) R.drawable.dnd_icon_file_error
                else R.drawable.dnd_folder_error_3x
            )
            .listener(
                DndShareCoverLoadListener(
                    loading = loading,
                    image = image,
                    folderIconSize = folderIconSize
                )
            )
            .into(image)
    }

    private class DndShareCoverLoadListener(
        private val loading: DndShareCoverLoadingView,
        private val image: ImageView,
        private val folderIconSize: Int?
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            loading.visibility = View.GONE
            image.visibility = View.VISIBLE
            image.contentDescription = "文件封面"
            // Returning false lets Glide set the drawable into the view itself.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            loading.visibility = View.GONE
            image.visibility = View.VISIBLE
            image.contentDescription = "封面加载失败"
            // Only folder-icon loads change the layout on failure. File covers keep their size and
            // only get the error drawable.
            folderIconSize?.let {
                // `getOrPut` keeps the first captured layout if failures repeat with no
                // `loadCover` between them, so the closure never captures the already-shrunk size.
                originalLayouts.getOrPut(image) {
                    val lp = image.layoutParams
                    val w = lp.width
                    val h = lp.height
                    val g = (lp as? FrameLayout.LayoutParams)?.gravity
                    val pl = image.paddingLeft
                    val pt = image.paddingTop
                    val pr = image.paddingRight
                    val pb = image.paddingBottom
                    val restore: (ImageView) -> Unit = { v ->
                        v.layoutParams = v.layoutParams.apply {
                            width = w
                            height = h
                            // Gravity is put back only when the params are FrameLayout params and
                            // a gravity was captured at failure time.
                            if (this is FrameLayout.LayoutParams && g != null) gravity = g
                        }
                        v.setPadding(pl, pt, pr, pb)
                    }
                    restore
                }
                // Width and height both become `folderIconSize` dp in pixels; for example, 48
                // gives a 48 dp square, centred when the parent is a FrameLayout.
                val size = DndShareUi.dpToPx(image.context, it)
                image.layoutParams = image.layoutParams.apply {
                    width = size
                    height = size
                    if (this is FrameLayout.LayoutParams) gravity = Gravity.CENTER
                }
                image.setPadding(0, 0, 0, 0)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // Returning false lets Glide show the error drawable chosen in `loadCover`.
            return false
        }
    }
}
