/*
 * Draws an amplitude list as a row of vertical bars with a playhead, and lets the user seek by
 * tapping or dragging horizontally. Callers supply bars through setWaveData, position through
 * setProgress and a loading flag through setLoading. onDraw maps progress to an x position, paints
 * bars left of it darker and draws a playhead line. Touch input waits until movement passes the
 * touch slop before it is classed as horizontal or vertical. Horizontal drags and plain taps
 * become seeks that update progress and report back through onProgressChanged. Preview mode draws
 * thinner, shorter bars, shows a spinner while loading and ignores touch.
 */
package com.bralalix.newstudios.shotlab.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.bralalix.newstudios.R
import kotlin.math.abs
import kotlin.math.max

class ShotlabAudioWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * This is called only for user seeks from seekToX, never when setProgress is called directly.
     */
    var onProgressChanged: ((Float) -> Unit)? = null

    private var waveData: List<Float> = emptyList()
    private var progress = 0f
    private var loading = false
    private var previewMode = false
    /**
     * The start time is set only when loading switches from false to true, so repeated
     * setLoading(true) calls do not restart the spinner fade-in.
     */
    private var loadingStartMs = 0L
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * The state holds one of the GESTURE_* constants and returns to pending on down, up and
     * cancel.
     */
    private var gestureState = GESTURE_PENDING

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.grey200)
        strokeCap = Paint.Cap.ROUND
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.grey800)
        strokeCap = Paint.Cap.ROUND
    }
    private val playheadPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.red6)
        strokeCap = Paint.Cap.ROUND
    }
    private val loadingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#6B7280")
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    init {
        setBackgroundResource(R.drawable.shotlab_audio_wave_bg)
    }

    fun setWaveData(waveData: List<Float>) {
        loading = false
        contentDescription = null
        this.waveData = waveData
        invalidate()
    }

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun setLoading(value: Boolean) {
        if (value && !loading) loadingStartMs = SystemClock.uptimeMillis()
        loading = value
        contentDescription = if (value) resources.getString(R.string.shotlab_wave_loading) else null
        // Starting a load discards the old bars, so nothing is drawn after loading ends until
        // setWaveData is called again.
        if (value) waveData = emptyList()
        invalidate()
    }

    /**
     * There is no way back out of preview mode. Disabling the view makes onTouchEvent reject all
     * touches.
     */
    fun setPreviewMode() {
        previewMode = true
        isEnabled = false
        background = null
        trackPaint.color = Color.parseColor("#6B7280")
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only preview mode shows a spinner. In normal mode a loading view draws just its
        // background.
        if (loading && previewMode) {
            drawLoading(canvas)
            return
        }
        if (loading || waveData.isEmpty()) return

        val horizontalPadding = dpToPx(WAVE_HORIZONTAL_PADDING_DP)
        val verticalPadding = dpToPx(WAVE_VERTICAL_PADDING_DP)
        val contentWidth = width - paddingLeft - paddingRight - horizontalPadding * 2f
        val contentHeight = height - paddingTop - paddingBottom - verticalPadding * 2f
        if (contentWidth <= 0f || contentHeight <= 0f) return

        val slotWidth = contentWidth / waveData.size
        // Strokes have a floor of 1dp in preview or 3dp otherwise, and never drop below 38% of a
        // slot. Wide strokes can overlap neighbouring bars when slots are narrow.
        val strokeWidth = max(if (previewMode) dpToPx(1) else dpToPx(3), slotWidth * 0.38f)
        trackPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        playheadPaint.strokeWidth = max(dpToPx(4), strokeWidth * 1.35f)
        val startX = paddingLeft + horizontalPadding
        val centerY = paddingTop + verticalPadding + contentHeight / 2f
        val startLimit = startX + slotWidth / 2f
        val endLimit = startX + contentWidth - slotWidth / 2f
        // The playhead is clamped between the centres of the first and last bars. At progress 0 it
        // sits on the first bar's centre instead of the content edge.
        val progressX = (startX + contentWidth * progress).coerceIn(startLimit, endLimit)

        waveData.forEachIndexed { index, value ->
            val centerX = startX + index * slotWidth + slotWidth / 2f
            val height = if (previewMode) {
                max(dpToPx(1), contentHeight * 0.34f * value.coerceIn(0f, 1f))
            } else {
                // Normal bars take at least 12% of the height, so silent points stay visible.
                // Preview bars reach at most 34% of the height, with a 1dp minimum.
                contentHeight * value.coerceIn(0.12f, 1f)
            }
            // The progress > 0 check stops the first bar from being highlighted at zero, even
            // though its centre equals the clamped progressX.
            val paint = if (progress > 0f && centerX <= progressX) progressPaint else trackPaint
            canvas.drawLine(
                centerX,
                centerY - height / 2f,
                centerX,
                centerY + height / 2f,
                paint,
            )
        }
        if (!previewMode && centerY - contentHeight / 2f < centerY + contentHeight / 2f) {
            canvas.drawLine(
                progressX,
                centerY - contentHeight / 2f,
                progressX,
                centerY + contentHeight / 2f,
                playheadPaint,
            )
        }
    }

    private fun drawLoading(canvas: Canvas) {
        val elapsed = SystemClock.uptimeMillis() - loadingStartMs
        // The fade starts 180 ms after loading begins and is complete at 360 ms. At 270 ms, for
        // example, alpha is 0.5, so the ring gets 14 and the arc gets 77.
        val alpha = ((elapsed - 180L) / 180f).coerceIn(0f, 1f)
        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val radius = dpToPx(WAVE_VERTICAL_PADDING_DP)
        loadingPaint.strokeWidth = resources.displayMetrics.density * 1.5f
        loadingPaint.alpha = (alpha * 28).toInt()
        canvas.drawCircle(centerX, centerY, radius, loadingPaint)
        loadingPaint.alpha = (alpha * 155).toInt()
        // The arc turns once every 1200 ms. The -90° offset puts its start at the top at time
        // zero.
        val rotation = (elapsed % 1_200L) / 1_200f * 360f
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            rotation - 90f,
            90f,
            false,
            loadingPaint,
        )
        // Each frame schedules the next only while the view is visible. Once hidden, the animation
        // stops until something else invalidates the view.
        if (isShown && windowVisibility == VISIBLE) postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                gestureState = GESTURE_PENDING
                // The view must return true on down to receive the following move and up events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // The direction is decided once per gesture and then held until up or cancel.
                if (gestureState == GESTURE_PENDING) resolveGesture(event)
                return when (gestureState) {
                    GESTURE_HORIZONTAL -> {
                        // Once a drag is horizontal, the parent is stopped from intercepting it,
                        // for example to scroll.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        seekToX(event.x)
                        true
                    }
                    GESTURE_VERTICAL -> {
                        parent?.requestDisallowInterceptTouchEvent(false)
                        false
                    }
                    else -> true
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap seeks only if the finger ends within the slop. An up that passes the slop
                // with no move events leaves progress unchanged.
                if (gestureState == GESTURE_HORIZONTAL || (gestureState == GESTURE_PENDING && isWithinTouchSlop(event))) {
                    seekToX(event.x)
                }
                parent?.requestDisallowInterceptTouchEvent(false)
                gestureState = GESTURE_PENDING
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                gestureState = GESTURE_PENDING
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun isWithinTouchSlop(event: MotionEvent): Boolean {
        return abs(event.x - touchDownX) < touchSlop && abs(event.y - touchDownY) < touchSlop
    }

    private fun resolveGesture(event: MotionEvent) {
        val deltaX = event.x - touchDownX
        val deltaY = event.y - touchDownY
        val absX = abs(deltaX)
        val absY = abs(deltaY)
        gestureState = when {
            // When both axes move equally and past the slop, the gesture counts as horizontal.
            absX >= touchSlop && absX >= absY -> GESTURE_HORIZONTAL
            absY >= touchSlop && absY > absX -> GESTURE_VERTICAL
            else -> GESTURE_PENDING
        }
    }

    private fun seekToX(x: Float) {
        // Seeking maps linearly across the whole padded width, not between bar centres as in
        // onDraw. For example, width 400, no padding and density 2 give startX 24 and contentWidth
        // 352, so x = 200 becomes (200 - 24) / 352 = 0.5.
        val contentWidth = width - paddingLeft - paddingRight - WAVE_HORIZONTAL_PADDING_DP.toFloat() * resources.displayMetrics.density * 2f
        val startX = paddingLeft + WAVE_HORIZONTAL_PADDING_DP.toFloat() * resources.displayMetrics.density
        // The floor of 1 keeps the division positive when the view is narrower than its padding.
        val value = ((x - startX) / contentWidth.coerceAtLeast(1f)).coerceIn(0f, 1f)
        setProgress(value)
        onProgressChanged?.invoke(value)
    }

    private fun dpToPx(value: Int): Float = value * resources.displayMetrics.density

    companion object {
        private const val WAVE_HORIZONTAL_PADDING_DP = 12
        private const val WAVE_VERTICAL_PADDING_DP = 10
        private const val GESTURE_PENDING = 0
        private const val GESTURE_HORIZONTAL = 1
        private const val GESTURE_VERTICAL = 2
    }
}
