/*
 * Paints the drawable's bounds with a two-stop linear gradient, running from the color to its even
 * blend with white along a fixed 293.04° direction. The shader is rebuilt from the current bounds
 * whenever they change or the color is set, so draw only fills a rectangle with the prepared
 * paint.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/** Linear gradient from the color to its 50% blend with white, at 293.04 deg. */
class GradientSheenDrawable(@ColorInt private var color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColor(@ColorInt color: Int) {
        this.color = color
        updateShader()
        invalidateSelf()
    }

    private fun updateShader() {
        // With empty bounds no shader is built, so one from earlier bounds stays in place.
        if (bounds.isEmpty) return
        // sin gives the x part and -cos the y part of the direction; at 293.04° dx ≈ -0.920 and dy
        // ≈ -0.391, so the gradient runs from lower right toward upper left.
        val radians = Math.toRadians(293.04)
        val dx = sin(radians).toFloat()
        val dy = -cos(radians).toFloat()
        // Half the bounds' extent measured along the direction, so the ends touch opposite
        // corners; a 100×100 box gives about (92.0 + 39.1) / 2 ≈ 65.6.
        val length = (bounds.width() * abs(dx) + bounds.height() * abs(dy)) / 2f
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        // CLAMP keeps the plain color before the first stop and the blend after the second.
        paint.shader = LinearGradient(
            cx - dx * length,
            cy - dy * length,
            cx + dx * length,
            cy + dy * length,
            intArrayOf(color, ColorUtils.blendARGB(color, Color.WHITE, 0.5f)),
            floatArrayOf(0.2591f, 0.9917f),
            Shader.TileMode.CLAMP,
        )
    }

    override fun draw(canvas: Canvas) = canvas.drawRect(bounds, paint)
    override fun onBoundsChange(bounds: Rect) = updateShader()
    override fun setAlpha(alpha: Int) { paint.alpha = alpha; invalidateSelf() }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter; invalidateSelf() }
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
