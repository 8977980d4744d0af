/*
 * Plain text helpers for chat messages: separating leading "> " quote lines from the reply,
 * finding the bounds of the line under an offset, and simple point and blank checks.
 */
package com.bralalix.newstudios.ai.chat

/**
 * 从原始引用文本中提取纯回复文本
 * @param raw 含引用的原文
 * @return 去除引用行后的正文，空白或仅为附件占位时返回null
 */
fun extractReplyText(raw: String): String? {
    val lines = raw.split("\n")
    val body = if (lines.first().startsWith("> ")) {
        val bodyLines = mutableListOf<String>()
        var inBody = false
        // Skips only the leading quote lines; after the first other line, every line is kept. E.g.
        // "> a", "", "hi" gives ["", "hi"], and the blank separator is dropped below, leaving
        // "hi".
        for (line in lines) {
            if (inBody) {
                bodyLines.add(line)
            } else if (!line.startsWith("> ")) {
                bodyLines.add(line)
                inBody = true
            }
        }
        val result = if (bodyLines.firstOrNull() == "") bodyLines.drop(1) else bodyLines
        result.joinToString("\n")
    } else {
        raw
    }
    if (body.isBlank() || body.trim() == "[附件]") return null
    return body
}

/** 判断点坐标是否落在矩形区域内（左/上闭合，右/下开放） */
fun isPointInRect(x: Float, y: Float, left: Float, top: Float, right: Float, bottom: Float): Boolean {
    return x >= left && x < right && y >= top && y < bottom
}

/** 查找指定偏移位置所在行的起始和结束偏移（不包含换行符），空行返回null */
fun findLineRange(text: String, offset: Int): Pair<Int, Int>? {
    if (text.isEmpty() || offset !in 0..text.length) return null
    // An offset equal to the length moves onto the last character, so after a trailing break it
    // resolves to the line before that break.
    val target = offset.coerceAtMost(text.lastIndex)
    var index = 0
    while (index < text.length) {
        val start = index
        while (index < text.length && text[index] !in "\r\n\u0085\u2028\u2029") index++
        if (index == text.length) return if (start < text.length) start to text.length else null
        // "\r\n" counts as one two-character break. An offset on a break belongs to the line it
        // ends, e.g. offset 2 in "ab\ncd" gives (0, 2).
        val newLineLength = if (text[index] == '\r' && text.getOrNull(index + 1) == '\n') 2 else 1
        val end = index + newLineLength
        if (target < end) return if (start < index) start to index else null
        index = end
    }
    return null
}

/** 校验 ID 和名称均不为空白 */
fun hasIdAndName(id: String, name: String): Boolean {
    return id.isNotBlank() && name.isNotBlank()
}

/**
 * 分离原始消息中开头的 `> ` 引用行与正文。
 * @param raw 原始消息
 * @return [引用文本（不含 `> ` 前缀）, 消息正文]
 */
fun splitQuote(raw: String): Pair<String, String> {
    val lines = raw.split("\n")
    if (!lines.first().startsWith("> ")) return "" to raw
    val quoteLines = mutableListOf<String>()
    for (line in lines) {
        if (!line.startsWith("> ")) break
        quoteLines.add(line)
    }
    val quote = quoteLines.joinToString("\n") { it.removePrefix("> ") }
    // Unlike extractReplyText, the body here is trimmed and is never null.
    val body = lines.drop(quoteLines.size).joinToString("\n").trim()
    return quote to body
}
