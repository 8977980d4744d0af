/*
 * Detects chat-text tokens of the form [b:...] and reads their id or full token text, and
 * separately maps a token to an image from XpcEmojiCache.
 */
package com.ns.module.common.chat

import kotlin.text.Regex

object BigEmojiUtils {
    /**
     * Group 1 takes everything up to the first "]", so "hi [b:42] x" yields "42".
     */
    private val pattern = Regex("\\[b:([^\\]]+)]")

    @JvmStatic
    fun containsBigEmoji(text: CharSequence?): Boolean {
        if (text.isNullOrEmpty()) return false
        return pattern.containsMatchIn(text)
    }

    @JvmStatic
    fun extractBigEmojiId(text: CharSequence?): String? {
        if (text.isNullOrEmpty()) return null
        // Only the first token in the text is read.
        return pattern.find(text)?.groupValues?.getOrNull(1)
    }

    @JvmStatic
    fun extractBigEmojiUrl(text: CharSequence?): String? {
        if (text.isNullOrEmpty()) return null
        // Returns the whole match, brackets included, such as "[b:42]".
        return pattern.find(text)?.value
    }

    @JvmStatic
    fun urlByToken(input: String): String? {
        val item = XpcEmojiCache.getInstance().emojiResult
            ?.xpc_big
            ?.filterNotNull()
            ?.firstOrNull { it.text == input }
        return item?.img
    }
}
