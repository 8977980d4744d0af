/*
 * Draws a rounded rectangle behind the children of a FrameLayout: a solid fill with a dashed
 * outline on top. The constructor reads optional XML attributes over dp-based defaults, and
 * updatePaints then copies the current colors, stroke width and dash sizes into the two Paint
 * objects. onDraw only reads those paints, so any setter that changes a paint value must call
 * updatePaints before invalidate. The corner radius is read straight from its field at draw time.
 */
package com.ns.module.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ns.module.common.ResourceIds

open class NSDashedBorderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both paints are anti-aliased so the curved corners and dash ends are drawn smoothly.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val borderRect = RectF()

    @ColorInt
    private var borderColor = ContextCompat.getColor(context, ResourceIds.ColorRes.grey200)

    @ColorInt
    private var fillColor = ContextCompat.getColor(context, android.R.color.transparent)

    private var borderWidth: Float = dpToPx(1f)
    private var dashWidth: Float = dpToPx(8f)
    private var dashGap: Float = dpToPx(8f)
    private var cornerRadius: Float = dpToPx(12f)

    init {
        // ViewGroups skip onDraw by default, so without this the fill and border would never be
        // drawn.
        setWillNotDraw(false)
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                ResourceIds.StyleableRes.NSDashedBorderLayout
            ).apply {
                try {
                    // Each lookup falls back to the value already in the field, so any attribute
                    // missing from XML keeps its dp default.
                    borderColor = getColor(
                        ResourceIds.StyleableRes.NSDashedBorderLayout_dashBorderColor,
                        borderColor
                    )
                    fillColor = getColor(
                        ResourceIds.StyleableRes.NSDashedBorderLayout_dashFillColor,
                        fillColor
                    )
                    borderWidth = getDimension(
                        ResourceIds.StyleableRes.NSDashedBorderLayout_dashBorderWidth,
                        borderWidth
                    )
                    dashWidth = getDimension(
                        ResourceIds.StyleableRes.NSDashedBorderLayout_dashWidth,
                        dashWidth
                    )
                    dashGap = getDimension(
                        ResourceIds.StyleableRes.NSDashedBorderLayout_dashGap,
                        dashGap
                    )
                    cornerRadius = getDimension(
                        ResourceIds.StyleableRes.NSDashedBorderLayout_dashCornerRadius,
                        cornerRadius
                    )
                } finally {
                    // Sits in finally so the TypedArray is recycled even if a lookup throws.
                    recycle()
                }
            }
        }
        // Must run after the attributes are read so the paints use the XML values and not only the
        // defaults.
        updatePaints()
    }

    /**
     * Multiplies by screen density, e.g. 8dp at density 2.0 gives 16px.
     */
    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    private fun updatePaints() {
        fillPaint.color = fillColor
        strokePaint.color = borderColor
        strokePaint.strokeWidth = borderWidth
        // A dash width of zero falls back to the stroke width, raised to at least 1px. A gap of
        // zero falls back to the dash length, so with dashWidth 0, dashGap 0 and borderWidth 0.5
        // the pattern is 1px on, 1px off.
        val strokeDash = if (dashWidth > 0f) dashWidth else borderWidth.coerceAtLeast(1f)
        val strokeGap = if (dashGap > 0f) dashGap else strokeDash
        strokePaint.pathEffect = DashPathEffect(floatArrayOf(strokeDash, strokeGap), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centered on the path, so an inset of half its width keeps the outer edge
        // inside the view: a 2px border on a 100×50 view uses the rect (1, 1, 99, 49).
        val inset = borderWidth / 2f
        borderRect.set(inset, inset, width - inset, height - inset)
        // Skips drawing when the view is no larger than the border width.
        if (borderRect.width() <= 0f || borderRect.height() <= 0f) return
        // The fill is drawn first so the dashed stroke stays visible on top of it.
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, fillPaint)
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, strokePaint)
    }

    fun setDashBorderColor(@ColorInt color: Int) {
        if (borderColor == color) return
        borderColor = color
        updatePaints()
        invalidate()
    }

    fun setDashBorderWidth(width: Float) {
        if (borderWidth == width) return
        // Negative widths are clamped to zero.
        borderWidth = width.coerceAtLeast(0f)
        updatePaints()
        invalidate()
    }

    fun setDashCornerRadius(radius: Float) {
        if (cornerRadius == radius) return
        cornerRadius = radius.coerceAtLeast(0f)
        // The radius is not stored in either paint, so no updatePaints call is needed.
        invalidate()
    }

    fun setDashFillColor(@ColorInt color: Int) {
        if (fillColor == color) return
        fillColor = color
        updatePaints()
        invalidate()
    }

    /**
     * Both values are clamped to zero or more, and zero selects the fallbacks in updatePaints.
     */
    fun setDashSize(width: Float, gap: Float) {
        dashWidth = width.coerceAtLeast(0f)
        dashGap = gap.coerceAtLeast(0f)
        updatePaints()
        invalidate()
    }
}
