/*
 * An EditText that treats each @mention as one block. Typing a lone '@' fires onAtCharInput.
 * insertMention then swaps that '@' for "@name " covered by a MentionSpan, and refuses a user who
 * is already mentioned. After each edit or selection change, a caret that lands strictly inside a
 * mention is moved to its end. Backspace arriving either as key events or as input-method delete
 * calls goes through deleteMentionAtCursor first, so a whole mention is removed at once.
 * getMentionUserIds reads the IDs back in text order.
 */
package com.ns.module.common.chat

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText

class MentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * insertMention treats the '@' just before the caret as the trigger, so a handler here should
     * call it while the caret still follows that '@'.
     */
    var onAtCharInput: (() -> Unit)? = null

    init {
        addTextChangedListener(object : TextWatcher {
            private var beforeLength = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeLength = s?.length ?: 0
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a one-character insertion that replaces nothing counts. Pasting "@ann"
                // (count 4) or typing '@' over a selection (before > 0) fires nothing.
                if (count == 1 && before == 0 && s != null && start in s.indices && s[start] == '@') {
                    onAtCharInput?.invoke()
                }
            }
            override fun afterTextChanged(s: Editable?) {
                snapCursorOutOfMention()
            }
        })
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        snapCursorOutOfMention()
    }

    /** 光标落在 mention 内部时，移到 mention end。 */
    private fun snapCursorOutOfMention() {
        val text = this.text ?: return
        val start = selectionStart
        val end = selectionEnd
        // Only a collapsed caret is moved; a range selection can still span or cut into mentions.
        if (start < 0 || end < 0 || start != end) return

        val spans = text.getSpans(0, text.length, MentionSpan::class.java)
        for (span in spans) {
            val sStart = text.getSpanStart(span)
            val sEnd = text.getSpanEnd(span)
            // Only strictly inside counts, since both edges are valid caret spots. For a span
            // "@Ann " at 3..8, a caret at 5 moves to 8.
            if (start > sStart && start < sEnd) {
                setSelection(sEnd)
                return
            }
            if (start == sStart) return // mention 的 start 前，不处理
        }
    }

    /** 检查并删除光标所在的完整 mention。 */
    private fun deleteMentionAtCursor(): Boolean {
        // Returns true only when it deleted text, which tells the callers to skip the default
        // one-character delete.
        val text = this.text ?: return false
        val start = selectionStart
        val end = selectionEnd
        if (start < 0 || end < 0) return false

        // 无选区：光标在 mention end → 删整块
        if (start == end) {
            val spans = text.getSpans(0, text.length, MentionSpan::class.java)
            for (span in spans) {
                val sStart = text.getSpanStart(span)
                val sEnd = text.getSpanEnd(span)
                // A caret at a span's end would otherwise delete just the trailing space. For "hi
                // @Ann " with the span at 3..8 and the caret at 8, the text becomes "hi ".
                if (start == sEnd) {
                    text.delete(sStart, sEnd)
                    return true
                }
            }
            return false
        }

        // 有选区：选区与 mention 有重叠 → 整块删除
        val selStart = minOf(start, end)
        val selEnd = maxOf(start, end)
        val spans = text.getSpans(selStart, selEnd, MentionSpan::class.java)
        if (spans.isEmpty()) return false

        var deleteStart = selStart
        var deleteEnd = selEnd
        for (span in spans) {
            // The deleted range widens to cover every mention the selection overlaps, so no
            // partial mention text is left. A selection 5..10 over a span 3..8 deletes 3..10.
            deleteStart = minOf(deleteStart, text.getSpanStart(span))
            deleteEnd = maxOf(deleteEnd, text.getSpanEnd(span))
        }
        text.delete(deleteStart, deleteEnd)
        return true
    }

    /**
     * 在当前光标位置插入 mention。
     * 自动处理去重和 '@' 字符消费：
     * - 若刚输入了 '@'（光标前一个字符是 '@'），删除 '@' 后插入 mention
     * - 若已 @ 过该用户，返回 false（并删除已输入的 '@'）
     * - 成功插入后返回 true
     */
    fun insertMention(userId: String, userName: String, @ColorInt color: Int): Boolean {
        if (userId.isBlank() || userName.isBlank()) return false

        val text = this.text ?: return false
        // A missing selection (-1) is clamped to position 0.
        val rawStart = maxOf(selectionStart, 0)
        val rawEnd = maxOf(selectionEnd, 0)
        var start = minOf(rawStart, rawEnd)
        var end = maxOf(rawStart, rawEnd)

        // 检查光标前是否有刚输入的 '@' trigger
        val hasAtTrigger = start == end && start > 0 && text[start - 1] == '@'
        val insertStart = if (hasAtTrigger) start - 1 else start
        val insertEnd = if (hasAtTrigger) start else end

        // 去重检查
        val existing = text.getSpans(0, text.length, MentionSpan::class.java)
        if (existing.any { it.userId == userId }) {
            // The trigger '@' is still removed when the user is a duplicate, so no stray '@'
            // remains.
            if (hasAtTrigger) text.delete(insertStart, insertEnd)
            return false
        }

        val insertText = "@$userName "
        text.replace(insertStart, insertEnd, insertText)
        // The trailing space is inside the span. EXCLUSIVE_EXCLUSIVE keeps text typed at either
        // edge out of it. Inserting at 3 gives a span 3..8 with the caret at 8.
        text.setSpan(MentionSpan(userId, userName, color), insertStart, insertStart + insertText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSelection(insertStart + insertText.length)
        return true
    }

    /** 获取所有已 @ 的用户 ID（按文本出现顺序，去重）。 */
    fun getMentionUserIds(): List<String> {
        val text = this.text ?: return emptyList()
        // Sorting by span start makes the list follow text order; distinct keeps the first
        // occurrence of each ID.
        return text.getSpans(0, text.length, MentionSpan::class.java)
            .sortedWith(Comparator { a, b -> text.getSpanStart(a).compareTo(text.getSpanStart(b)) })
            .map { it.userId }
            .distinct()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val base = super.onCreateInputConnection(outAttrs) ?: return null
        // 输入法 backspace：先尝试删除整块 mention
        return object : InputConnectionWrapper(base, true) {
            override fun deleteSurroundingText(before: Int, after: Int): Boolean {
                // Only a single-character backward delete is intercepted; forward or
                // multi-character deletes keep default handling.
                if (before == 1 && after == 0) {
                    if (deleteMentionAtCursor()) return true
                }
                return super.deleteSurroundingText(before, after)
            }

            override fun deleteSurroundingTextInCodePoints(before: Int, after: Int): Boolean {
                if (before == 1 && after == 0) {
                    if (deleteMentionAtCursor()) return true
                }
                return super.deleteSurroundingTextInCodePoints(before, after)
            }
        }
    }

    /** 软/硬键盘 backspace：先尝试删除整块 mention，否则走默认逻辑。 */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // This covers keyboards that send a DEL key event instead of a delete call on the input
        // connection.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            if (deleteMentionAtCursor()) return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
