/*
 * Periodically copies the frame of the first TextureView found under videoView into a 160×160
 * bitmap. For each visible button, it draws the area around that button into the button's own
 * 32×32 tile, blurs the tile and sets a PlaceholderDrawable over it as the button background.
 * start posts run on videoView, and run reposts itself every 150 ms until stop. release must come
 * last because it recycles the shared bitmap and destroys the helper. Whenever no usable frame
 * exists, the buttons get their original backgrounds back.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.h_2

/**
 * 定时采样按钮背后的视频纹理，模糊后画作按钮背景，使模糊效果与播放画面保持同步。
 */
class BlurBehindController(
    private val videoView: View,
    private val buttons: List<BlurView>,
) : Runnable {
    private val blurHelper = h_2(videoView.context)
    // 视频画面先缩小采样到固定尺寸的位图，再为每个按钮截取对应区域绘制到小图上模糊。
    private val blurredBitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)
    private val blurBitmaps = buttons.map { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888) }
    private val placeholders = blurBitmaps.map(::PlaceholderDrawable)
    /**
     * Captured at construction, so restoreBackgrounds always returns to the backgrounds the
     * buttons had then.
     */
    private val originalBackgrounds = buttons.map(BlurView::getBackground)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val rootLocation = IntArray(2)
    private val buttonLocation = IntArray(2)
    private var running = false

    fun start() {
        // Without this guard, a second start would post a second self-rescheduling loop.
        if (running) return
        running = true
        videoView.post(this)
    }

    fun stop() {
        // run checks this flag before reposting, so clearing it stops the loop even if a run is
        // already executing.
        running = false
        videoView.removeCallbacks(this)
    }

    /**
     * 停止定时采样，恢复按钮原始背景并释放模糊资源。
     */
    fun release() {
        stop()
        restoreBackgrounds()
        blurHelper.destroy()
        blurredBitmap.recycle()
    }

    override fun run() {
        if (!running) return
        // Sampling is skipped while hidden, but the loop keeps polling so it resumes once the
        // views are shown.
        if (videoView.windowVisibility == View.VISIBLE && buttons.any(View::isShown)) blurFrame()
        videoView.postDelayed(this, 150)
    }

    /**
     * 在视频尺寸有效时对 TextureView 像素做一次低分辨率模糊，
     * 若视频暂不可用则回退到原始按钮背景。
     */
    private fun blurFrame() {
        val source = (if (videoView.isShown) findTextureView(videoView) else null) ?: return restoreBackgrounds()
        if (!source.isAvailable || source.width == 0 || source.height == 0 ||
            source.getBitmap(blurredBitmap) == null) return restoreBackgrounds()
        source.getLocationOnScreen(rootLocation)
        buttons.forEachIndexed { index, button ->
            if (!button.isShown || button.width == 0 || button.height == 0) return@forEachIndexed
            button.getLocationOnScreen(buttonLocation)
            // Each tile covers twice the button's size, starting half a button before it. For a 64
            // px wide button 200 px right of the texture's left edge, offsetX is 168 and scaleX is
            // 32/128 = 0.25. So texture x 168 lands at tile x 0, x 200 at 8 and x 264 at 24.
            val offsetX = buttonLocation[0] - rootLocation[0] - button.width * .5f
            val offsetY = buttonLocation[1] - rootLocation[1] - button.height * .5f
            val canvas = Canvas(blurBitmaps[index])
            canvas.drawColor(Color.BLACK)
            val scaleX = 32f / (button.width * 2)
            val scaleY = 32f / (button.height * 2)
            // blurredBitmap holds the whole frame scaled down, so it is stretched back to the
            // texture's size inside this rect, shifted and scaled into tile coordinates.
            canvas.drawBitmap(blurredBitmap, null, RectF(
                -offsetX * scaleX,
                -offsetY * scaleY,
                (source.width - offsetX) * scaleX,
                (source.height - offsetY) * scaleY,
            ), paint)
            blurHelper.blur(blurBitmaps[index], 12f)
            button.c(false)
            button.setBackground(placeholders[index])
            button.invalidate()
        }
    }

    private fun findTextureView(view: View): TextureView? = when (view) {
        is TextureView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTextureView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * 不用时把 BlurView 还原为原始按钮背景，避免保留旧的模糊态。
     */
    private fun restoreBackgrounds() = buttons.forEachIndexed { index, button ->
        button.setBackground(originalBackgrounds[index])
        button.c(true)
    }

    /**
     * 取模糊小图的中心区域绘制的圆形按钮背景，并叠加半透明黑色。
     */
    private class PlaceholderDrawable(private val bitmap: Bitmap) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        /**
         * Tile pixels 8 to 24 are exactly where blurFrame placed the button, so only the button's
         * own area is shown, while the blurred margin around it feeds the blur.
         */
        private val source = Rect(8, 8, 24, 24)
        override fun draw(canvas: Canvas) {
            canvas.drawBitmap(bitmap, source, bounds, paint)
            canvas.drawColor(0x66000000)
        }
        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.OPAQUE
        override fun getOutline(outline: Outline) = outline.setOval(bounds)
    }
}
