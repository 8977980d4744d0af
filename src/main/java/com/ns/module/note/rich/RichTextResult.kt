/*
 * Holds the original text with the extras that parse returns, sorted by start.
 */
package com.ns.module.note.rich

/**
 * 文本中配对的@具体信息 带URL等
 */
data class RichTextResult(
    val origin: String, //原文
    val extras: List<RichTextExtra>? = null
) {
    override fun toString(): String = "Note2RichText(origin=$origin, extras=$extras)"
}
