/*
 * Runs a looping animation that sweeps a highlight band across the children. A ValueAnimator moves
 * progress from 0 to 1 and invalidates on each frame. dispatchDraw draws the children into an
 * offscreen layer, then paints a transparent–highlight–transparent gradient shifted by progress.
 * The gradient is rebuilt when the width or highlight color changes. Attach, detach, visibility
 * changes and the setters start or stop the animation according to autoStart, shimmerVisible,
 * whether the view is attached and whether it is visible.
 */
package com.ns.module.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import kotlin.math.max

/**
 * Draws a moving highlight gradient over its children using SRC_ATOP compositing.
 */
class NSShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With SRC_ATOP the layer keeps its own alpha, so the highlight appears only over pixels the
     * children drew, and empty areas stay empty.
     */
    private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private val gradientMatrix = Matrix()
    private val rect = RectF()

    /**
     * This stays null until the view has a positive width, and dispatchDraw skips the shimmer
     * while it is null.
     */
    private var gradient: LinearGradient? = null
    private var animator: ValueAnimator? = null
    /**
     * Holds a value from 0 to 1 set by the animator, and is reset to 0 by stopAnimation.
     */
    private var progress = 0f
    private var gradientWidth = 0f

    private var autoStart: Boolean = true

    @ColorInt
    private var baseColor: Int = Color.TRANSPARENT

    @ColorInt
    private var highlightColor: Int = Color.argb(180, 255, 255, 255)

    /**
     * The duration is in milliseconds, and the setter keeps it at 1 or more.
     */
    private var shimmerDuration: Long = 1400L

    private var shimmerVisible = true

    init {
        setWillNotDraw(false)
    }

    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    private fun updateGradient() {
        if (width <= 0) {
            gradient = null
            return
        }
        // The band is 85% of the view width but never narrower than 120dp. A 1000px view gives
        // 850px, and a 200px view at density 2 gives max(170, 240) = 240px.
        gradientWidth = max(width * 0.85f, dpToPx(120f))
        // The gradient spans 0 to gradientWidth in local coordinates, with the highlight at the
        // midpoint. CLAMP extends the transparent end colors, so nothing shows outside the band.
        gradient = LinearGradient(
            0f,
            0f,
            gradientWidth,
            0f,
            intArrayOf(Color.TRANSPARENT, highlightColor, Color.TRANSPARENT),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
        shimmerPaint.shader = gradient
    }

    private fun applyAnimatedValue(animator: ValueAnimator) {
        // The animator is built with ofFloat, so animatedValue holds a Float.
        progress = animator.animatedValue as Float
        invalidate()
    }

    fun startAnimation() {
        if (!shimmerVisible) return
        // Returns early so that a second animator is not stacked on one that is already running.
        if (animator?.isStarted == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = shimmerDuration
            // Repeats indefinitely until stopAnimation cancels it.
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { applyAnimatedValue(it) }
        }
        animator?.start()
    }

    fun stopAnimation() {
        animator?.cancel()
        // Clearing the reference makes the next start build a new animator with the current
        // duration.
        animator = null
        // At progress 0 the band sits entirely left of the view, so the redraw shows no highlight.
        progress = 0f
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoStart && shimmerVisible && visibility == VISIBLE) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops before super so the animator no longer invalidates a detached view.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The band width depends on the view width, so a resize rebuilds the gradient.
        updateGradient()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Falls back to plain drawing when the shimmer is hidden, the view has no size, or no
        // gradient has been built.
        if (!shimmerVisible || width <= 0 || height <= 0 || gradient == null) {
            super.dispatchDraw(canvas)
            return
        }

        // The offscreen layer makes SRC_ATOP composite against the children only, not against
        // whatever is already on the canvas below.
        val saveLayer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)

        // dx runs from -gradientWidth to width + gradientWidth. For width 1000 and a band of 850,
        // progress 0 gives -850, progress 0.5 gives 500 and progress 1 gives 1850.
        val dx = -gradientWidth + progress * (width + gradientWidth * 2f)
        gradientMatrix.reset()
        gradientMatrix.setTranslate(dx, 0f)
        gradient?.setLocalMatrix(gradientMatrix)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRect(rect, shimmerPaint)

        // Restoring the layer composites the children and the highlight onto the canvas together.
        canvas.restoreToCount(saveLayer)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Before attach the callback is ignored, and onAttachedToWindow decides instead. The
        // visibility argument belongs to changedView, which can be an ancestor.
        if (!isAttachedToWindow) return
        if (visibility == VISIBLE && autoStart && shimmerVisible) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    fun setAutoStart(enabled: Boolean) {
        autoStart = enabled
        if (!enabled) {
            stopAnimation()
        } else if (isAttachedToWindow && visibility == VISIBLE && shimmerVisible) {
            startAnimation()
        }
    }

    fun setBaseColor(color: Int) {
        baseColor = color
        // The foreground drawable is drawn above the children and the shimmer, and a transparent
        // color removes it.
        foreground = if (color == Color.TRANSPARENT) null else ColorDrawable(color)
    }

    fun setHighlightColor(color: Int) {
        highlightColor = color
        updateGradient()
        invalidate()
    }

    fun setShimmerDuration(duration: Long) {
        shimmerDuration = duration.coerceAtLeast(1L)
        animator?.let {
            // A new duration only takes effect by restarting a running animator. Otherwise it
            // applies at the next start.
            if (it.isStarted) {
                stopAnimation()
                startAnimation()
            }
        }
    }

    fun setShimmerVisible(visible: Boolean) {
        if (shimmerVisible == visible) return
        shimmerVisible = visible
        // Unlike the attach and visibility paths, this start ignores autoStart.
        if (visible) {
            if (isAttachedToWindow && visibility == VISIBLE) {
                startAnimation()
            }
        } else {
            stopAnimation()
        }
        invalidate()
    }

    fun getBaseColor(): Int = baseColor

    fun getHighlightColor(): Int = highlightColor

    fun getShimmerDuration(): Long = shimmerDuration
}
