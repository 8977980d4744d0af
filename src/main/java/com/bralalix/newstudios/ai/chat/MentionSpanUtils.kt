/*
 * Moves an index back before a preceding newline that a NoCopyMarkerSpan covers exactly; any other
 * index is returned unchanged.
 */
package com.bralalix.newstudios.ai.chat

import android.text.Spanned

/**
 * index 前一个字符是恰好被 [NoCopyMarkerSpan] 覆盖的换行时，返回该换行的位置；
 * 否则原样返回 index。
 */
fun adjustForSpanNewline(text: Spanned, index: Int): Int {
    val newlineStart = index - 1
    if (newlineStart < 0) return index
    if (text.getOrNull(newlineStart) != '\n') return index
    // E.g. for "ab\n" with the marker exactly on index 2, index 3 gives 2.
    return if (hasMarkerSpanEndingAt(text, newlineStart)) newlineStart else index
}

/** 检查 newlineIndex 处的换行是否恰好被一个 [NoCopyMarkerSpan] 覆盖 */
private fun hasMarkerSpanEndingAt(text: Spanned, newlineIndex: Int): Boolean {
    // Spans that merely overlap the newline do not count.
    return text.getSpans(newlineIndex, newlineIndex + 1, NoCopyMarkerSpan::class.java).any {
        text.getSpanStart(it) == newlineIndex && text.getSpanEnd(it) == newlineIndex + 1
    }
}
