package com.bralalix.newstudios.ai.chat

/**
 * Identifies one rendered text segment of a message (its message id and segment index); kept as
 * the segment view's tag. Blocks inside it are keyed by [AIChatSelectionKey].
 */
internal data class AIChatSelectionSegment(
    val message: String,
    val segment: Int,
)
