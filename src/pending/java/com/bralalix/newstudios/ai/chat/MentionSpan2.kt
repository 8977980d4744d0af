package com.bralalix.newstudios.ai.chat

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.text.TextPaint
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import com.ns.module.common.bean.NSAIChatReferencedEntity

/**
 * An @ mention drawn as one chip: a rounded background, the entity's display name (ellipsized to
 * fit the width the text field allows) and, when closable, a close mark at its right end.
 */
class MentionSpan2(
    val entity: NSAIChatReferencedEntity,
    @ColorInt private val textColor: Int,
    @ColorInt private val backgroundColor: Int,
    private val horizontalPadding: Float,
    private val cornerRadius: Float,
    private val closeSize: Float,
    private val closable: Boolean = true,
) : ReplacementSpan() {

    private var maxWidth = Int.MAX_VALUE
    private val rect = RectF()

    /**
     * Sets the widest the chip may be. Returns true only when the value changed, so callers
     * re-layout only then.
     */
    fun updateMaxWidth(width: Int): Boolean {
        val newWidth = if (width > 0) width else Int.MAX_VALUE
        if (newWidth == maxWidth) return false
        maxWidth = newWidth
        return true
    }

    private fun label(): String = "@" + entity.displayName

    private fun closeWidth(): Float = if (closable) closeSize + horizontalPadding / 2f else 0f

    private fun fittedLabel(paint: Paint): CharSequence {
        val available = maxWidth - horizontalPadding * 2 - closeWidth()
        if (available <= 0f) return ""
        return TextUtils.ellipsize(label(), TextPaint(paint), available, TextUtils.TruncateAt.END)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            val metrics = paint.fontMetricsInt
            fm.ascent = metrics.ascent
            fm.descent = metrics.descent
            fm.top = metrics.top
            fm.bottom = metrics.bottom
        }
        val width = paint.measureText(fittedLabel(paint).toString()) + horizontalPadding * 2 + closeWidth()
        return Math.min(width, maxWidth.toFloat()).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val width = getSize(paint, text, start, end, null).toFloat()
        val oldColor = paint.color
        val oldStyle = paint.style
        rect.set(x, top.toFloat(), x + width, bottom.toFloat())
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        val shown = fittedLabel(paint).toString()
        canvas.drawText(shown, x + horizontalPadding, y.toFloat(), paint)
        if (closable) {
            // the close mark: an x centred in a closeSize square at the right end
            val centerX = x + width - horizontalPadding / 2f - closeSize / 2f
            val centerY = (top + bottom) / 2f
            val half = closeSize / 4f
            val oldStroke = paint.strokeWidth
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = Math.max(1f, closeSize / 10f)
            canvas.drawLine(centerX - half, centerY - half, centerX + half, centerY + half, paint)
            canvas.drawLine(centerX - half, centerY + half, centerX + half, centerY - half, paint)
            paint.strokeWidth = oldStroke
        }
        paint.color = oldColor
        paint.style = oldStyle
    }

    /**
     * Whether localX, measured from the chip's left edge, falls on the close mark.
     */
    fun isDeleteHit(paint: Paint, text: CharSequence, start: Int, end: Int, localX: Float): Boolean {
        if (!closable) return false
        val width = getSize(paint, text, start, end, null).toFloat()
        return localX >= width - closeWidth() - horizontalPadding / 2f && localX <= width
    }
}
