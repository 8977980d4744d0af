/*
 * Holds a chat text fragment under a selection key, with a separator.
 */
package com.bralalix.newstudios.ai.chat

internal data class AIChatSelectionBlock(
    val key: AIChatSelectionKey,
    val text: String,
    val separator: String = "\n\n"
)
