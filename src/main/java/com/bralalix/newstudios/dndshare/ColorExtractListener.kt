/*
 * Glide request listener that samples the center pixel of a loaded bitmap, darkens it and passes
 * the result to onColor. Glide still displays the image itself, whether the load succeeds or
 * fails.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ColorExtractListener(
    private val onColor: (Int) -> Unit
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ) = false

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap = (resource as? BitmapDrawable)?.bitmap
        // Non-bitmap drawables and empty bitmaps are skipped, so onColor is not called for them.
        if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
            // The result keeps 72% of the pixel and 28% of black, so white 0xFFFFFFFF becomes
            // 0xFFB7B7B7 (255 × 0.72 = 183.6, truncated).
            onColor(
                ColorUtils.blendARGB(
                    Color.BLACK,
                    bitmap.getPixel(bitmap.width / 2, bitmap.height / 2),
                    0.72F
                )
            )
        }
        return false
    }
}
