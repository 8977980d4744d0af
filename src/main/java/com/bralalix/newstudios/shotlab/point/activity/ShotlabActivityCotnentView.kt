/*
 * Draws a display-only card of three centred text rows: a formatted point number followed by a
 * fixed unit label, a title, and a description. update stores the values and invalidates the view.
 * onDraw then calls buildDrawSpec, which derives one scale factor by comparing the content box
 * with a 187.67 x 97.33 dp design size. It shrinks font sizes to fit the width and then the
 * height, and computes baselines that centre the stack vertically. The four TextPaint objects are
 * shared state: buildDrawSpec leaves its final sizes on them and onDraw measures with those sizes,
 * so it must run first. Rows that are still too wide after shrinking are squeezed horizontally
 * with a canvas scale.
 */
package com.bralalix.newstudios.shotlab.point.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.bralalix.newstudios.shotlab.FloatFormatter
import kotlin.math.max

class ShotlabActivityCotnentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Layout result for one frame; a scaleX below 1 means that row is drawn horizontally
     * compressed around the view centre.
     */
    private data class DrawSpec(
        val point: String,
        val unit: String,
        val title: String,
        val description: String,
        val pointBaseline: Float,
        val titleBaseline: Float,
        val descriptionBaseline: Float,
        val pointScaleX: Float,
        val titleScaleX: Float,
        val descriptionScaleX: Float,
    )

    /**
     * Drawn as 0, through FloatFormatter, until update is called.
     */
    private var points: Float = 0f
    private var title: String = ""
    private var description: String = ""

    /**
     * buildDrawSpec rewrites the text sizes of these paints on every draw, so only colour and
     * weight are fixed here.
     */
    private val pointPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
    }
    private val unitPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
    }
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
    }
    private val descriptionPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    /**
     * The view takes no clicks or focus and is hidden from accessibility services.
     */
    init {
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * The longer term is replaced before the shorter one it contains; in the other order its
     * leading character would be left in front of the new label. No layout is requested, because
     * the measured size does not depend on the text.
     */
    fun update(points: Float, title: String, description: String) {
        this.points = points
        this.title = title.replace("创作积分", "创作币").replace("积分", "创作币")
        this.description = description.replace("创作积分", "创作币").replace("积分", "创作币")
        invalidate()
    }

    /**
     * Asks for the design size in dp; resolveSize keeps it unless the parent's spec caps or fixes
     * it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(dpToPx(BASE_WIDTH_DP).toInt(), widthMeasureSpec)
        val height = resolveSize(dpToPx(BASE_HEIGHT_DP).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draws nothing when padding and insets leave no content area. buildDrawSpec also sets the
        // paint sizes that are measured below.
        val spec = buildDrawSpec() ?: return
        val centerX = width / 2f
        val pointWidth = pointPaint.measureText(spec.point)
        val totalNumberWidth = pointWidth + unitPaint.measureText(spec.unit)
        // The number and unit are centred as one combined width, and the unit starts where the
        // number ends.
        val numberLeft = centerX - totalNumberWidth / 2f

        withHorizontalScale(canvas, spec.pointScaleX, centerX) {
            canvas.drawText(spec.point, numberLeft, spec.pointBaseline, pointPaint)
            canvas.drawText(spec.unit, numberLeft + pointWidth, spec.pointBaseline, unitPaint)
        }

        drawCentered(canvas, spec.title, titlePaint, spec.titleBaseline, spec.titleScaleX)
        drawCentered(canvas, spec.description, descriptionPaint, spec.descriptionBaseline, spec.descriptionScaleX)
    }

    /**
     * Example at design size with no padding and density 1: the content is 179.67 x 93.33 px,
     * widthScale ≈ 0.957 and heightScale ≈ 0.959. The smaller one wins, so scale ≈ 0.957 and the
     * number base is about 38.3 px. The 0.1 floor keeps a tiny view from reducing sizes to zero.
     */
    private fun buildDrawSpec(): DrawSpec? {
        val contentWidth = width - paddingLeft - paddingRight - dpToPx(HORIZONTAL_INSET_DP) * 2f
        val contentHeight = height - paddingTop - paddingBottom - dpToPx(VERTICAL_INSET_DP) * 2f
        if (contentWidth <= 0f || contentHeight <= 0f) return null

        val widthScale = contentWidth / dpToPx(BASE_WIDTH_DP)
        val heightScale = contentHeight / dpToPx(BASE_HEIGHT_DP)
        val scale = minOf(widthScale, heightScale).coerceAtLeast(0.1f)

        val pointBase = spToPx(POINT_TEXT_SP) * scale
        val unitBase = spToPx(POINT_UNIT_SP) * scale
        // The title and description bases never go below their minimum sp; the number and unit
        // have no floor.
        val titleBase = maxOf(spToPx(TITLE_MIN_SP), spToPx(TITLE_TEXT_SP) * scale)
        val descBase = maxOf(spToPx(DESCRIPTION_MIN_SP), spToPx(DESCRIPTION_TEXT_SP) * scale)
        var firstGap = dpToPx(FIRST_GAP_DP) * scale
        var secondGap = dpToPx(SECOND_GAP_DP) * scale

        val point = FloatFormatter.formatPlain(points)
        val unit = POINT_UNIT_TEXT

        // The base sizes must be on the paints before computePairScale measures the number row.
        applyTextSizes(pointBase, unitBase, titleBase, descBase)
        // The number and unit shrink by the same factor, so their size ratio stays fixed.
        val numberScale = computePairScale(point, unit, contentWidth)
        val fittedPointSize = pointBase * numberScale
        val fittedUnitSize = unitBase * numberScale
        // fitTextSize sets the paint to the base size before measuring and leaves it there; the
        // fitted results are applied just below.
        val fittedTitleSize = fitTextSize(title, titlePaint, titleBase, spToPx(TITLE_MIN_SP), contentWidth)
        val fittedDescSize = fitTextSize(description, descriptionPaint, descBase, spToPx(DESCRIPTION_MIN_SP), contentWidth)
        applyTextSizes(
            fittedPointSize,
            fittedUnitSize,
            fittedTitleSize,
            fittedDescSize,
        )

        // This is measured with the width-fitted sizes now on the paints. A 120 px stack in a 90
        // px box gives 0.75, which is applied to both the gaps and the sizes. The title and
        // description minimums can still leave the stack taller than the box.
        val heightFitScale = fitHeightScale(contentHeight, firstGap, secondGap)
        if (heightFitScale < 1f) {
            firstGap *= heightFitScale
            secondGap *= heightFitScale
            applyTextSizes(
                fittedPointSize * heightFitScale,
                fittedUnitSize * heightFitScale,
                maxOf(spToPx(TITLE_MIN_SP), fittedTitleSize * heightFitScale),
                maxOf(spToPx(DESCRIPTION_MIN_SP), fittedDescSize * heightFitScale),
            )
        }

        // This is measured after all resizing, so any row still wider than the content, such as
        // text held at its minimum size, gets a horizontal squeeze factor.
        val pointScaleX = scaleToFitPair(point, unit, contentWidth)
        val titleScaleX = scaleToFit(title, titlePaint, contentWidth)
        val descScaleX = scaleToFit(description, descriptionPaint, contentWidth)

        val contentTop = paddingTop + dpToPx(VERTICAL_INSET_DP)
        val pointTopBound = minOf(pointPaint.fontMetrics.ascent, unitPaint.fontMetrics.ascent)
        val pointBottomBound = maxOf(pointPaint.fontMetrics.descent, unitPaint.fontMetrics.descent)
        val pointBlockHeight = pointBottomBound - pointTopBound
        val titleHeight = titlePaint.fontMetrics.descent - titlePaint.fontMetrics.ascent
        val descHeight = descriptionPaint.fontMetrics.descent - descriptionPaint.fontMetrics.ascent
        val totalHeight = pointBlockHeight + firstGap + titleHeight + secondGap + descHeight
        // Leftover height is split evenly above and below. When the stack overflows, the clamp
        // pins it to the top of the content area instead of shifting it upward.
        val startTop = contentTop + (contentHeight - totalHeight).coerceAtLeast(0f) / 2f

        val pointTop = startTop
        val titleTop = pointTop + pointBlockHeight + firstGap
        val descTop = titleTop + titleHeight + secondGap

        // Ascent is negative, so subtracting it from a row's top gives a baseline that puts the
        // tallest glyph at that top.
        return DrawSpec(
            point = point,
            unit = unit,
            title = title,
            description = description,
            pointBaseline = pointTop - pointTopBound,
            titleBaseline = titleTop - titlePaint.fontMetrics.ascent,
            descriptionBaseline = descTop - descriptionPaint.fontMetrics.ascent,
            pointScaleX = pointScaleX,
            titleScaleX = titleScaleX,
            descriptionScaleX = descScaleX,
        )
    }

    private fun applyTextSizes(point: Float, unit: Float, title: Float, desc: Float) {
        pointPaint.textSize = point
        unitPaint.textSize = unit
        titlePaint.textSize = title
        descriptionPaint.textSize = desc
    }

    /**
     * Returns 1 when the stacked rows and gaps fit contentHeight at the current paint sizes;
     * otherwise it returns the ratio that would make them fit.
     */
    private fun fitHeightScale(contentHeight: Float, firstGap: Float, secondGap: Float): Float {
        val pointTopBound = minOf(pointPaint.fontMetrics.ascent, unitPaint.fontMetrics.ascent)
        val pointBottomBound = maxOf(pointPaint.fontMetrics.descent, unitPaint.fontMetrics.descent)
        val pointBlockHeight = pointBottomBound - pointTopBound
        val titleHeight = titlePaint.fontMetrics.descent - titlePaint.fontMetrics.ascent
        val descHeight = descriptionPaint.fontMetrics.descent - descriptionPaint.fontMetrics.ascent
        val totalHeight = pointBlockHeight + firstGap + titleHeight + secondGap + descHeight
        if (totalHeight <= 0f || totalHeight <= contentHeight) return 1f
        return (contentHeight / totalHeight).coerceAtMost(1f)
    }

    /**
     * Returns 1 when the text fits or is empty, otherwise maxWidth / width; for example 200 / 250
     * gives 0.8.
     */
    private fun scaleToFit(text: String, paint: TextPaint, maxWidth: Float): Float {
        val width = paint.measureText(text)
        if (width <= 0f || width <= maxWidth) return 1f
        return (maxWidth / width).coerceIn(0f, 1f)
    }

    private fun scaleToFitPair(point: String, unit: String, maxWidth: Float): Float {
        val width = pointPaint.measureText(point) + unitPaint.measureText(unit)
        if (width <= 0f || width <= maxWidth) return 1f
        return (maxWidth / width).coerceIn(0f, 1f)
    }

    /**
     * Computes the same ratio as scaleToFitPair, but it is used to shrink font sizes rather than
     * to squeeze the drawing.
     */
    private fun computePairScale(point: String, unit: String, maxWidth: Float): Float {
        val width = pointPaint.measureText(point) + unitPaint.measureText(unit)
        if (width <= 0f || width <= maxWidth) return 1f
        return (maxWidth / width).coerceAtMost(1f)
    }

    /**
     * Scaling around centerX keeps the row's centre fixed, so squeezed text stays centred. save
     * and restore keep the scale from affecting later draws.
     */
    private fun drawCentered(canvas: Canvas, text: String, paint: TextPaint, baseline: Float, scaleX: Float) {
        val centerX = width / 2f
        val textWidth = paint.measureText(text)
        if (scaleX >= 1f) {
            canvas.drawText(text, centerX - textWidth / 2f, baseline, paint)
            return
        }
        canvas.save()
        canvas.scale(scaleX, 1f, centerX, 0f)
        canvas.drawText(text, centerX - textWidth / 2f, baseline, paint)
        canvas.restore()
    }

    // Runs the block squeezed horizontally around pivotX when scaleX is below 1.
    private inline fun withHorizontalScale(canvas: Canvas, scaleX: Float, pivotX: Float, block: () -> Unit) {
        if (scaleX >= 1f) {
            block()
            return
        }
        canvas.save()
        canvas.scale(scaleX, 1f, pivotX, 0f)
        block()
        canvas.restore()
    }

    /**
     * Shrinks in proportion to the overflow, but not below minSize. With a 20 px base, 300 px
     * width and 200 px maxWidth, the result would be 13.3 px, so a 14 px minimum wins and
     * scaleToFit handles the rest.
     */
    private fun fitTextSize(text: String, paint: TextPaint, baseSize: Float, minSize: Float, maxWidth: Float): Float {
        paint.textSize = baseSize
        val width = paint.measureText(text)
        if (width <= 0f || width <= maxWidth) return baseSize
        return max(minSize, baseSize * maxWidth / width)
    }

    private fun dpToPx(value: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        resources.displayMetrics,
    )

    private fun spToPx(value: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        value,
        resources.displayMetrics,
    )

    /**
     * The BASE dimensions are the design size that scale is measured against; text sizes are in
     * sp, and gaps and insets are in dp.
     */
    companion object {
        private const val BASE_WIDTH_DP = 187.67f
        private const val BASE_HEIGHT_DP = 97.33f
        private const val HORIZONTAL_INSET_DP = 4f
        private const val VERTICAL_INSET_DP = 2f
        private const val FIRST_GAP_DP = 4f
        private const val SECOND_GAP_DP = 2f

        private const val POINT_TEXT_SP = 40f
        private const val POINT_UNIT_TEXT = "创作币"
        private const val POINT_UNIT_SP = 16f
        private const val TITLE_TEXT_SP = 20f
        private const val TITLE_MIN_SP = 14f
        private const val DESCRIPTION_TEXT_SP = 10f
        private const val DESCRIPTION_MIN_SP = 8f
    }
}
