/*
 * An EditText that treats InputSpanMarker spans as single mention units. Hardware backspace in
 * onKeyDown and one-character deletes from the soft keyboard, through the wrapped InputConnection,
 * both go to deleteMentionSpan, which removes a whole span or widens a selection over every span
 * it touches. A finger-up touch is turned into a text offset, and the span's isDeleteHit decides
 * whether onMentionCloseClick fires. Selection and text changes post adjustCursorOutOfSpan, so
 * once the current event ends the caret is moved from inside a span to that span's end. onMeasure
 * gives each span the available content width before the normal measure pass.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.internal.StabilityInferred
import com.ns.module.common.bean.NSAIChatReferencedEntity

/**
 * 输入框里的 @ 提及编辑控件。
 *
 * 负责补齐 `AppCompatEditText` 默认不理解 mention span 的行为：
 *
 * - 处理 backspace 与 IME 删除时整段删除 mention；
 * - 光标落在 mention 内部时吸附到 mention 结尾；
 * - 点击 mention 的关闭按钮时回调；
 * - 输入单个 @ 字符时回调。
 */
@StabilityInferred(parameters = 0)
class NSAIChatMentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Called with the span's entity when a tap lands on a mention's delete area, and that tap is
     * then consumed.
     */
    var onMentionCloseClick: ((NSAIChatReferencedEntity) -> Unit)? = null
    /**
     * Called after a text change whose inserted length is exactly one and whose character at start
     * is '@'.
     */
    var onAtCharInput: (() -> Unit)? = null

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true after a mention was removed skips the default delete, so one backspace
        // never also removes the character before the mention.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMentionSpan()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // When the framework returns no connection, no wrapper is created.
        val base = super.onCreateInputConnection(outAttrs) ?: return null
        return MentionInputConnection(base, this)
    }

    /**
     * Only deleteSurroundingText is intercepted, and every other IME call passes straight to the
     * target.
     */
    private class MentionInputConnection(
        target: InputConnection,
        private val editText: NSAIChatMentionEditText,
    ) : InputConnectionWrapper(target, true) {
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // 输入法向前删除一个字符时，若命中 mention 则整段删除。
            if (beforeLength == 1 && afterLength == 0 && editText.deleteMentionSpan()) {
                return true
            }
            // Forward deletes, multi-character deletes and deletes that hit no mention go to the
            // editor unchanged.
            return super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_UP is checked, so DOWN and MOVE events still reach the default handler; a
        // consumed UP skips the normal cursor placement.
        if (event.action == MotionEvent.ACTION_UP && handleMentionTap(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * 给 span 设置输入框当前的可用宽度。
     */
    fun updateSpanWidth(span: InputSpanMarker) {
        // The width is 0 before the first layout, so the measured width is used instead.
        val width = width.takeIf { it > 0 } ?: measuredWidth
        // For example, a 360px view with 16px compound padding on each side gives the span 328px.
        val maxWidth = width - compoundPaddingLeft - compoundPaddingRight
        span.updateMaxWidth(maxWidth)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // UNSPECIFIED carries no usable size, so spans keep their previous max width.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            val maxWidth = View.MeasureSpec.getSize(widthMeasureSpec) - compoundPaddingLeft - compoundPaddingRight
            text?.let {
                for (span in it.getSpans(0, it.length, InputSpanMarker::class.java)) {
                    // Only spans that report a width change are set again on the same range with
                    // the same flags, so the text sees the change.
                    if (span.updateMaxWidth(maxWidth)) {
                        val spanStart = it.getSpanStart(span)
                        val spanEnd = it.getSpanEnd(span)
                        it.setSpan(span, spanStart, spanEnd, it.getSpanFlags(span))
                    }
                }
            }
        }
        // Spans are updated before super.onMeasure so that this measure pass already uses the new
        // widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // The correction is posted, not run here. Its setSelection call fires this method again
        // and posts another check, which finds the caret at the span end, not strictly inside, and
        // stops.
        super.onSelectionChanged(selStart, selEnd)
        // 异步校正光标位置。
        post { adjustCursorOutOfSpan() }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // 只处理新增的单个 @ 字符。
        if (lengthAfter == 1 && text?.getOrNull(start) == '@') {
            // Typing '@' fires this callback, and so does replacing a selection with '@'. Pasting
            // "a@" gives lengthAfter 2 and does not fire it.
            onAtCharInput?.invoke()
        }
        // 文本变更后同样延后校正光标。
        post { adjustCursorOutOfSpan() }
    }


    private fun handleMentionTap(event: MotionEvent): Boolean {
        val spanText = text ?: return false
        if (spanText.isEmpty()) return false

        val layout = layout ?: return false
        // Padding is removed and scroll is added so the coordinates match the Layout's own space.
        val clickX = event.x - totalPaddingLeft + scrollX
        val clickY = event.y - totalPaddingTop + scrollY
        val line = layout.getLineForVertical(clickY.toInt())
        val offset = layout.getOffsetForHorizontal(line, clickX)

        val spans = spanText.getSpans(0, spanText.length, InputSpanMarker::class.java)

        for (span in spans) {
            val spanStart = spanText.getSpanStart(span)
            val spanEnd = spanText.getSpanEnd(span)
            // The range includes spanEnd, so a tap that resolves to the boundary just after a
            // mention still counts for that mention.
            if (spanStart >= 0 && spanEnd > spanStart && offset in spanStart..spanEnd) {
                // localX is the tap's x measured from the mention's left edge, and it is passed to
                // isDeleteHit with the paint and the span range.
                val startX = layout.getPrimaryHorizontal(spanStart)
                val localX = clickX - startX
                if (span.isDeleteHit(paint, spanText, spanStart, spanEnd, localX)) {
                    onMentionCloseClick?.invoke(span.entity)
                    return true
                }
            }
        }
        return false
    }
    private fun adjustCursorOutOfSpan() {
        val spanText = text ?: return
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        // 有选区或没有光标时不做吸附。
        if (selectionStart != selectionEnd || selectionStart < 0) return

        val spans = spanText.getSpans(0, spanText.length, InputSpanMarker::class.java)
        for (span in spans) {
            val start = spanText.getSpanStart(span)
            val end = spanText.getSpanEnd(span)
            // 光标位于 span 内部（严格内部）时，吸附到 span 结尾。
            if (selectionStart > start && selectionStart < end) {
                // Only the first span that holds the caret is handled.
                setSelection(end)
                return
            }
        }
    }

    /**
     * Returns true only when it deleted text itself, and false lets callers fall back to the
     * default delete.
     */
    private fun deleteMentionSpan(): Boolean {
        val spanText = text ?: return false
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        if (selectionStart < 0 || selectionEnd < 0) return false

        // With a selection, the deleted range grows to cover every span that getSpans returns for
        // it, so no mention is left cut in half.
        if (selectionStart != selectionEnd) {
            val spans = spanText.getSpans(selectionStart, selectionEnd, InputSpanMarker::class.java)
            // A selection that holds no mention is left to the default handling.
            if (spans.isEmpty()) return false

            var deleteStart = selectionStart
            var deleteEnd = selectionEnd
            for (span in spans) {
                val spanStart = spanText.getSpanStart(span)
                val spanEnd = spanText.getSpanEnd(span)
                // The lower bound comes from adjustForSpanNewline, not from spanStart directly.
                val mentionStart = adjustForSpanNewline(spanText, spanStart)
                deleteStart = minOf(deleteStart, mentionStart)
                deleteEnd = maxOf(deleteEnd, spanEnd)
            }

            spanText.delete(deleteStart, deleteEnd)
            return true
        }

        val spans = spanText.getSpans(0, spanText.length, InputSpanMarker::class.java)

        for (span in spans) {
            val spanStart = spanText.getSpanStart(span)
            val spanEnd = spanText.getSpanEnd(span)
            // 光标贴在 span 结尾或位于 span 内部时，整段删除。
            if (selectionStart == spanEnd || (selectionStart > spanStart && selectionStart < spanEnd)) {
                val mentionStart = adjustForSpanNewline(spanText, spanStart)
                // For example, in "hi @Tom x" with a span over 3..7 and the caret at 7, if
                // adjustForSpanNewline returns 3, one backspace deletes 3..7 and leaves "hi  x".
                spanText.delete(mentionStart, spanEnd)
                return true
            }
        }
        // If the caret is before or outside every span, the normal single-character delete runs.
        return false
    }
}
