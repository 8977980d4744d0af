/*
 * A TextView that runs its own text selection instead of the platform's. A long press selects a
 * word, and dragging afterwards extends the selection from that word. Two drawn handles can then
 * be dragged to move either end, and a copy/quote popup is shown over the result. onTouchEvent
 * handles handle drags and long-press drags itself and passes everything else to a GestureDetector
 * for long presses, taps and double taps. Each change to selectionStart/selectionEnd goes through
 * updateSelectionPath, which rebuilds the highlight path, its bounds and the handle coordinates
 * before invalidate. When pageSelectionManaged is set, local selection is off: touches only reach
 * the detector, and onDraw paints just the externally supplied pageSelection range.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.text.Layout
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.ns.module.common.utils.CommonUtils
import com.bralalix.newstudios.main.message.v2.widget.MessageActionMenuPopup
import app.theme.ThemeSettings
import kotlin.math.abs
import kotlin.math.floor

/**
 * init turns platform selection off, so all selection state below is owned by this class; the
 * JvmOverloads constructor allows XML inflation with the default text view style.
 */
class AIChatSelectableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Fill for the selection highlight; the theme is read once when the view is built, so a later
     * theme switch does not recolour an existing view.
     */
    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = if (ThemeSettings.isDarkTheme.value == true) {
            Color.parseColor("#30E74B3B")
        } else {
            Color.parseColor("#FFCABD")
        }
        style = Paint.Style.FILL
    }

    /**
     * Solid fill for the two handle bars drawn by drawHandle.
     */
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E74B3B")
        style = Paint.Style.FILL
    }
    /**
     * Handle bars are 2dp wide; drawHandle centres them on startX/endX, and getHandleCoordinates
     * keeps them this far inside the padding.
     */
    private val handleWidth = dpToPx(2f)
    /**
     * A touch within 28dp horizontally of a handle's x, and no more than 28dp above or below its
     * line, grabs that handle (see isWithinHandle).
     */
    private val handleTouchRadius = dpToPx(28f)
    /**
     * Used in ACTION_MOVE to decide when a plain drag should be handed back to the parent.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Cached highlight in view coordinates, rebuilt by updateSelectionPath; in page-selection mode
     * onDraw reuses it as scratch for the external range.
     */
    private val selectionPath = Path()
    /**
     * Bounding box of selectionPath, used by isPointInSelection to decide whether a tap keeps the
     * current selection.
     */
    private val selectionBounds = RectF()
    /**
     * Reused buffer for getLocationOnScreen so getSelectionBounds does not allocate one each call.
     */
    private val locationOnScreen = IntArray(2)

    /**
     * Selection as a half-open range [selectionStart, selectionEnd) into text; -1/-1 means none,
     * and hasSelection needs 0 <= start < end.
     */
    private var selectionStart = -1
    private var selectionEnd = -1

    /**
     * Which end of the selection a finger drag is currently moving.
     */
    private enum class SelectionHandle { NONE, START, END }

    /**
     * Set on ACTION_DOWN over a handle and reset on up or cancel; while not NONE, moves go to
     * moveHandle.
     */
    private var activeHandle = SelectionHandle.NONE
    /**
     * Word chosen by the long press; extendSelection keeps this range inside the selection while
     * the finger moves.
     */
    private var anchorStart = -1
    private var anchorEnd = -1
    /**
     * Handle geometry in view coordinates (padding included, scroll not), written by
     * updateHandlePositions and zeroed by resetHandlePositions.
     */
    private var startX = 0f
    private var startTop = 0f
    private var startBottom = 0f
    private var endX = 0f
    private var endTop = 0f
    private var endBottom = 0f
    /**
     * Position of the last ACTION_DOWN: local values for the touch-slop check, raw values for the
     * menu's fallback anchor.
     */
    private var downX = 0f
    private var downY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Raw position of the latest event of any kind; together with downRawX/downRawY it gives the
     * menu's fallback midpoint.
     */
    private var rawX = 0f
    private var rawY = 0f
    /**
     * When set, the menu shows Quote, which passes the selected text here and then clears the
     * selection.
     */
    var onQuoteSelected: ((String) -> Unit)? = null
    private var actionMenu: MessageActionMenuPopup? = null
    /**
     * Span and event time of the previous span tap, so handleTap can swallow a second tap on the
     * same span within the double-tap timeout.
     */
    private var lastTappedSpan: ClickableSpan? = null
    private var lastTapTime: Long = 0
    /**
     * Setting this turns the detector's double-tap callbacks on, and clearing it turns them off.
     */
    var onDoubleTapListener: (() -> Unit)? = null
        set(value) {
            field = value
            gestureDetector.setOnDoubleTapListener(if (value != null) gestureListener else null)
        }
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down keeps the detector tracking the gesture so it can later report
        // long presses and taps.
        override fun onDown(e: MotionEvent): Boolean = true

        // The listener only fires when nothing is selected; otherwise false is returned and the
        // selection is left alone.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!hasSelection()) {
                onDoubleTapListener?.invoke()
                return true
            }
            return false
        }

        // Without a double-tap listener, taps are handled as soon as the finger lifts; with one,
        // this defers to onSingleTapConfirmed so a tap is not handled twice.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return if (onDoubleTapListener == null) {
                handleTap(e)
            } else {
                false
            }
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // onDoubleTapListener 存在时 SingleTapUp 不触发，由 Confirmed 在判定非双击后触发
            return handleTap(e)
        }

        // In page-selection mode long presses are left to outside code. Otherwise the word under
        // the finger is selected and the parent is told not to intercept, so the following moves
        // extend the selection instead of scrolling.
        override fun onLongPress(e: MotionEvent) {
            if (pageSelectionManaged) {
                return
            }
            if (selectWordAt(e.x, e.y)) {
                longPressActive = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
    }
    /**
     * True from a successful long-press word selection until the finger lifts or the gesture is
     * cancelled; meanwhile onTouchEvent routes moves to extendSelection and shows the menu on up.
     */
    private var longPressActive = false

    // Page-selection mode: paint highlight via Layout paths only, never mutate Spannable spans.
    internal var pageSelectionManaged = false

    /**
     * When true, onMeasure gives the available content width to every InputSpanMarker and re-sets
     * the text if any of them changed.
     */
    internal var mentionsUseFullLineWidth = false

    // page selection 使用的 key
    internal var pageSelectionKey: AIChatSelectionKey? = null

    // Highlight range (offsets into view.text) drawn while page selection is managed.
    private var pageSelection: Pair<Int, Int>? = null

    /**
     * Stores the externally chosen highlight range and redraws. An equal range is a no-op, and
     * clearing a previous range is logged; onDraw paints this range only in page-selection mode.
     */
    internal fun setPageSelection(range: Pair<Int, Int>?) {
        if (pageSelection == range) return
        if (range == null && pageSelection != null) {
            SelectionAnalytics.logEvent(this, "highlight_cleared", "oldRange=$pageSelection attached=" + isAttachedToWindow)
        }
        pageSelection = range
        invalidate()
    }

    /**
     * Must be declared after gestureListener, because property initializers run in declaration
     * order and this one passes the listener in.
     */
    private val gestureDetector = GestureDetector(context, gestureListener).apply {
        setOnDoubleTapListener(null) // 初始为 null，仅在 onDoubleTapListener 存在时由 setter 启用
    }

    /**
     * Clears the platform selection and its highlight colour so the only highlight drawn is this
     * class's own selectionPath.
     */
    init {
        setTextIsSelectable(false)
        highlightColor = Color.TRANSPARENT
        isLongClickable = true
    }

    /**
     * Returns the selected slice of the current text, spans included, or null when there is no
     * text or no selection.
     */
    fun getSelectedText(): CharSequence? {
        val spannable = text ?: return null
        if (!hasSelection()) return null
        return spannable.subSequence(selectionStart, selectionEnd)
    }

    /**
     * Hit test in layout coordinates. Points in the padding or below the text are rejected, the
     * span is clipped to the one line under the point, and the point is checked against that
     * line's selection path as a pixel region. Example: a span over offsets 10..30 that wraps
     * after 20 is tested as 20..30 for a touch on the second line.
     */
    private fun isPointInSelectedLine(x: Float, y: Float, spanStart: Int, spanEnd: Int): Boolean {
        val layout = layout ?: return false
        // Empty, reversed or out-of-range spans never match.
        if (spanStart < 0 || spanEnd <= spanStart || spanEnd > length()) return false
        val contentX = x - totalPaddingLeft + scrollX
        val contentY = y - totalPaddingTop + scrollY
        if (x < totalPaddingLeft || x >= width - totalPaddingRight ||
            y < totalPaddingTop || y >= height - totalPaddingBottom ||
            contentY < 0 || contentY >= layout.height
        ) {
            return false
        }
        val line = layout.getLineForVertical(contentY.toInt())
        val start = maxOf(spanStart, layout.getLineStart(line))
        val end = minOf(spanEnd, layout.getLineVisibleEnd(line))
        // The span has no characters on the touched line.
        if (start >= end) return false
        val path = Path().apply { layout.getSelectionPath(start, end, this) }
        val rect = RectF().apply { path.computeBounds(this, true) }
        // Cheap bounds check before the costlier Region is built.
        if (!isPointInRect(contentX, contentY, rect.left, rect.top, rect.right, rect.bottom)) {
            return false
        }
        // Clipping to the layout lets setPath yield the path's pixel area; floor maps the
        // fractional point onto the pixel it lies in.
        val region = Region().apply {
            setPath(path, Region(0, 0, layout.width, layout.height))
        }
        return region.contains(floor(contentX).toInt(), floor(contentY).toInt())
    }

    /**
     * Scans all spans of the text rather than those at one offset, and returns the first
     * ClickableSpan or InputSpanMarker whose glyphs on the touched line contain the point.
     */
    private fun findClickableSpanAt(x: Float, y: Float): Any? {
        val spannable = text as? Spanned ?: return null
        val spans = spannable.getSpans(0, spannable.length, Any::class.java)
        return spans.firstOrNull {
            (it is ClickableSpan || it is InputSpanMarker) &&
                isPointInSelectedLine(x, y, spannable.getSpanStart(it), spannable.getSpanEnd(it))
        }
    }

    /**
     * The start handle goes at the start offset's position on its line. The end handle uses the
     * line of the last selected character, so a selection ending at a line break keeps its handle
     * on that line instead of jumping to the next one.
     */
    private fun updateHandlePositions(layout: Layout) {
        val spannable = text ?: return
        if (spannable.isEmpty()) {
            resetHandlePositions()
            return
        }

        val start = selectionStart.coerceIn(0, spannable.length)
        // The offset is clamped to the last character so that a start equal to the length still
        // maps to a real line.
        val startLine = layout.getLineForOffset(start.coerceAtMost(spannable.length - 1).coerceAtLeast(0))
        startX = totalPaddingLeft + layout.getPrimaryHorizontal(start)
        startTop = totalPaddingTop.toFloat() + layout.getLineTop(startLine)
        startBottom = totalPaddingTop.toFloat() + layout.getLineBottom(startLine)

        // selectionEnd is exclusive, so the last selected character is at selectionEnd - 1.
        val endOffset = (selectionEnd - 1).coerceIn(0, spannable.length - 1)
        val endLine = layout.getLineForOffset(endOffset)
        val lastChar = spannable[endOffset]
        val lineRight = totalPaddingLeft + layout.getLineRight(endLine)
        val lineLeft = totalPaddingLeft + layout.getLineLeft(endLine)

        // Example: if the last selected char is '\n', the handle sits at the line's right edge. If
        // selectionEnd falls on the next line, its own position would be on the wrong line, so
        // lineRight is used. The result is clamped to the drawn extent of the line.
        endX = when {
            lastChar == '\n' -> lineRight
            selectionEnd >= spannable.length -> totalPaddingLeft + layout.getPrimaryHorizontal(spannable.length)
            layout.getLineForOffset(selectionEnd) == endLine -> totalPaddingLeft.toFloat() + layout.getPrimaryHorizontal(selectionEnd)
            else -> lineRight
        }.coerceIn(lineLeft, lineRight)
        endTop = totalPaddingTop.toFloat() + layout.getLineTop(endLine)
        endBottom = totalPaddingTop.toFloat() + layout.getLineBottom(endLine)
    }

    /**
     * Rebuilds the highlight rectangles, their bounds and both handle positions from the current
     * offsets; returns with nothing changed while there is no layout yet.
     */
    private fun updateSelectionPath() {
        val layout = layout ?: return
        if (!hasSelection()) {
            selectionPath.reset()
            selectionBounds.setEmpty()
            resetHandlePositions()
            return
        }

        selectionPath.reset()
        addSelectionRects(layout)
        selectionPath.computeBounds(selectionBounds, true)
        updateHandlePositions(layout)
    }

    private fun resetHandlePositions() {
        startX = 0f
        startTop = 0f
        startBottom = 0f
        endX = 0f
        endTop = 0f
        endBottom = 0f
    }

    /**
     * Right edge of the highlight on its last line, using the same cases as endX. The end of the
     * text uses its end position. A trailing '\n' or an end that wraps to the next line uses
     * fallbackRight. Any other end uses that offset's own position.
     */
    private fun getLineEndX(layout: Layout, text: CharSequence, line: Int, end: Int, fallbackRight: Float): Float {
        return when {
            end >= text.length -> totalPaddingLeft + layout.getPrimaryHorizontal(text.length)
            text[(end - 1).coerceAtLeast(0)] == '\n' -> fallbackRight
            layout.getLineForOffset(end) == line -> totalPaddingLeft + layout.getPrimaryHorizontal(end)
            else -> fallbackRight
        }
    }

    /**
     * Posted so the menu is built after the current event is handled; showActionMenu checks again,
     * because the selection may have been cleared in between.
     */
    private fun scheduleShowMenu() {
        post { showActionMenu(this) }
    }

    /**
     * Long-press entry point: selects the word at the point, records it as the drag anchor and
     * schedules the menu. Returns false on empty text, so no long-press state is set.
     */
    private fun selectWordAt(x: Float, y: Float): Boolean {
        val spannable = text ?: return false
        if (spannable.isEmpty()) return false
        val wordRange = findWordRange(spannable, getOffsetAt(x, y)) ?: return false
        SelectionAnalytics.logEvent(this, "local_selection_start", "managed=" + pageSelectionManaged + " range=" + wordRange)
        selectionStart = wordRange.first
        selectionEnd = wordRange.second
        anchorStart = wordRange.first
        anchorEnd = wordRange.second
        updateSelectionPath()
        scheduleShowMenu()
        invalidate()
        return true
    }

    /**
     * Extra top offset when the text is shorter than the view and gravity is centre or bottom.
     * Example: view height 200, layout height 100 and 20 padding on each side give a text height
     * of 140, so the offset is 30 for centre and 60 for bottom.
     */
    private fun getVerticalOffset(): Int {
        val layout = layout ?: return 0
        val textHeight = layout.height + extendedPaddingTop + extendedPaddingBottom
        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> ((height - textHeight) / 2).coerceAtLeast(0)
            Gravity.BOTTOM -> (height - textHeight).coerceAtLeast(0)
            else -> 0
        }
    }

    /**
     * Moves the dragged end to the touched offset while keeping at least one character selected,
     * so the handles cannot cross. Example: with selection 5..10, dragging START to offset 12
     * gives start 9.
     */
    private fun moveHandle(x: Float, y: Float) {
        val spannable = text ?: return
        if (spannable.isEmpty()) {
            clearSelection()
            return
        }
        val offset = getOffsetAt(x, y)
        when (activeHandle) {
            SelectionHandle.START -> selectionStart = minOf(offset, selectionEnd - 1)
            SelectionHandle.END -> selectionEnd = maxOf(offset, selectionStart + 1)
            SelectionHandle.NONE -> return
        }
        // Final clamp restores 0 <= start < end <= length after the text or offsets changed.
        selectionStart = selectionStart.coerceIn(0, spannable.length - 1)
        selectionEnd = selectionEnd.coerceIn(selectionStart + 1, spannable.length)
        updateSelectionPath()
        invalidate()
    }

    /**
     * Adds one rectangle per line from firstLine to lastLine, spanning getLineLeft to
     * getLineRight. The first line instead starts at the start offset and the last line ends at
     * getLineEndX. Left and right are swapped when reversed, and zero-width lines are skipped.
     */
    private fun addSelectionRects(layout: Layout) {
        val spannable = text ?: return
        if (spannable.isEmpty()) return
        val start = selectionStart.coerceIn(0, spannable.length - 1)
        val end = selectionEnd.coerceIn(start + 1, spannable.length)
        val firstLine = layout.getLineForOffset(start)
        val lastLine = layout.getLineForOffset((end - 1).coerceIn(0, spannable.length - 1))
        for (line in firstLine..lastLine) {
            val top = totalPaddingTop.toFloat() + layout.getLineTop(line)
            val bottom = totalPaddingTop.toFloat() + layout.getLineBottom(line)
            var left = totalPaddingLeft + layout.getLineLeft(line)
            var right = totalPaddingLeft.toFloat() + layout.getLineRight(line)
            if (line == firstLine) {
                left = totalPaddingLeft + layout.getPrimaryHorizontal(selectionStart)
            }
            if (line == lastLine) {
                right = getLineEndX(layout, spannable, line, end, right)
            }

            val selectionLeft = minOf(left, right)
            val selectionRight = maxOf(left, right)
            if (selectionRight > selectionLeft) {
                selectionPath.addRect(selectionLeft, top, selectionRight, bottom, Path.Direction.CW)
            }
        }
    }

    /**
     * Screen-space bounding box of the selection, used to place the menu. The layout's path bounds
     * are shifted by the compound padding, the gravity offset and the scroll, then by the view's
     * position on screen. Returns null with no selection, no layout or an empty path.
     */
    private fun getSelectionBounds(): RectF? {
        if (!hasSelection()) return null
        val layout = layout ?: return null
        val selectionPath = Path()
        layout.getSelectionPath(selectionStart, selectionEnd, selectionPath)
        val rect = RectF()
        selectionPath.computeBounds(rect, true)
        if (rect.isEmpty) return null
        rect.offset(
            compoundPaddingLeft.toFloat() - scrollX,
            (extendedPaddingTop + getVerticalOffset()).toFloat() - scrollY
        )
        getLocationOnScreen(locationOnScreen)
        rect.offset(locationOnScreen[0].toFloat(), locationOnScreen[1].toFloat())
        return rect
    }

    /**
     * From offset, skips forward over whitespace and treats a surrogate pair as one character. A
     * non-word character selects just that code point; otherwise the range grows both ways over
     * word characters. Example: in "see a.b/c now", offset 5 gives 4..9, because '.' and '/' count
     * as word characters.
     */
    private fun findWordRange(spannable: CharSequence, offset: Int): Pair<Int, Int>? {
        if (spannable.isEmpty()) return null
        var index = offset.coerceIn(0, spannable.length - 1)
        while (index < spannable.length && spannable[index].isWhitespace()) {
            index++
        }
        // Only whitespace lies ahead, e.g. trailing spaces, so it backs up to offset - 1; if that
        // is whitespace too, it becomes a one-character range.
        if (index >= spannable.length) {
            index = (offset - 1).coerceAtLeast(0)
        }
        if (index > 0 && Character.isLowSurrogate(spannable[index]) && Character.isHighSurrogate(spannable[index - 1])) {
            index--
        }
        if (!isWordChar(spannable[index])) {
            return index to (index + Character.charCount(Character.codePointAt(spannable, index))).coerceAtMost(spannable.length)
        }

        var start = index
        var end = index + 1
        while (start > 0 && isWordChar(spannable[start - 1])) {
            start--
        }
        while (end < spannable.length && isWordChar(spannable[end])) {
            end++
        }
        return start to end
    }

    /**
     * During a long-press drag the selection always covers the anchor word and stretches from it
     * to the finger. Example: with anchor 10..15, a finger at 3 gives 3..15, at 22 gives 10..22,
     * and at 12 gives just 10..15. The open menu is hidden while dragging.
     */
    private fun extendSelection(x: Float, y: Float) {
        val spannable = text ?: return
        if (anchorStart < 0 || anchorEnd <= anchorStart) return
        dismissMenu()
        val offset = getOffsetAt(x, y)
        val start = when {
            offset < anchorStart -> offset
            offset > anchorEnd -> anchorStart
            else -> anchorStart
        }
        val end = when {
            offset < anchorStart -> anchorEnd
            offset > anchorEnd -> offset
            else -> anchorEnd
        }
        selectionStart = minOf(start, end).coerceIn(0, spannable.length - 1)
        selectionEnd = maxOf(start, end).coerceIn(selectionStart + 1, spannable.length)
        updateSelectionPath()
        invalidate()
    }

    // x, top, bottom of the handle
    private fun getHandleCoordinates(isStart: Boolean): Triple<Float, Float, Float>? {
        // Handle x is clamped to stay one handle width inside the padding, so the bar is never cut
        // off at the view's edges.
        if (!hasSelection()) return null
        val minX = paddingLeft + handleWidth
        val maxX = width - paddingRight - handleWidth

        return if (isStart) {
            Triple(startX.coerceIn(minX, maxX), startTop, startBottom)
        } else {
            Triple(endX.coerceIn(minX, maxX), endTop, endBottom)
        }
    }

    /**
     * Outside page-selection mode, the nearest offset is used. getSpans with an empty range also
     * returns spans that start or end at that offset, so a span counts only if the touch is on its
     * glyphs.
     */
    private fun getClickableSpanAt(x: Float, y: Float): ClickableSpan? {
        // In page-selection mode, every ClickableSpan in the text is tested against the point
        // instead of only those at the nearest offset.
        if (pageSelectionManaged) {
            return findClickableSpanInText(x, y)
        }
        val spannable = text as? Spanned ?: return null
        val layout = layout ?: return null
        // The point is clamped into the layout only to find a nearest offset; the exact glyph
        // check in isPointInSelectedLine uses the unclamped point.
        val clampedX = (x - totalPaddingLeft).coerceIn(0f, layout.width.toFloat())
        val clampedY = (y - totalPaddingTop).coerceIn(0f, layout.height.toFloat())
        val line = layout.getLineForVertical(clampedY.toInt())
        val offset = layout.getOffsetForHorizontal(line, clampedX)
        return spannable.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull {
            isPointInSelectedLine(x, y, spannable.getSpanStart(it), spannable.getSpanEnd(it))
        }
    }

    /**
     * With a selection, a tap outside its bounds clears it, and any tap is consumed. Otherwise the
     * tapped ClickableSpan is clicked, unless it is the same span tapped again within the
     * double-tap timeout. Returns false when nothing clickable was hit, so the detector's caller
     * can go on.
     */
    private fun handleTap(event: MotionEvent): Boolean {
        if (hasSelection()) {
            if (!isPointInSelection(event.x, event.y)) {
                clearSelection()
            }
            return true
        }
        val clickableSpan = getClickableSpanAt(event.x, event.y) ?: return false
        // Example: with a 300 ms timeout, two taps on one link 200 ms apart click it once; since
        // the time is updated on every tap, a third quick tap is swallowed too.
        val isDoubleTap = clickableSpan === lastTappedSpan &&
            (event.eventTime - lastTapTime) in 0L..ViewConfiguration.getDoubleTapTimeout().toLong()
        lastTappedSpan = clickableSpan
        lastTapTime = event.eventTime
        if (!isDoubleTap) {
            clickableSpan.onClick(this)
        }
        return true
    }

    /**
     * Draws a vertical bar handleWidth wide, centred on the handle's x and spanning its line from
     * top to bottom.
     */
    private fun drawHandle(canvas: Canvas, isStart: Boolean) {
        val coords = getHandleCoordinates(isStart) ?: return
        val left = coords.first - handleWidth / 2f
        val right = coords.first + handleWidth / 2f
        canvas.drawRect(left, coords.second, right, coords.third, handlePaint)
    }

    /**
     * Maps a view point (padding included, scroll not added) to the nearest character offset;
     * points in the padding or past the text snap to the nearest line and edge.
     */
    private fun getOffsetAt(x: Float, y: Float): Int {
        val layout = layout ?: return 0
        val clampedX = (x - totalPaddingLeft).coerceIn(0f, layout.width.toFloat())
        val clampedY = (y - totalPaddingTop).coerceIn(0f, layout.height.toFloat())
        val line = layout.getLineForVertical(clampedY.toInt())
        return layout.getOffsetForHorizontal(line, clampedX).coerceIn(0, text.length)
    }

    /**
     * For points relative to the visible area: the scroll is added before mapping.
     */
    fun getOffsetAtViewPoint(x: Float, y: Float): Int {
        return getOffsetAt(x + scrollX, y + scrollY)
    }

    /**
     * Word range for outside callers, using the same rules as a long press; null only for empty
     * text.
     */
    fun getWordRangeAtOffset(offset: Int): Pair<Int, Int>? {
        val spannable = text
        return findWordRange(spannable, offset)
    }

    /**
     * Overrides TextView.hasSelection so callers of it see this class's selection range.
     */
    override fun hasSelection() = selectionStart in 0..selectionEnd && selectionEnd > selectionStart

    /**
     * Uses the bounding box, so on a multi-line selection a tap in the empty corners of the box
     * also counts as inside.
     */
    private fun isPointInSelection(x: Float, y: Float): Boolean {
        return hasSelection() && selectionBounds.contains(x, y)
    }

    private fun findClickableSpanInText(x: Float, y: Float): ClickableSpan? {
        val spannable = text as? Spanned ?: return null
        return spannable.getSpans(0, spannable.length, ClickableSpan::class.java).firstOrNull {
            isPointInSelectedLine(x, y, spannable.getSpanStart(it), spannable.getSpanEnd(it))
        }
    }

    private fun isWithinHandle(x: Float, y: Float, coords: Triple<Float, Float, Float>): Boolean {
        return abs(x - coords.first) <= handleTouchRadius &&
            y >= coords.second - handleTouchRadius &&
            y <= coords.third + handleTouchRadius
    }

    /**
     * Start is tested first, so where the two touch areas overlap, the start handle wins.
     */
    private fun getHandleAt(x: Float, y: Float): SelectionHandle {
        if (!hasSelection()) return SelectionHandle.NONE
        if (getHandleCoordinates(true)?.let { isWithinHandle(x, y, it) } == true) return SelectionHandle.START
        if (getHandleCoordinates(false)?.let { isWithinHandle(x, y, it) } == true) return SelectionHandle.END
        return SelectionHandle.NONE
    }

    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    /**
     * Besides letters and digits, these punctuation marks count as word characters, so a long
     * press on a URL- or path-like token selects it whole.
     */
    private fun isWordChar(char: Char): Boolean {
        return char.isLetterOrDigit() || char in setOf('_', '-', '.', '/', ':', '?', '&', '=', '#', '@')
    }

    /**
     * Closes any open popup and forgets it, so the next showActionMenu builds a fresh one.
     */
    private fun dismissMenu() {
        actionMenu?.dismiss()
        actionMenu = null
    }

    companion object {
        /**
         * Runs from a posted callback, so it first checks that a selection still exists and the
         * view has a size. Both copy and quote end by clearing the selection. The popup is placed
         * over the selection's screen bounds when they can be computed.
         */
        private fun showActionMenu(view: AIChatSelectableTextView) {
            if (!view.hasSelection() || view.width == 0 || view.height == 0) {
                view.dismissMenu()
                return
            }
            val bounds = view.getSelectionBounds()
            view.dismissMenu()
            view.actionMenu = MessageActionMenuPopup.Builder(view.context)
                .setCopyVisible(true)
                .setQuoteVisible(view.onQuoteSelected != null)
                .setDeleteVisible(false)
                .setOnItemClickListener(object : MessageActionMenuPopup.OnItemClickListener {
                    override fun onQuoteClick() {
                        view.getSelectedText()?.toString()?.let { view.onQuoteSelected?.invoke(it) }
                        view.clearSelection()
                    }

                    override fun onCopyClick() {
                        view.copySelectedText()
                        view.clearSelection()
                    }

                    override fun onDeleteClick() = Unit

                    override fun onRevokeClick() = Unit

                    override fun onForwardClick() = Unit
                })
                .build()
            if (bounds != null) {
                view.actionMenu?.showAtPointWithHeight(
                    view,
                    bounds.centerX().toInt(),
                    bounds.top.toInt(),
                    bounds.height().toInt()
                )
            } else {
                // Fallback anchor: midway between the touch-down and latest raw x, at the higher
                // of the two raw y values, with zero height.
                val centerX = ((view.downRawX + view.rawX) / 2f).toInt()
                val top = minOf(view.downRawY, view.rawY).toInt()
                view.actionMenu?.showAtPointWithHeight(view, centerX, top, 0)
            }
        }
    }

    /**
     * Copies the selection as plain text and shows a short toast; does nothing without a selection
     * and leaves the selection in place.
     */
    fun copySelectedText() {
        getSelectedText()?.let {
            CommonUtils.copyToClipboard(context, it.toString())
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Resets every piece of local selection state, handles and path, and closes the menu; logs
     * only when something was selected. pageSelection is left as it is.
     */
    fun clearSelection() {
        if (hasSelection()) {
            SelectionAnalytics.logEvent(this, "local_selection_clear", "managed=" + pageSelectionManaged)
        }
        selectionStart = -1
        selectionEnd = -1
        anchorStart = -1
        anchorEnd = -1
        activeHandle = SelectionHandle.NONE
        selectionPath.reset()
        selectionBounds.setEmpty()
        resetHandlePositions()
        dismissMenu()
        invalidate()
    }

    /**
     * Drops both the external highlight and the local selection, so neither is still shown when
     * the view is attached again.
     */
    override fun onDetachedFromWindow() {
        if (pageSelection != null) {
            SelectionAnalytics.logEvent(this, "selected_view_detach", "range=" + pageSelection)
        }
        pageSelection = null
        clearSelection()
        super.onDetachedFromWindow()
    }

    /**
     * Old offsets no longer match new text, so a local selection is cleared; pageSelection is only
     * logged here, and onDraw skips it if it no longer fits.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (pageSelection != null) {
            SelectionAnalytics.logEvent(this, "selected_view_text_changed", "length=" + text?.length + " range=" + pageSelection)
        }
        if (hasSelection()) {
            clearSelection()
        }
    }

    /**
     * The highlight is drawn before super.onDraw so the text sits on top of it, and the handles
     * after so they stay above the text. In page-selection mode only the external range is
     * painted, using the layout's own selection path shifted by the padding, and no handles are
     * drawn.
     */
    override fun onDraw(canvas: Canvas) {
        if (pageSelectionManaged) {
            // 仅绘制外部传入的高亮范围（本次选择），接着原始绘制
            pageSelection?.let { (selStart, selEnd) ->
                val layout = layout
                // Ranges that no longer fit the current text are skipped rather than drawn.
                if (layout != null && selStart >= 0 && selEnd <= (text?.length ?: 0) && selStart < selEnd) {
                    selectionPath.reset()
                    layout.getSelectionPath(selStart, selEnd, selectionPath)
                    selectionPath.offset(
                        totalPaddingLeft.toFloat(),
                        totalPaddingTop.toFloat()
                    )
                    canvas.drawPath(selectionPath, selectionPaint)
                }
            }
            super.onDraw(canvas)
            return
        }
        if (hasSelection()) {
            canvas.drawPath(selectionPath, selectionPaint)
        }
        super.onDraw(canvas)
        if (hasSelection()) {
            drawHandle(canvas, true)
            drawHandle(canvas, false)
        }
    }

    /**
     * Before measuring, gives each InputSpanMarker the width left after compound padding; if any
     * of them reports a change, the text is re-set with setTextKeepState so it is laid out again.
     * An UNSPECIFIED width has no usable size, so it is skipped.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mentionsUseFullLineWidth && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            val availableWidth = MeasureSpec.getSize(widthMeasureSpec) -
                compoundPaddingLeft -
                compoundPaddingRight
            var changed = false
            (text as? Spanned)?.getSpans(0, text.length, InputSpanMarker::class.java)?.forEach {
                if (it.updateMaxWidth(availableWidth)) changed = true
            }
            if (changed) {
                setTextKeepState(text)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Without a layout or text, TextView handles the event. In page-selection mode, events go only
     * to the gesture detector. Otherwise, handle drags and long-press drags are handled here and
     * return early, and all other events go to the detector. Every event is consumed in both
     * modes.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (layout != null && !text.isNullOrEmpty()) {
            if (pageSelectionManaged) {
                gestureDetector.onTouchEvent(event)
                return true
            }
            rawX = event.rawX
            rawY = event.rawY
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    downRawX = event.rawX
                    downRawY = event.rawY
                    longPressActive = false
                    // A down on a handle starts a drag: the parent may not intercept, and the menu
                    // stays hidden until the finger lifts.
                    val handle = getHandleAt(event.x, event.y)
                    if (handle != SelectionHandle.NONE) {
                        activeHandle = handle
                        parent?.requestDisallowInterceptTouchEvent(true)
                        dismissMenu()
                        return true
                    }
                }

                // Finishing a handle drag or long-press drag shows the menu again for the final
                // selection.
                MotionEvent.ACTION_UP -> {
                    if (activeHandle != SelectionHandle.NONE) {
                        moveHandle(event.x, event.y)
                        activeHandle = SelectionHandle.NONE
                        scheduleShowMenu()
                        return true
                    }
                    if (longPressActive) {
                        longPressActive = false
                        scheduleShowMenu()
                        return true
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (activeHandle != SelectionHandle.NONE) {
                        moveHandle(event.x, event.y)
                        return true
                    }
                    if (longPressActive && hasSelection()) {
                        extendSelection(event.x, event.y)
                        return true
                    }
                    // A plain move past touch slop gives the parent back its right to intercept,
                    // so an enclosing scrolling parent can take over.
                    if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) {
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }

                // A cancelled drag discards the selection rather than leaving a half-moved one.
                MotionEvent.ACTION_CANCEL -> {
                    if (activeHandle != SelectionHandle.NONE || longPressActive) {
                        activeHandle = SelectionHandle.NONE
                        longPressActive = false
                        parent?.requestDisallowInterceptTouchEvent(false)
                        clearSelection()
                        return true
                    }
                }
            }
            // 通过 GestureDetector 处理长按选词、单击与双击
            gestureDetector.onTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * True only on drawn text that is neither a ClickableSpan nor a InputSpanMarker.
     */
    fun isTapOnPlainText(x: Float, y: Float): Boolean {
        // Checks the point against the glyphs of the whole text on the line under it, then rules
        // out any ClickableSpan or InputSpanMarker at that spot.
        return isPointInSelectedLine(x, y, 0, length()) && findClickableSpanAt(x, y) == null
    }
}
