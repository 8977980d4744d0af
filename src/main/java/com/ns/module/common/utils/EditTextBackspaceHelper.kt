/*
 * Performs one backspace in an EditText. When an ImageSpan ends at the cursor, the whole span
 * range is removed. Otherwise it removes the user-perceived character before the cursor, found
 * with BreakIterator, with a surrogate-pair fallback.
 */
package com.ns.module.common.utils

import android.text.style.ImageSpan
import android.widget.EditText

import java.text.BreakIterator

object EditTextBackspaceHelper {

    fun deleteBeforeCursor(inputEditText: EditText) {
        val editable = inputEditText.text ?: return
        val selStart = inputEditText.selectionStart
        val selEnd = inputEditText.selectionEnd

        // Returns at once with the cursor at the start or when text is selected.
        if (selStart <= 0 || selStart != selEnd) return

        val spans = editable.getSpans(0, selStart, ImageSpan::class.java)
        // When several ImageSpans end at the cursor, the last one returned by getSpans is removed.
        val targetSpan = spans
            ?.filter { editable.getSpanEnd(it) == selStart }
            ?.lastOrNull()

        if (targetSpan != null) {
            val spanStart = editable.getSpanStart(targetSpan)
            val spanEnd = editable.getSpanEnd(targetSpan)
            if (spanStart >= 0 && spanEnd == selStart) {
                editable.delete(spanStart, spanEnd)
                return
            }
        }

        if (selStart != selEnd) {
            editable.delete(selStart, selEnd)
            return
        }

        if (selStart <= 0) return

        val content = editable.toString()
        val prevBoundary = findPreviousCharBoundary(content, selStart)
        if (prevBoundary < selStart) {
            editable.delete(prevBoundary, selStart)
        } else {
            val deleteLength = if (selStart >= 2 &&
                Character.isLowSurrogate(editable[selStart - 1]) &&
                Character.isHighSurrogate(editable[selStart - 2])
            ) {
                2
            } else {
                1
            }
            editable.delete(selStart - deleteLength, selStart)
        }

        // Puts the cursor at the boundary that was deleted back to.
        inputEditText.setSelection(prevBoundary.coerceAtMost(editable.length))
    }

    /**
     * Trace for "abc" with offset 1: following gives 2, previous steps back to 1, which stops the
     * loop, and one more previous returns 0.
     */
    private fun findPreviousCharBoundary(text: String, offset: Int): Int {
        if (offset <= 0) return 0
        val boundary = BreakIterator.getCharacterInstance()
        boundary.setText(text)
        var nextBoundary = boundary.following(offset)
        while (nextBoundary > offset) {
            nextBoundary = boundary.previous()
        }
        val currentBoundary = boundary.previous()
        return if (currentBoundary == BreakIterator.DONE) 0 else currentBoundary
    }
}
