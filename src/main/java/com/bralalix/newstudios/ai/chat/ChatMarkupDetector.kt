package com.bralalix.newstudios.ai.chat

object ChatMarkupDetector {

    private const val ESCAPED_LT = "\\u003c"
    private const val ESCAPED_GT = "\\u003e"
    private const val MAX_WAIT_TAG_BODY_LENGTH = 80
    private val materialTokenBodyRegex = Regex("[A-Za-z0-9]{6,64}")
    private val articleTokenBodyRegex = Regex("article-\\d+")
    private val creatorTokenBodyRegex = Regex("(?:user|creator)-\\d+")

    fun isSpecialTagText(text: CharSequence): Boolean {
        return endsWithSimpleLabel(text) || isTagOnly(text)
    }

    // True when the text consists only of whitespace-separated tags with known token bodies.
    fun isOnlyKnownTags(text: CharSequence): Boolean {
        val unescaped = unescapeAngleBrackets(text)
        var index = 0
        var tagFound = false
        // Tags are checked in order. Any non-whitespace character outside a tag, or a tag with no
        // closing '>', ends the scan with false, so "<article-7> hi" is rejected.
        while (index < unescaped.length) {
            while (index < unescaped.length && unescaped[index].isWhitespace()) index++
            if (index >= unescaped.length) break
            if (unescaped[index] != '<') return false
            val payloadStart = index + 1
            val end = unescaped.indexOf('>', payloadStart)
            if (end < 0) return false
            if (!isTokenBody(unescaped.substring(payloadStart, end))) return false
            tagFound = true
            index = end + 1
        }
        // Empty or whitespace-only text contains no tag, so it yields false.
        return tagFound
    }

    private fun isTagOnly(sequence: CharSequence): Boolean = isOnlyKnownTags(sequence)

    private fun endsWithSimpleLabel(sequence: CharSequence): Boolean {
        // Text with no unclosed opener, such as "a <b> c", returns false here.
        val bodyStart = findTagBodyStart(sequence) ?: return false
        val body = sequence.subSequence(bodyStart, sequence.length).toString()
        return isSimpleLabel(body)
    }

    // Returns the start of the body of a trailing tag that is still open, or null if none.
    private fun findTagBodyStart(sequence: CharSequence): Int? {
        var i = 0
        var lastTagStart: Int? = null
        // The last opener wins and any closer clears it, so "<a> <bc" yields the index just after
        // the second '<'.
        while (i < sequence.length) {
            when {
                sequence[i] == '<' -> {
                    lastTagStart = i + 1
                    i++
                }
                sequence[i] == '>' -> {
                    lastTagStart = null
                    i++
                }
                // Escaped forms are checked only after the literal brackets. An escaped opener
                // moves the body start past all six of its characters.
                regionMatchesIgnoreCase(sequence, i, ESCAPED_LT) -> {
                    lastTagStart = i + ESCAPED_LT.length
                    i += ESCAPED_LT.length
                }
                regionMatchesIgnoreCase(sequence, i, ESCAPED_GT) -> {
                    lastTagStart = null
                    i += ESCAPED_GT.length
                }
                else -> i++
            }
        }
        return lastTagStart
    }

    private fun unescapeAngleBrackets(sequence: CharSequence): String {
        return sequence.toString()
            .replace(ESCAPED_LT, "<", ignoreCase = true)
            .replace(ESCAPED_GT, ">", ignoreCase = true)
    }

    private fun regionMatchesIgnoreCase(sequence: CharSequence, index: Int, needle: String): Boolean {
        if (index < 0 || index + needle.length > sequence.length) return false
        return needle.indices.all { offset -> sequence[index + offset].equals(needle[offset], ignoreCase = true) }
    }

    private fun isSimpleLabel(label: String): Boolean {
        // An empty body means the text ends right at an opener, as in "Hi <", and this still
        // counts as special.
        if (label.isEmpty()) return true
        // A body of "think" or "/think" in any case, or one longer than 80 characters, is not
        // treated as a label.
        if (isThinkTag(label) || label.length > MAX_WAIT_TAG_BODY_LENGTH) return false
        return label.none { it == '<' || it == '>' || it.isWhitespace() }
    }

    private fun isTokenBody(body: String): Boolean {
        val lower = body.lowercase()
        return articleTokenBodyRegex.matches(lower) ||
            creatorTokenBodyRegex.matches(lower) ||
            materialTokenBodyRegex.matches(body)
    }

    private fun isThinkTag(label: String): Boolean {
        val lower = label.lowercase()
        return lower == "think" || lower == "/think"
    }
}
