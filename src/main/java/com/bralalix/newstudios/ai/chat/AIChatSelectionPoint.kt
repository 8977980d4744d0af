/*
 * Immutable value pairing an AIChatSelectionKey with an integer offset.
 */
package com.bralalix.newstudios.ai.chat

internal data class AIChatSelectionPoint(
    val key: AIChatSelectionKey,
    val offset: Int
)
