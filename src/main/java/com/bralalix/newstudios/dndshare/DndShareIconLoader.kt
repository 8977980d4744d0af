/*
 * Sets an ImageView's image from a drawable resource and, in night mode, recolors every pixel of
 * the decoded bitmap through ColorTintUtil before showing it. Recolored bitmaps live in one
 * process-wide LruCache. Requests with the same resource, density, colors and mode reuse a cached
 * bitmap instead of decoding and looping over the pixels again.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import android.widget.ImageView
import com.bralalix.newstudios.R

internal object DndShareIconLoader {
    /**
     * The budget is in bytes because sizeOf returns allocationByteCount: 2 * 1024 * 1024 = 2 MiB,
     * so a 100x100 ARGB_8888 bitmap costs 40,000 bytes and about 52 of them fit before eviction.
     */
    private val cache = object : LruCache<String, Bitmap>(2 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.allocationByteCount
    }

    /**
     * @param byBrightness 深色模式下是否在前景色与背景色之间混合，而非仅替换颜色。
     *   详见 [DndShareUi.isNightMode]。
     */
    fun setTintedImage(view: ImageView, resId: Int, byBrightness: Boolean = false) {
        // Clears any tint or color filter set by an earlier call on this view, such as the
        // fallback below, so it does not stack on the new image.
        view.imageTintList = null
        view.clearColorFilter()
        if (!DndShareUi.isNightMode(view.context)) {
            view.setImageResource(resId)
            return
        }
        val resources = view.resources
        val tintColor = view.context.getColor(R.color.dnd_text)
        val bgColor = view.context.getColor(R.color.dnd_surface)
        // Density and both colors are part of the key, so a theme or density change misses the
        // cache instead of returning a bitmap tinted for other settings.
        val cacheKey = "$resId:${resources.displayMetrics.densityDpi}:$tintColor:$bgColor:$byBrightness"
        val tinted = cache.get(cacheKey) ?: run {
            val source = BitmapFactory.decodeResource(resources, resId)
                ?: run {
                    view.setImageResource(resId)
                    view.setColorFilter(tintColor)
                    return
                }
            val pixels = IntArray(source.width * source.height)
            source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
            for (index in pixels.indices) {
                pixels[index] = if (byBrightness) {
                    ColorTintUtil.INSTANCE.blendByBrightness(pixels[index], tintColor, bgColor)
                } else {
                    ColorTintUtil.INSTANCE.tintDarkColor(pixels[index], tintColor)
                }
            }
            Bitmap.createBitmap(pixels, source.width, source.height, Bitmap.Config.ARGB_8888).also {
                // Keeps the source density so the BitmapDrawable scales the result like the
                // original resource.
                it.density = source.density
                cache.put(cacheKey, it)
            }
        }
        view.setImageDrawable(BitmapDrawable(resources, tinted))
    }
}
