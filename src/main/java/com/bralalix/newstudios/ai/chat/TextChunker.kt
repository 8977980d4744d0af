package com.bralalix.newstudios.ai.chat

/**
 * 对文本做累积分段，按 CodePoint 边界拆分，绝不切分 [Surrogate Pair] emoji。
 * 遇到可识别的 markup 标签时保留为独立原子段。
 */
internal object TextChunker {

    fun splitText(text: String, maxLength: Int): List<String> {
        // maxLength must be positive, otherwise an IllegalArgumentException is thrown.
        require(maxLength > 0)
        if (text.isEmpty()) return emptyList()

        val result = mutableListOf<String>()
        val sb = StringBuilder()
        var charCount = 0

        fun flushSegment() {
            if (sb.isNotEmpty()) {
                result.add(sb.toString())
                sb.clear()
                charCount = 0
            }
        }

        var i = 0
        while (i < text.length) {
            skipMarkupTag(text, i)?.let { tagEnd ->
                flushSegment()
                // Text before a tag is flushed early: "ab<x>cd" with maxLength 3 gives "ab",
                // "<x>", "cd".
                result.add(text.substring(i, tagEnd))
                i = tagEnd
            } ?: run {
                // 用 Character.codePointAt 正确处理代理对
                val codePoint = Character.codePointAt(text, i)
                sb.appendCodePoint(codePoint) // appendCodePoint 同样处理好代理对写入
                charCount++
                i += Character.charCount(codePoint) // BMP 字符 charCount=1，SMP/emoji charCount=2

                // Counts code points: three emoji with maxLength 2 give two emoji, then one.
                if (charCount >= maxLength) {
                    flushSegment()
                }
            }
        }

        flushSegment()
        return result
    }

    private const val ESCAPED_LT = "\\u003c"
    private const val ESCAPED_GT = "\\u003e"

    private fun skipMarkupTag(text: String, startIdx: Int): Int? {
        return when {
            text[startIdx] == '<' -> {
                val end = text.indexOf('>', startIdx + 1)
                // With no closing '>', the '<' is treated as an ordinary character.
                if (end < 0) null else end + 1
            }

            // ignoreCase also matches uppercase hex such as "\U003C".
            text.regionMatches(startIdx, ESCAPED_LT, 0, ESCAPED_LT.length, ignoreCase = true) -> {
                val end = text.indexOf(ESCAPED_GT, startIdx + ESCAPED_LT.length, ignoreCase = true)
                if (end < 0) null else end + ESCAPED_GT.length
            }

            else -> null
        }
    }
}
