/*
 * Draws a scanner overlay: a translucent mask with a centred rounded-square hole, a white laser
 * band sweeping down inside the hole, and four rounded corner brackets. startAnimation drives a
 * ValueAnimator whose updates write scanProgress and request a redraw, and onDraw reads
 * scanProgress through drawLaser. The laser is drawn only while the animator exists and is
 * running, so stopAnimation both cancels the animator and clears the field. The hole is recomputed
 * on each draw from the view size, and the library framingRect only decides whether anything is
 * drawn at all.
 */
package com.bralalix.newstudios.qrcard

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.journeyapps.barcodescanner.ViewfinderView
import com.dorrono.libs.basiclib.DensityUtil2

internal class CornerViewfinderView(
    context: Context,
    attr: AttributeSet?
) : ViewfinderView(context, attr) {

    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val laserPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val laserThickness = DensityUtil2.dp2px(context, 2f).toFloat()

    /**
     * Fraction from 0 to 1 of the hole height where the laser centre sits; only updateProgress
     * writes it, and stopAnimation resets it to 0.
     */
    private var scanProgress = 0f

    private var animator: ValueAnimator? = null

    /**
     * Preferred side length of the square hole; onDraw shrinks it to the view's shorter side when
     * the view is smaller.
     */
    private val frameSize = DensityUtil2.dp2px(context, 270f).toFloat()
    private val cornerRadius = DensityUtil2.dp2px(context, 8f).toFloat()

    init {
        maskPaint.color = Color.parseColor("#80000000")

        laserPaint.style = Paint.Style.FILL

        // 使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Paints a horizontal band laserThickness tall, clipped to frame, whose gradient fades from
     * transparent at both side edges to white in the middle.
     */
    private fun drawLaser(canvas: Canvas, frame: RectF) {
        // 动画结束或未启动不画激光
        val anim = animator ?: return
        if (!anim.isRunning) return

        // Linear in scanProgress: a frame top of 280, a height of 720 and a progress of 0.25 give
        // y = 460.
        val y = frame.top + frame.height() * scanProgress

        val gradient = LinearGradient(
            frame.left, y,
            frame.right, y,
            intArrayOf(
                Color.TRANSPARENT,
                Color.WHITE,
                Color.TRANSPARENT
            ),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )

        laserPaint.shader = gradient
        laserPaint.alpha = 180

        val save = canvas.save()
        canvas.clipRect(frame)

        // Both ends are clamped so the band keeps its full thickness inside the frame: with
        // thickness 6 and y at frame top 280, top stays 280 and bottom becomes 286 instead of 283.
        val top = (y - laserThickness / 2)
            .coerceIn(frame.top, frame.bottom - laserThickness)

        val bottom = (y + laserThickness / 2)
            .coerceIn(frame.top + laserThickness, frame.bottom)

        canvas.drawRoundRect(
            frame.left,
            top,
            frame.right,
            bottom,
            laserThickness,
            laserThickness,
            laserPaint
        )

        canvas.restoreToCount(save)
    }


    // 更新动画进度
    private fun updateProgress(it: ValueAnimator) {
        scanProgress = it.animatedValue as Float
        postInvalidateOnAnimation()
    }

    fun startAnimation() {
        // 已经在跑就不要再启动
        if (animator?.isRunning == true) return

        // Sweeps from 0 to 1 over 3.2 s at constant speed, then jumps back to 0 and repeats until
        // cancelled.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 3200L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { updateProgress(it) }
            start()
        }
    }

    fun stopAnimation() {
        // Nulling the field makes drawLaser return early, and resetting the progress makes a later
        // start begin at the top.
        animator?.cancel()
        animator = null

        scanProgress = 0f
        postInvalidateOnAnimation()
    }


    override fun onDraw(canvas: Canvas) {
        // Nothing is painted until the library supplies a non-empty framing rect, and a redraw is
        // requested so the check runs again.
        if (framingRect == null) {
            postInvalidateOnAnimation()
            return
        }
        val frame = framingRect

        if (frame.width() <= 0 || frame.height() <= 0) {
            postInvalidateOnAnimation()
            return
        }

        val width = width.toFloat()
        val height = height.toFloat()

        // Example: a frameSize of 810 on a 720x1280 view gives size 720 and centerFrame (0, 280,
        // 720, 1000).
        val size = minOf(
            frameSize,
            minOf(width, height)
        )

        val centerFrame = RectF(
            (width - size) / 2f, (height - size) / 2f,
            (width + size) / 2f, (height + size) / 2f,
        )

        // Even-odd filling leaves the rounded square uncovered while the rest of the view gets the
        // mask colour.
        val path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width, height, Path.Direction.CW)
            addRoundRect(centerFrame, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        maskPaint.style = Paint.Style.FILL
        canvas.drawPath(path, maskPaint)
        // The laser is drawn after the mask and before the brackets, so the brackets stay on top.
        drawLaser(canvas, centerFrame)

        cornerPaint.color = Color.WHITE
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.strokeWidth = DensityUtil2.dp2px(context, 4f).toFloat()
        cornerPaint.strokeCap = Paint.Cap.ROUND

        // Each bracket arm is len long, and quadTo bends through the frame corner between points
        // cornerRadius away on each edge, so len must be at least cornerRadius.
        val len = DensityUtil2.dp2px(context, 20f).toFloat()

        val cornerPath = Path()
        // 左上
        cornerPath.apply {
            reset()
            moveTo(centerFrame.left, centerFrame.top + len)
            lineTo(centerFrame.left, centerFrame.top + cornerRadius)
            quadTo(
                centerFrame.left, centerFrame.top,
                centerFrame.left + cornerRadius, centerFrame.top,
            )
            lineTo(centerFrame.left + len, centerFrame.top)
        }.let { canvas.drawPath(cornerPath, cornerPaint) }
        // 右上
        cornerPath.apply {
            reset()
            moveTo(centerFrame.right - len, centerFrame.top)
            lineTo(centerFrame.right - cornerRadius, centerFrame.top)
            quadTo(
                centerFrame.right, centerFrame.top,
                centerFrame.right, centerFrame.top + cornerRadius,
            )
            lineTo(centerFrame.right, centerFrame.top + len)
        }.let { canvas.drawPath(cornerPath, cornerPaint) }
        // 右下
        cornerPath.apply {
            reset()
            moveTo(centerFrame.right, centerFrame.bottom - len)
            lineTo(centerFrame.right, centerFrame.bottom - cornerRadius)
            quadTo(
                centerFrame.right, centerFrame.bottom,
                centerFrame.right - cornerRadius, centerFrame.bottom,
            )
            lineTo(centerFrame.right - len, centerFrame.bottom)
        }.let { canvas.drawPath(cornerPath, cornerPaint) }
        // 左下
        cornerPath.apply {
            reset()
            moveTo(centerFrame.left + len, centerFrame.bottom)
            lineTo(centerFrame.left + cornerRadius, centerFrame.bottom)
            quadTo(
                centerFrame.left, centerFrame.bottom,
                centerFrame.left, centerFrame.bottom - cornerRadius,
            )
            lineTo(centerFrame.left, centerFrame.bottom - len)
        }.let { canvas.drawPath(cornerPath, cornerPaint) }
    }
}
