/*
 * Loads a URL into an ImageView as a bitmap through Glide and recolors it before showing it. Each
 * request is recorded in pendingLoads under its view. A new load for the same view first clears
 * the old one. The bitmap is recolored in the Glide callback. Only the main-thread step whose
 * target is still the one recorded for the view sets the bitmap, so a result from a superseded
 * request is dropped.
 */
package com.ns.module.common.image

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.WeakHashMap

/**
 * Weak keys let a discarded ImageView be garbage-collected. Each view holds at most one entry, the
 * target of its most recent unfinished request.
 */
private val pendingLoads = WeakHashMap<ImageView, FutureTarget<Bitmap>>()

private fun replaceDarkColor(image: Bitmap): Bitmap {
    // 获取图片宽高
    val width = image.width
    val height = image.height

    // 创建一个新的Bitmap来保存修改后的图片
    val modifiedImage = image.copy(Bitmap.Config.ARGB_8888, true)
    val darkColor = Color.parseColor("#1F2937") // 目标颜色
    val lightColor = Color.parseColor("#D4D4D8") // 替换颜色

    // 遍历每个像素并替换指定颜色
    for (x in 0 until width) {
        for (y in 0 until height) {
            val pixelColor = image.getPixel(x, y)
            // 检查像素颜色是否为暗色
            if (pixelColor == darkColor) {
                // 替换颜色
                val alpha = Color.alpha(pixelColor)
                modifiedImage.setPixel(x, y, Color.argb(alpha, 212, 212, 216)) // #D4D4D8
            }
        }
    }

    return modifiedImage
}

/**
 * 加载图片到指定的 ImageView，并适应浅色主题。
 *
 * 该函数使用 Glide 加载指定 URL 的图片，并在加载完成后将图片适应浅色主题。
 *
 * 参数：
 * - this: 用于显示图片的 ImageView。
 * - url: 图片的 URL 地址。
 *
 * 调用示例：
 * ```
 * view.loadImageInto("https://example.com/image.jpg")
 * ```
 */
fun ImageView.loadImageInto(url: String) {
    val view = this
    // Clearing the previous target cancels its request, and removing it makes any of its queued
    // results fail the identity check.
    pendingLoads.remove(view)?.let { Glide.with(view.context).clear(it) }
    val futureTarget = Glide.with(view.context)
        .asBitmap()
        .load(url)
        .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean = false


            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                resource?.let {
                    val processed = replaceDarkColor(it)
                    // The bitmap was recolored on the callback's thread. Only the view update and
                    // the bookkeeping are posted to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        // A newer loadImageInto call replaces the map entry, so an older result
                        // finds a different target here and is not shown.
                        if (target != null && pendingLoads[view] === target) {
                            view.setImageBitmap(processed)
                            pendingLoads.remove(view)
                            Glide.with(view.context.applicationContext).clear(target)
                        }
                    }
                } ?: return false
                // Returning true tells Glide the resource was handled here.
                return true // true 表示处理成功，后续目标将不再接收到回调
            }

        }).submit()
    // When this is called on the main thread, the store happens before the posted runnable runs,
    // so that runnable can find its own target.
    pendingLoads[view] = futureTarget

}
