package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Voice input wave of the speech dialogs: a row of bars whose heights follow the latest input
 * volumes, newest on the right. Volume is 0..1 (values above 1 are read as percent). In the
 * cancel state (finger in the cancel zone) the bars turn red.
 */
open class NSSpeechWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val levels = FloatArray(BAR_COUNT)
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barRect = RectF()
    private var canceling = false

    init {
        barPaint.color = COLOR_NORMAL
    }

    fun setCancelState(cancel: Boolean) {
        if (canceling == cancel) return
        canceling = cancel
        barPaint.color = if (cancel) COLOR_CANCEL else COLOR_NORMAL
        invalidate()
    }

    fun updateVolume(volume: Float) {
        pushLevel(volume)
    }

    fun setVolume(volume: Float) {
        pushLevel(volume)
    }

    /**
     * Clears the bars back to the resting height.
     */
    fun reset() {
        levels.fill(0f)
        invalidate()
    }

    protected fun pushLevel(value: Float) {
        val normalized = normalize(value)
        System.arraycopy(levels, 1, levels, 0, levels.size - 1)
        levels[levels.size - 1] = normalized
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentWidth = (width - paddingLeft - paddingRight).toFloat()
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        if (contentWidth <= 0f || contentHeight <= 0f) return
        // Bars and gaps share the width equally.
        val slot = contentWidth / (BAR_COUNT * 2 - 1)
        val minHeight = slot
        val centerY = paddingTop + contentHeight / 2f
        for (i in 0 until BAR_COUNT) {
            val barHeight = minHeight + (contentHeight - minHeight) * levels[i]
            val left = paddingLeft + i * slot * 2
            barRect.set(left, centerY - barHeight / 2f, left + slot, centerY + barHeight / 2f)
            canvas.drawRoundRect(barRect, slot / 2f, slot / 2f, barPaint)
        }
    }

    companion object {
        private const val BAR_COUNT = 24
        private const val COLOR_NORMAL = 0xFF4C8BF5.toInt()
        private const val COLOR_CANCEL = 0xFFFF4D4F.toInt()

        internal fun normalize(value: Float): Float {
            if (value.isNaN() || value <= 0f) return 0f
            val scaled = if (value > 1f) value / 100f else value
            return scaled.coerceIn(0f, 1f)
        }
    }
}
