/*
 * Holds one page of mention items and the cursor for the next request.
 */
package com.bralalix.newstudios.ai.chat.mention

data class NSAIChatMentionPage(
    val items: List<NSAIChatMentionItem>,
    val hasMore: Boolean = false,
    val nextPageUrl: String = "",
    val nextOffset: Int = 0
)
