/*
 * Prefixes every quote line with "> ". Quote "a\nb" and message "hi" give "> a\n> b\n\nhi", and a
 * blank quote yields only the trimmed message.
 */
package com.bralalix.newstudios.ai.chat

/**
 * 将引用内容格式化为 Markdown 引用并拼接消息；给定 completion 时直接返回它。
 */
object QuoteFormatter {
    fun formatQuote(message: String, quote: String, completion: String? = null): String {
        completion?.let { return it }
        if (quote.isBlank()) {
            return message.trim()
        }
        val formattedQuote = quote.replace("\n", "\n> ")
        return "> $formattedQuote\n\n$message".trim()
    }
}
