/*
 * Draws its own selection highlight and draggable handles over a text view, and shows a small
 * floating menu to copy the selection or select all. A long press picks the word under the finger.
 * Dragging a handle moves one end of the selection, and a tap outside the selected area clears it.
 * Every change to the selection runs through updateSelectionPath, which rebuilds the highlight
 * path, its bounds and the handle coordinates before a redraw. The menu is positioned later from
 * those cached bounds. Taps with no selection are passed to any ClickableSpan under the finger,
 * and double taps go to the listener.
 */
package com.ns.module.note.detail.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.theme.ThemeSettings

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** A text view with custom selection handles and a copy / select-all popup menu. */
class NoteSelectableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Filled rectangles, one per covered line, in view coordinates; rebuilt by addSelectionRects
     * whenever the selection moves.
     */
    private val selectionPath = Path()
    /**
     * Union of the highlight rectangles, used for tap hit-testing and for centring the menu.
     */
    private val selectionBounds = RectF()
    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(if (ThemeSettings.isDarkTheme.value == true) "#30E74B3B" else "#FFCABD")
        style = Paint.Style.FILL
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E74B3B")
        style = Paint.Style.FILL
    }

    /**
     * Stroke width of the drawn handle bar, also used as the inset that keeps the bar inside the
     * padding.
     */
    private val handleWidth = dpToPx(2f)
    // Vertical distance between the selection and the action menu.
    private val popupGap = dpToPx(20f)
    private val screenEdgeMargin = dpToPx(28f)
    /**
     * Slack around each handle bar, sideways and above and below the line, within which a touch
     * counts as grabbing it.
     */
    private val handleTouchRadius = dpToPx(28f)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Called on a double tap, but only while nothing is selected.
     */
    private var onDoubleTapListener: (() -> Unit)? = null
    private val screenLocation = IntArray(2)
    private var menuPopup: PopupWindow? = null
    /**
     * Character offsets with an exclusive end; -1 in both means no selection, and hasSelection
     * also needs end > start.
     */
    private var selectionStart = -1
    private var selectionEnd = -1
    /**
     * Cached handle x and line top/bottom for each end, in view coordinates, filled by
     * updateHandlePositions and zeroed when the selection is cleared.
     */
    private var startHandleX = 0f
    private var startLineTop = 0f
    private var startLineBottom = 0f
    private var endHandleX = 0f
    private var endLineTop = 0f
    private var endLineBottom = 0f
    /**
     * Which handle the current gesture is dragging; set on ACTION_DOWN, cleared on UP/CANCEL.
     */
    private var activeHandle = SelectionHandle.NONE
    /**
     * Set when a long press has selected a word, so that the matching UP is consumed.
     */
    private var isLongPressed = false
    private var downX = 0f
    private var downY = 0f

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // With a selection, any confirmed tap is consumed, and a tap outside the highlight also
        // clears it. Without one, the tap triggers a ClickableSpan under it if there is one.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return if (hasSelection()) {
                if (!isInSelectionBounds(e.x, e.y)) clearSelection()
                true
            } else {
                clickSpanAt(e.x, e.y)
            }
        }

        // Returning false while a selection exists leaves the double tap unhandled, so the
        // listener does not fire over a selection.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (hasSelection()) return false
            onDoubleTapListener?.invoke()
            return true
        }

        // The parent is told not to intercept only when a word was actually selected; on empty
        // text or a failed lookup nothing changes.
        override fun onLongPress(e: MotionEvent) {
            if (selectWordAt(e.x, e.y)) {
                isLongPressed = true
                // Keep the parent from intercepting the following touch events.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
    })

    /**
     * Built-in selection is turned off and the span highlight made transparent, so only the custom
     * path drawn in onDraw shows.
     */
    init {
        setTextIsSelectable(false)
        setHighlightColor(Color.TRANSPARENT)
        isLongClickable = true
    }

    fun getOnDoubleTapListener(): (() -> Unit)? = onDoubleTapListener

    fun setOnDoubleTapListener(listener: (() -> Unit)?) {
        onDoubleTapListener = listener
    }

    /**
     * Resets offsets, the drag state, the path, the bounds and the handle coordinates, then hides
     * the menu and redraws. Safe to call with no selection.
     */
    fun clearSelection() {
        selectionStart = -1
        selectionEnd = -1
        activeHandle = SelectionHandle.NONE
        selectionPath.reset()
        selectionBounds.setEmpty()
        resetHandlePositions()
        dismissMenu()
        invalidate()
    }

    /**
     * Stored offsets refer to the old text, so any selection is dropped when the text changes.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (hasSelection()) clearSelection()
    }

    /**
     * Handle drags and the UP after a long press are consumed here and never reach the gesture
     * detector or the superclass. All other events go to the detector first, then to the
     * superclass if the detector did not handle them.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a layout or text there is nothing to hit-test, so default handling applies.
        if (layout == null) return super.onTouchEvent(event)
        if (text.isNullOrEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Remember the touch origin for the slop check and grab a handle if one was hit.
                downX = event.x
                downY = event.y
                isLongPressed = false
                val handle = hitTestHandle(event.x, event.y)
                if (handle != SelectionHandle.NONE) {
                    activeHandle = handle
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (activeHandle != SelectionHandle.NONE) {
                    dragHandle(event.x, event.y)
                    return true
                }
                // Once the finger moves past the touch slop without holding a handle, the parent
                // may intercept again, for example to scroll.
                if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (activeHandle != SelectionHandle.NONE) {
                    dragHandle(event.x, event.y)
                    activeHandle = SelectionHandle.NONE
                    return true
                }
                // The UP that ends a long press is swallowed, so the superclass does not also
                // treat it as a click.
                if (isLongPressed) {
                    isLongPressed = false
                    return true
                }
            }
        }
        val handled = gestureDetector.onTouchEvent(event)
        return handled || super.onTouchEvent(event)
    }

    /**
     * The highlight is drawn before the text so the glyphs stay on top of it; the handles are
     * drawn after so they sit above the text.
     */
    override fun onDraw(canvas: Canvas) {
        if (hasSelection()) canvas.drawPath(selectionPath, selectionPaint)
        super.onDraw(canvas)
        if (hasSelection()) {
            drawHandle(canvas, start = true)
            drawHandle(canvas, start = false)
        }
    }

    /**
     * Clearing here also dismisses the popup while the view is still attached.
     */
    override fun onDetachedFromWindow() {
        clearSelection()
        super.onDetachedFromWindow()
    }

    /**
     * Converts a touch point to a character offset. The point is first shifted into layout space
     * and clamped to the layout, so touches in the padding map to the nearest line and edge.
     * Returns 0 when there is no layout.
     */
    private fun offsetForPoint(x: Float, y: Float): Int {
        val layout = layout ?: return 0
        val localX = (x - totalPaddingLeft).coerceIn(0f, layout.width.toFloat())
        val localY = (y - totalPaddingTop).coerceIn(0f, layout.height.toFloat())
        val line = layout.getLineForVertical(localY.toInt())
        return layout.getOffsetForHorizontal(line, localX).coerceIn(0, text.length)
    }

    /**
     * Returns false, leaving state untouched, when the text is empty or no range is found.
     * Otherwise it stores the range, rebuilds geometry, queues the menu and redraws.
     */
    private fun selectWordAt(x: Float, y: Float): Boolean {
        val content = text ?: return false
        if (content.isEmpty()) return false
        val offset = offsetForPoint(x, y)
        val word = wordRangeAt(content, offset) ?: return false
        selectionStart = word.first
        selectionEnd = word.second
        updateSelectionPath()
        postShowMenu()
        invalidate()
        return true
    }

    /**
     * Returns [start, end) around the offset. Example: in "see a.b/c now" offset 5 ('.') grows
     * left to 4 and right to 9, giving "a.b/c". A single non-word character is returned as a
     * one-character range.
     */
    private fun wordRangeAt(content: CharSequence, offset: Int): Pair<Int, Int>? {
        if (content.isEmpty()) return null
        var anchor = offset.coerceIn(0, content.length - 1)
        // Skips forward over whitespace so that a press in a gap picks the following word.
        while (anchor < content.length && content[anchor].isWhitespace()) anchor++
        if (anchor >= content.length) anchor = (offset - 1).coerceAtLeast(0)
        if (!content[anchor].isWordChar()) return anchor to (anchor + 1).coerceAtMost(content.length)
        var start = anchor
        var end = anchor + 1
        while (start > 0 && content[start - 1].isWordChar()) start--
        while (end < content.length && content[end].isWordChar()) end++
        return start to end
    }

    /**
     * Besides letters and digits, URL and address punctuation counts as part of a word, so a long
     * press can select a whole link or address.
     */
    private fun Char.isWordChar(): Boolean {
        return isLetterOrDigit() || this in listOf('_', '-', '.', '/', ':', '?', '&', '=', '#', '@')
    }

    /**
     * Moves only the active end; min/max keep at least one character selected. Example: selection
     * 4..9 with the start dragged to offset 12 becomes 8..9.
     */
    private fun dragHandle(x: Float, y: Float) {
        val content = text ?: return
        if (content.isEmpty()) {
            clearSelection(); return
        }
        val offset = offsetForPoint(x, y)
        when (activeHandle) {
            SelectionHandle.START -> selectionStart = min(offset, selectionEnd - 1)
            SelectionHandle.END -> selectionEnd = max(offset, selectionStart + 1)
            SelectionHandle.NONE -> return
        }
        // A second clamp keeps both ends inside the text and start < end, even when offsetForPoint
        // returned 0 or length.
        selectionStart = selectionStart.coerceIn(0, content.length - 1)
        selectionEnd = selectionEnd.coerceIn(selectionStart + 1, content.length)
        updateSelectionPath()
        postShowMenu()
        invalidate()
    }

    /**
     * Must run after any change to the offsets and before invalidate, because onDraw, hit-testing
     * and the menu read only the cached path, bounds and handle positions.
     */
    private fun updateSelectionPath() {
        val layout = layout ?: return
        if (!hasSelection()) {
            selectionPath.reset(); selectionBounds.setEmpty(); resetHandlePositions(); return
        }
        selectionPath.reset()
        addSelectionRects(layout)
        selectionPath.computeBounds(selectionBounds, true)
        updateHandlePositions(layout)
    }

    /**
     * Adds one rectangle per line from the line holding start to the line holding the last
     * selected character. Middle lines span their full drawn width, the first begins at the start
     * offset, and the last is trimmed by clampLineEnd.
     */
    private fun addSelectionRects(layout: Layout) {
        val content = text ?: return
        if (content.isEmpty()) return
        val start = selectionStart.coerceIn(0, content.length - 1)
        val end = selectionEnd.coerceIn(start + 1, content.length)
        val firstLine = layout.getLineForOffset(start)
        // end - 1 is used because end is exclusive; an end sitting at a line break must not add
        // the next line.
        val lastLine = layout.getLineForOffset((end - 1).coerceIn(0, content.length - 1))
        for (line in firstLine..lastLine) {
            val top = totalPaddingTop + layout.getLineTop(line).toFloat()
            val bottom = totalPaddingTop + layout.getLineBottom(line).toFloat()
            var left = totalPaddingLeft + layout.getLineLeft(line)
            var right = totalPaddingLeft + layout.getLineRight(line)
            if (line == firstLine) left = totalPaddingLeft + layout.getPrimaryHorizontal(selectionStart)
            if (line == lastLine) right = clampLineEnd(layout, content, line, end, right)
            val l = min(left, right)
            val r = max(left, right)
            // Left and right are ordered for right-to-left text, and zero-width rectangles, such
            // as an empty line, are skipped.
            if (r > l) selectionPath.addRect(l, top, r, bottom, Path.Direction.CW)
        }
    }

    /**
     * Chooses the right edge for the last line. At the end of the text it uses the position after
     * the last character. If the selection ends on a newline, or end has wrapped onto the next
     * line, it uses the line's own right edge; otherwise it uses the x of end.
     */
    private fun clampLineEnd(
        layout: Layout,
        content: CharSequence,
        line: Int,
        end: Int,
        fallback: Float
    ): Float {
        if (end >= content.length) return totalPaddingLeft + layout.getPrimaryHorizontal(content.length)
        return if (content[(end - 1).coerceAtLeast(0)] == '\n' || layout.getLineForOffset(end) != line) {
            fallback
        } else {
            totalPaddingLeft + layout.getPrimaryHorizontal(end)
        }
    }

    /**
     * Computes where each handle bar goes. The start handle uses the x of selectionStart on its
     * line, and the end handle uses the line of the last selected character, with the same rules
     * as clampLineEnd, clamped to that line's drawn extent.
     */
    private fun updateHandlePositions(layout: Layout) {
        val content = text ?: return
        if (content.isEmpty()) {
            resetHandlePositions(); return
        }
        val start = selectionStart.coerceIn(0, content.length)
        // The offset is capped at the last index so that start == length still maps to the last
        // line.
        val startLine = layout.getLineForOffset(start.coerceAtMost((content.length - 1).coerceAtLeast(0)))
        startHandleX = totalPaddingLeft + layout.getPrimaryHorizontal(start)
        startLineTop = totalPaddingTop + layout.getLineTop(startLine).toFloat()
        startLineBottom = totalPaddingTop + layout.getLineBottom(startLine).toFloat()

        val end = selectionEnd
        val endOffset = (end - 1).coerceIn(0, (content.length - 1).coerceAtLeast(0))
        val endLine = layout.getLineForOffset(endOffset)
        // A selection ending in a newline puts the end handle at the right edge of that line
        // rather than at the start of the next.
        val endedWithNewline = content[endOffset] == '\n'
        val lineLeft = totalPaddingLeft + layout.getLineLeft(endLine)
        val lineRight = totalPaddingLeft + layout.getLineRight(endLine)

        endHandleX = when {
            endedWithNewline -> lineRight
            end >= content.length -> totalPaddingLeft + layout.getPrimaryHorizontal(content.length)
            layout.getLineForOffset(end) == endLine -> totalPaddingLeft + layout.getPrimaryHorizontal(end)
            else -> lineRight
        }.coerceIn(lineLeft, lineRight)
        endLineTop = totalPaddingTop + layout.getLineTop(endLine).toFloat()
        endLineBottom = totalPaddingTop + layout.getLineBottom(endLine).toFloat()
    }

    private fun resetHandlePositions() {
        startHandleX = 0f; startLineTop = 0f; startLineBottom = 0f
        endHandleX = 0f; endLineTop = 0f; endLineBottom = 0f
    }

    /**
     * Draws a vertical bar of width handleWidth centred on the handle x, spanning the line's top
     * to bottom.
     */
    private fun drawHandle(canvas: Canvas, start: Boolean) {
        val bounds = getHandleBounds(start) ?: return
        canvas.drawRect(
            bounds.first - handleWidth / 2f,
            bounds.second,
            bounds.first + handleWidth / 2f,
            bounds.third,
            handlePaint
        )
    }

    /**
     * Returns (x, top, bottom) for one handle, with x clamped inside the horizontal padding, or
     * null when there is no selection.
     */
    private fun getHandleBounds(start: Boolean): Triple<Float, Float, Float>? {
        if (!hasSelection()) return null
        val minX = paddingLeft + handleWidth
        val maxX = width - paddingRight - handleWidth
        return if (start) {
            Triple(startHandleX.coerceIn(minX, maxX), startLineTop, startLineBottom)
        } else {
            Triple(endHandleX.coerceIn(minX, maxX), endLineTop, endLineBottom)
        }
    }

    /**
     * The start handle is tested first, so when both handles overlap, such as a one-character
     * selection, the start handle wins.
     */
    private fun hitTestHandle(x: Float, y: Float): SelectionHandle {
        if (!hasSelection()) return SelectionHandle.NONE
        getHandleBounds(start = true)?.let { if (isNearHandle(x, y, it)) return SelectionHandle.START }
        getHandleBounds(start = false)?.let { if (isNearHandle(x, y, it)) return SelectionHandle.END }
        return SelectionHandle.NONE
    }

    private fun isNearHandle(x: Float, y: Float, bounds: Triple<Float, Float, Float>): Boolean {
        val (cx, top, bottom) = bounds
        return abs(x - cx) <= handleTouchRadius && y >= top - handleTouchRadius && y <= bottom + handleTouchRadius
    }

    /**
     * Posted so the menu is placed after the current touch event and redraw, using the geometry
     * just computed.
     */
    private fun postShowMenu() {
        post { showMenu() }
    }

    /**
     * Places the popup centred over the selection and clamped to this view's horizontal span. It
     * goes above the selection when that stays below the top margin, otherwise below if that fits
     * above the bottom margin, and otherwise above, clamped between the two margins. An open popup
     * is moved rather than reopened.
     */
    private fun showMenu() {
        if (!hasSelection()) {
            dismissMenu(); return
        }
        // Created lazily once and reused for later selections.
        val popup = menuPopup ?: createMenuPopup().also { menuPopup = it }
        // Before the view has a size its position is meaningless, so nothing is shown yet.
        if (width == 0 || height == 0) return
        getLocationOnScreen(screenLocation)
        // The content is measured unconstrained, because placement needs the popup's size before
        // it is shown.
        popup.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = popup.contentView.measuredWidth
        val height = popup.contentView.measuredHeight
        val centerX = screenLocation[0] + selectionBounds.centerX()
        val x = (centerX - width / 2f).toInt()
            .coerceAtMost(screenLocation[0] + this.width - width).coerceAtLeast(screenLocation[0])
        // Screen y values: selectionBounds is in view coordinates, so the view's screen offset is
        // added.
        val aboveY = screenLocation[1] + selectionBounds.top - height - popupGap
        val belowY = screenLocation[1] + selectionBounds.bottom + popupGap
        val lowestY = resources.displayMetrics.heightPixels - height - screenEdgeMargin
        var y = when {
            aboveY >= screenEdgeMargin -> aboveY
            belowY <= lowestY -> belowY
            else -> aboveY.coerceIn(screenEdgeMargin, lowestY)
        }
        if (popup.isShowing) {
            popup.update(x, y.toInt(), -1, -1)
        } else {
            popup.showAtLocation(this, Gravity.NO_GRAVITY, x, y.toInt())
        }
    }

    /**
     * Builds a rounded horizontal bar with two text items and a divider. The popup is not
     * focusable, so the text view keeps receiving touches while the menu is up.
     */
    private fun createMenuPopup(): PopupWindow {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(dpToPx(8f).toInt(), dpToPx(6f).toInt(), dpToPx(8f).toInt(), dpToPx(6f).toInt())
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(10f)
                setColor(0xE61F2937.toInt())
            }
        }
        container.addView(createMenuItem("复制") { copyFromMenu() })
        container.addView(createDivider())
        container.addView(createMenuItem("全选") { selectAllFromMenu() })
        return PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            isTouchable = true
            isOutsideTouchable = false
            elevation = dpToPx(8f)
        }
    }

    /**
     * Copies first and then clears, because clearing drops the offsets that selectedText reads.
     */
    private fun copyFromMenu() {
        copySelectedText()
        clearSelection()
    }

    private fun selectAllFromMenu() {
        selectAll()
    }

    private fun createMenuItem(label: String, onClick: () -> Unit): View {
        return TextView(context).apply {
            text = label
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(dpToPx(10f).toInt(), dpToPx(6f).toInt(), dpToPx(10f).toInt(), dpToPx(6f).toInt())
            setOnClickListener { onClick() }
        }
    }

    private fun createDivider(): View {
        return View(context).apply {
            layoutParams = LinearLayout.LayoutParams(dpToPx(1f).toInt(), dpToPx(18f).toInt()).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setBackgroundColor(0x33FFFFFF)
        }
    }

    private fun dismissMenu() {
        menuPopup?.dismiss()
    }

    /**
     * Selects 0..length through the same path as a drag, so the highlight, handles and menu
     * position are all refreshed; empty text is ignored.
     */
    private fun selectAll() {
        val content = text ?: return; if (content.isEmpty()) return
        selectionStart = 0; selectionEnd = content.length; updateSelectionPath(); postShowMenu(); invalidate()
    }

    /**
     * Does nothing without a selection; otherwise puts the selected characters on the clipboard as
     * plain text and shows a short toast.
     */
    private fun copySelectedText() {
        val selected = selectedText() ?: return
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        clipboard?.setPrimaryClip(ClipData.newPlainText("note_text", selected))
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
    }

    /**
     * Maps the point to an offset the same way offsetForPoint does and returns the first
     * ClickableSpan covering that offset, or null for plain text or no layout.
     */
    private fun spanAt(x: Float, y: Float): ClickableSpan? {
        val spanned = text as? Spanned ?: return null
        val layout = layout ?: return null
        val localX = (x - totalPaddingLeft).coerceIn(0f, layout.width.toFloat())
        val localY = (y - totalPaddingTop).coerceIn(0f, layout.height.toFloat())
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(localY.toInt()), localX)
        return spanned.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }

    private fun clickSpanAt(x: Float, y: Float): Boolean {
        val span = spanAt(x, y) ?: return false
        span.onClick(this)
        return true
    }

    /**
     * Overrides TextView's check so the rest of the framework also sees only this view's own
     * selection state.
     */
    override fun hasSelection(): Boolean = selectionStart >= 0 && selectionEnd > selectionStart

    /**
     * Tests against the bounding box of all highlight rectangles, so on multi-line selections a
     * tap beside a short line still counts as inside.
     */
    private fun isInSelectionBounds(x: Float, y: Float): Boolean {
        if (!hasSelection()) return false
        return selectionBounds.contains(x, y)
    }

    private fun selectedText(): CharSequence? {
        val content = text ?: return null
        if (!hasSelection()) return null
        return content.subSequence(selectionStart, selectionEnd)
    }

    /**
     * Multiplies by the display density; the result stays a Float and callers convert it to Int
     * where needed.
     */
    private fun dpToPx(value: Float): Float = value * resources.displayMetrics.density

    /**
     * Identifies which end a drag is moving; NONE means no drag is in progress.
     */
    private enum class SelectionHandle { NONE, START, END }
}
