/*
 * Draws a placeholder avatar: a faint dark circle with the nickname's first character in
 * translucent white, both sized from the current bounds.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

class NicknameAvatarDrawable(nickname: String) : Drawable() {
    /**
     * Taking one code point keeps a surrogate pair such as an emoji whole; the nickname must not
     * be empty.
     */
    private val initial = nickname.substring(0, nickname.offsetByCodePoints(0, 1))
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val x = bounds.exactCenterX()
        val y = bounds.exactCenterY()
        // Uses the shorter side, so 120 by 80 bounds give radius 40 and text size 32.
        val radius = min(bounds.width(), bounds.height()) / 2f
        paint.color = 0x14000000
        canvas.drawCircle(x, y, radius, paint)
        paint.color = 0x33ffffff.toInt()
        paint.textSize = radius * 0.8f
        paint.textAlign = Paint.Align.CENTER
        // Shifting the baseline by half of ascent plus descent centers the glyph vertically on y.
        canvas.drawText(initial, x, y - (paint.ascent() + paint.descent()) / 2f, paint)
    }

    /**
     * Alpha and color filters have no effect; the colors stay fixed.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * 120 pixels is the size reported when the host sizes the drawable from its intrinsic size.
     */
    override fun getIntrinsicWidth(): Int = 120

    override fun getIntrinsicHeight(): Int = 120
}
