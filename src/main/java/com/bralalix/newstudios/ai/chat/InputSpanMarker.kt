/*
 * Renders a referenced entity as a rounded chip inside text, in one of two styles chosen by
 * isInput. The input style has a fixed height and a delete icon. The display style sizes itself to
 * the font. The text layout calls getSize first: it rewrites the font metrics to the chip height
 * and reserves room for the leading gap, the chip and the trailing gap. draw then repeats the same
 * width math and folds any gap it drops at a line edge back into the chip. isDeleteHit repeats
 * that math again to test a tap against the icon.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.bralalix.newstudios.R
import java.text.BreakIterator
import java.util.Locale

/**
 * Draws a per-mention inline chip in chat input or a rendered assistant message.
 */
class InputSpanMarker(
    val entity: NSAIChatReferencedEntity,
    context: Context,
    private val isInput: Boolean,
    explicitMaxWidth: Int? = null
) : ReplacementSpan() {

    private val backgroundColor = ContextCompat.getColor(
        context,
        if (isInput) R.color.ai_chat_mention_bg else R.color.ai_chat_mention_display_background
    )
    private val borderColor = ContextCompat.getColor(
        context,
        if (isInput) R.color.indigo100 else R.color.ai_chat_mention_display_border
    )
    private val textColor = ContextCompat.getColor(
        context,
        if (isInput) R.color.blue500 else R.color.ai_chat_mention_display_text
    )
    private val textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        14f,
        context.resources.displayMetrics
    )

    private val paddingH = ContextDpKt.dpToPx(DISPLAY_PADDING_HORIZONTAL_DP, context)
    /**
     * Input chips use a fixed 22dp height. Display chips take the font's ascent-to-descent height
     * plus the horizontal padding above and below, so they scale with the text size.
     */
    private val spanHeight = if (isInput) {
        ContextDpKt.dpToPx(INPUT_SPAN_HEIGHT_DP, context)
    } else {
        measureFontHeight(textSize, paddingH)
    }

    private val cornerRadius = ContextDpKt.dpToPx(6, context).toFloat()
    private val strokeWidth = 0.5f * context.resources.displayMetrics.density

    private val textStartPadding = if (isInput) {
        ContextDpKt.dpToPx(INPUT_TEXT_START_PADDING_DP, context)
    } else {
        ContextDpKt.dpToPx(DISPLAY_PADDING_HORIZONTAL_DP, context)
    }
    private val textEndPadding = if (isInput) {
        ContextDpKt.dpToPx(INPUT_TEXT_END_PADDING_DP, context)
    } else {
        ContextDpKt.dpToPx(DISPLAY_PADDING_HORIZONTAL_DP, context)
    }
    private val closeStartMargin = ContextDpKt.dpToPx(INPUT_CLOSE_START_MARGIN_DP, context)
    private val closeEndPadding = ContextDpKt.dpToPx(INPUT_CLOSE_END_PADDING_DP, context)
    private val leadingGap = if (isInput) {
        ContextDpKt.dpToPx(INPUT_LEADING_GAP_DP, context)
    } else {
        ContextDpKt.dpToPx(DISPLAY_LEADING_GAP_DP, context)
    }
    private val trailingGap = if (isInput) {
        ContextDpKt.dpToPx(INPUT_TRAILING_GAP_DP, context)
    } else {
        ContextDpKt.dpToPx(DISPLAY_TRAILING_GAP_DP, context)
    }

    private val deleteIcon = if (isInput) {
        ContextCompat.getDrawable(context, R.mipmap.ai_chat_input_at_delete)
    } else {
        null
    }
    /**
     * Falls back to 12dp when the drawable is missing or reports no intrinsic width. The icon is
     * drawn as a square of this size.
     */
    private val deleteIconSize = deleteIcon?.intrinsicWidth?.takeIf { it > 0 }
        ?: ContextDpKt.dpToPx(12, context)
    private val resources = context.resources
    private val hasArticleTitle = entity.type == "article"
    private val explicitMaxWidth = explicitMaxWidth?.takeIf { it > 0 }
    /**
     * removeSurrounding strips the brackets only when the name both starts with 《 and ends with 》.
     * Otherwise the name is kept whole.
     */
    private val displayName = if (hasArticleTitle) {
        entity.displayName.removeSurrounding("《", "》")
    } else {
        entity.displayName
    }
    private val displayText = "@$displayName"
    /**
     * Set only through updateMaxWidth and read by measureWidth. While it is null, only the
     * half-screen cap applies.
     */
    private var maxWidth: Int? = null

    companion object {
        private const val INPUT_SPAN_HEIGHT_DP = 22
        private const val DISPLAY_PADDING_HORIZONTAL_DP = 4
        private const val DISPLAY_PADDING_VERTICAL_DP = 4
        private const val INPUT_TEXT_START_PADDING_DP = 6
        private const val INPUT_TEXT_END_PADDING_DP = 4
        private const val INPUT_CLOSE_START_MARGIN_DP = 4
        private const val INPUT_CLOSE_END_PADDING_DP = 4
        private const val INPUT_LEADING_GAP_DP = 4
        private const val INPUT_TRAILING_GAP_DP = 4
        private const val DISPLAY_LEADING_GAP_DP = 7
        private const val DISPLAY_TRAILING_GAP_DP = 7
        private const val LINE_EDGE_X_EPSILON = 0.5f

        /**
         * Example: ascent -40 and descent 10 with padding 12 give 50 + 24 = 74 px.
         */
        private fun measureFontHeight(textSize: Float, padding: Int): Int {
            val tp = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { this.textSize = textSize }
            val fm = tp.fontMetricsInt
            return (fm.descent - fm.ascent) + (padding * 2)
        }
    }

    private fun createTextPaint(paint: Paint) = TextPaint(paint).apply {
        color = textColor
        isAntiAlias = true
        this.textSize = this@InputSpanMarker.textSize
    }

    /**
     * Centres the chip height around the text. Example: spanHeight 66 and a text height of 49
     * leave an extra 17, so the top grows by ceil(8.5) = 9 and the bottom by 8. When the chip is
     * no taller than the text, nothing is added. fm is null when the layout only asks for width.
     */
    private fun adjustFontMetrics(paint: Paint, fm: Paint.FontMetricsInt?) {
        if (fm == null) return
        val textPaint = createTextPaint(paint)
        val fmi = textPaint.fontMetricsInt
        val textHeight = fmi.descent - fmi.ascent
        val extra = spanHeight - textHeight
        val topDelta = if (extra > 0) kotlin.math.ceil(extra / 2f).toInt() else 0
        val bottomDelta = if (extra > 0) extra - topDelta else 0
        fm.top = fmi.ascent - topDelta
        fm.ascent = fm.top
        fm.bottom = fmi.descent + bottomDelta
        fm.descent = fm.bottom
    }

    /**
     * Computes the chip width without gaps, capped three ways. Example: widthPixels 1080 gives a
     * cap of 540. With maxWidth 400 and gaps of 12 and 12, 376 is available, so a natural width of
     * 500 becomes 376. explicitMaxWidth can then trim it further. getSize, draw and isDeleteHit
     * all rely on this method returning the same value.
     */
    private fun measureWidth(paint: Paint, text: CharSequence?, start: Int, end: Int): Float {
        val tp = createTextPaint(paint)
        val screenWidth = resources.displayMetrics.widthPixels / 2
        val hardMax = minOf(screenWidth, maxWidth ?: screenWidth)
        val availableWidth = (
            hardMax -
                computeLeadingGap(text, start) -
                computeTrailingGap(text, end)
        ).coerceAtLeast(0).toFloat()
        val width = (getTotalHorizontalPadding() + measureDisplayText(tp)).coerceAtMost(availableWidth)
        return width.coerceAtMost((explicitMaxWidth ?: availableWidth.toInt()).toFloat())
    }

    private fun isLineStart(text: CharSequence?, start: Int): Boolean {
        if (start <= 0) return true
        return text != null && start <= text.length && text[start - 1] == '\n'
    }

    private fun exceedsClip(canvas: Canvas, x: Float, width: Float): Boolean {
        val clipBounds = Rect()
        if (!canvas.getClipBounds(clipBounds)) return false
        val right = x + width
        return right >= clipBounds.right - LINE_EDGE_X_EPSILON
    }

    /**
     * Returns true when the next word after the span will not fit between the chip and the clip's
     * right edge, so it wraps. Returns false when the span ends the text, when no clip is
     * available, or when only spaces lead to a newline.
     */
    private fun exceedsLineEnd(
        canvas: Canvas,
        paint: Paint,
        text: CharSequence?,
        end: Int,
        x: Float,
        width: Float
    ): Boolean {
        val start = end
        if (text == null || start >= text.length) return false
        val clipBounds = Rect()
        if (!canvas.getClipBounds(clipBounds)) return false
        val lineEnd = findLineEnd(text, start) ?: return false
        val trailingMeasured = measureWordWidth(paint, text, lineEnd)
        val freeWidth = clipBounds.right - (x + width)
        return trailingMeasured > freeWidth + LINE_EDGE_X_EPSILON
    }

    /**
     * Skips spaces and tabs after the span. Returns the index of the first other character on the
     * same line, or null when a newline or the end of text comes first.
     */
    private fun findLineEnd(text: CharSequence, start: Int): Int? {
        var i = start
        while (i < text.length && text[i].isWhitespace() && text[i] != '\n') {
            i++
        }
        return if (i < text.length && text[i] != '\n') i else null
    }

    /**
     * An ASCII letter or digit is measured together with the rest of its ASCII alphanumeric run.
     * Any other character is measured on its own.
     */
    private fun measureWordWidth(paint: Paint, text: CharSequence, start: Int): Float {
        val endIdx = if (Character.isLetterOrDigit(text[start]) && text[start] < '\u0080') {
            findWordEnd(text, start)
        } else {
            start + 1
        }
        return paint.measureText(text, start, endIdx)
    }

    private fun findWordEnd(text: CharSequence, start: Int): Int {
        var i = start
        while (i < text.length && Character.isLetterOrDigit(text[i]) && text[i] < '\u0080') {
            i++
        }
        return i.coerceAtLeast(start + 1)
    }

    private fun measureDisplayText(paint: TextPaint): Float = paint.measureText(displayText)

    /**
     * Input chips reserve the text start padding plus the icon with its margin and end padding.
     * Display chips reserve only start and end padding.
     */
    private fun getTotalHorizontalPadding(): Float {
        return if (isInput) {
            (textStartPadding + closeStartMargin + deleteIconSize + closeEndPadding).toFloat()
        } else {
            (textStartPadding + textEndPadding).toFloat()
        }
    }

    private fun ellipsizeText(paint: Paint, maxTextWidth: Float): String {
        val availableTextWidth = (maxTextWidth - getTotalHorizontalPadding()).coerceAtLeast(0f)
        val prefix = "@"
        val ellipsis = "..."
        if (paint.measureText(displayText) <= availableTextWidth ||
            paint.measureText(prefix + ellipsis) > availableTextWidth
        ) {
            return TextUtils.ellipsize(
                displayText,
                TextPaint(paint),
                availableTextWidth,
                TextUtils.TruncateAt.END
            ).toString()
        }

        // Character-instance boundaries keep cuts between user-perceived characters. The list runs
        // from 0 to the name's length.
        val iterator = BreakIterator.getCharacterInstance(Locale.ROOT).apply {
            setText(displayName)
        }
        val boundaries = mutableListOf<Int>()
        var boundary = iterator.first()
        while (boundary != BreakIterator.DONE) {
            boundaries += boundary
            boundary = iterator.next()
        }

        // Binary search for the longest boundary where "@" + prefix + "..." still fits.
        // fittedIndex starts at 0 because "@..." is already known to fit. Example: if a
        // 3-character prefix fits and a 4-character one does not, the result is "@" + 3 characters
        // + "...".
        var low = 0
        var high = boundaries.lastIndex
        var fittedIndex = 0
        while (low <= high) {
            val mid = (low + high) / 2
            val prefixLength = boundaries[mid]
            val candidateBody = displayName.substring(0, prefixLength)
            val candidateText = prefix + candidateBody + ellipsis
            if (paint.measureText(candidateText) <= availableTextWidth) {
                fittedIndex = prefixLength
                low = mid + 1
            } else {
                high = mid - 1
            }
        }

        return prefix + displayName.substring(0, fittedIndex) + ellipsis
    }

    private fun computeLeadingGap(text: CharSequence?, start: Int): Int = if (isLineStart(text, start)) {
        0
    } else {
        leadingGap
    }

    /**
     * Display chips drop the trailing gap when only spaces remain before a newline or the end of
     * text. Input chips always keep it.
     */
    private fun computeTrailingGap(text: CharSequence?, end: Int): Int = if (!isInput && isInputLineStart(text, end)) 0 else trailingGap

    /**
     * At draw time the left gap is also dropped when the chip lands within half a pixel of the
     * line's left edge, even if the text offset is not a line start.
     */
    private fun computeLeftGap(text: CharSequence?, start: Int, x: Float, leadingGap: Int): Int = if (isLineStart(text, start) || x <= LINE_EDGE_X_EPSILON) 0 else leadingGap

    /**
     * Display chips drop the right gap when the line ends after them, when the chip plus its gaps
     * reaches the clip edge, or when the next word will not fit after it.
     */
    private fun computeRightGap(
        canvas: Canvas,
        paint: Paint,
        text: CharSequence?,
        end: Int,
        startX: Float,
        contentWidth: Float,
        trailingGap: Int
    ): Int = if (!isInput && (isInputLineStart(text, end) || exceedsClip(canvas, startX, contentWidth) || exceedsLineEnd(canvas, paint, text, end, startX, contentWidth))) {
        0
    } else {
        trailingGap
    }

    /**
     * Returns true when nothing but spaces or tabs follow the span up to a newline or the end of
     * text. Always returns false for input chips.
     */
    private fun isInputLineStart(text: CharSequence?, end: Int): Boolean {
        if (isInput) return false
        if (text == null || end >= text.length) return true
        var i = end
        while (i < text.length && text[i].isWhitespace() && text[i] != '\n') {
            i++
        }
        return i >= text.length || text[i] == '\n'
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val tp = createTextPaint(paint)
        val leadingGap = computeLeadingGap(text, start)
        val trailingGap = computeTrailingGap(text, end)
        val contentWidth = measureWidth(tp, text, start, end)
        val leftGap = computeLeftGap(text, start, x, leadingGap)
        val rightGap = computeRightGap(
            canvas = canvas,
            paint = tp,
            text = text,
            end = end,
            startX = x,
            contentWidth = leadingGap + contentWidth + trailingGap,
            trailingGap = trailingGap
        )
        // Any gap that getSize reserved but draw drops is added to the chip width, so the chip
        // still fills the reserved space. Example: contentWidth 200 with a leading gap of 12
        // dropped to 0 and the trailing gap kept gives 212.
        val renderWidth = contentWidth +
            (leadingGap - leftGap).coerceAtLeast(0) +
            (trailingGap - rightGap).coerceAtLeast(0)
        val displayTextToDraw = ellipsizeText(tp, renderWidth)
        val drawnTextWidth = tp.measureText(displayTextToDraw)
        val textY = y.toFloat()
        val fm = tp.fontMetrics
        // This is the text's vertical centre relative to baseline y. The chip rectangle is centred
        // on it with spanHeight.
        val baseline = (fm.ascent + fm.descent) / 2f + textY
        val topY = baseline - spanHeight / 2f
        val bottomY = baseline + spanHeight / 2f

        val bgPaint = Paint(paint).apply {
            color = backgroundColor
            style = Paint.Style.FILL
        }
        val rect = RectF(x + leftGap, topY, x + leftGap + renderWidth, bottomY)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint)

        val strokePaint = Paint(paint).apply {
            color = borderColor
            style = Paint.Style.STROKE
            this.strokeWidth = this@InputSpanMarker.strokeWidth
        }
        // Strokes are centred on their path, so insetting by half the stroke width keeps the
        // border inside the filled rectangle.
        val inset = strokeWidth / 2f
        val strokeRect = RectF(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset)
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint)

        val textX = x + leftGap + textStartPadding
        canvas.drawText(displayTextToDraw, textX, textY, tp)
        // For input chips, the icon's x is the chip's right edge minus the end padding and the
        // icon size. Display chips have no icon, so drawDeleteIcon returns at once.
        drawDeleteIcon(canvas, computeTextX(x + leftGap, renderWidth, drawnTextWidth), topY, bottomY)
    }

    private fun computeTextX(startX: Float, contentWidth: Float, textWidth: Float): Float {
        return if (isInput) {
            startX + contentWidth - closeEndPadding - deleteIconSize
        } else {
            startX + textStartPadding + textWidth + closeStartMargin
        }
    }

    private fun drawDeleteIcon(canvas: Canvas, x: Float, topY: Float, bottomY: Float) {
        val icon = deleteIcon ?: return
        val iconSize = deleteIconSize
        // This sum is twice the centre. Subtracting the icon size and halving gives the top edge
        // that centres the icon.
        val centerY = (topY + bottomY)
        val iconTop = ((centerY - iconSize) / 2f).toInt()
        val iconLeft = x.toInt()
        icon.setBounds(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize)
        icon.draw(canvas)
    }

    /**
     * Measures with the same arguments as getSize, so the icon's right edge sits at leading gap +
     * chip width - end padding, counted from the span's left. The hit range extends right by the
     * end padding.
     */
    fun isDeleteHit(paint: Paint, text: CharSequence?, start: Int, end: Int, x: Float): Boolean {
        if (!isInput || deleteIcon == null) return false
        val tp = createTextPaint(paint)
        val contentWidth = measureWidth(tp, text, start, end)
        val startX = computeLeadingGap(text, start) + contentWidth
        val iconRight = startX - closeEndPadding
        val iconLeft = iconRight - deleteIconSize
        return x in iconLeft..(iconLeft + deleteIconSize + closeEndPadding)
    }

    /**
     * Returns true only when a positive, different limit is stored. Zero, negative or repeated
     * values are ignored.
     */
    fun updateMaxWidth(maxWidth: Int): Boolean {
        if (maxWidth <= 0 || this.maxWidth == maxWidth) return false
        this.maxWidth = maxWidth
        return true
    }

    /**
     * Rounds up the sum of the leading gap, chip width and trailing gap, so the reserved width is
     * never smaller than what draw uses.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        adjustFontMetrics(paint, fm)
        val width = measureWidth(paint, text, start, end)
        return kotlin.math.ceil(
            computeLeadingGap(text, start) +
                width +
                computeTrailingGap(text, end)
        ).toInt()
    }
}
