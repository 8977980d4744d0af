/*
 * Draws a thin horizontal progress strip along the bottom edge and lets the user drag on it to
 * seek. progress is kept in 0..MAX_PROGRESS; onDraw scales it to the width, and touch maps the x
 * position back to progress and reports it through onSeek. onTrackingChanged is called with true
 * on touch down and false on release or cancel, so a drag is bracketed by those two calls. Touches
 * are handled only while onSeek is set.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.bralalix.newstudios.R

class DndShareCompactProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * The setter clamps the value, so 1500 becomes 1000 and -5 becomes 0, then redraws.
     */
    var progress = 0
        set(value) {
            field = value.coerceIn(0, MAX_PROGRESS)
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var tracking = false

    var onSeek: ((Int) -> Unit)? = null
    var onTrackingChanged: ((Boolean) -> Unit)? = null

    init {
        trackPaint.color = 0x80FFFFFF.toInt()
        progressPaint.color = ContextCompat.getColor(context, R.color.dnd_green)
    }

    /**
     * Maps x to a share of the width. For example, with a width of 400 and x = 100, progress is
     * 0.25 * 1000 = 250, and x past the right edge gives 1000. onSeek receives the value after
     * clamping.
     */
    private fun seekToX(x: Float) {
        progress = ((x.coerceIn(0f, width.toFloat()) / width) * MAX_PROGRESS).toInt()
        onSeek?.invoke(progress)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) {
            return
        }
        val activeWidth = width * progress / MAX_PROGRESS.toFloat()
        // The strip is 2 dp tall at the bottom edge. For example, with density 3 and a height of
        // 20 px, the top is at 14. The clamp keeps views shorter than 2 dp drawn at full height.
        val trackTop = (height - resources.displayMetrics.density * 2f).coerceAtLeast(0f)
        canvas.drawRect(0f, trackTop, width.toFloat(), height.toFloat(), trackPaint)
        canvas.drawRect(0f, trackTop, activeWidth, height.toFloat(), progressPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the parent handle touches when seeking is disabled.
        if (!isEnabled || onSeek == null || width <= 0) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                tracking = true
                // Stops a scrolling parent from taking over the drag until release.
                parent.requestDisallowInterceptTouchEvent(true)
                onTrackingChanged?.invoke(true)
                seekToX(event.x)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (tracking) {
                    seekToX(event.x)
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!tracking) {
                    return false
                }
                // A cancel does not seek; only a real release commits the final position.
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    seekToX(event.x)
                    performClick()
                }
                tracking = false
                parent.requestDisallowInterceptTouchEvent(false)
                onTrackingChanged?.invoke(false)
                return true
            }

            else -> {}
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    private companion object {
        const val MAX_PROGRESS = 1000
    }
}
