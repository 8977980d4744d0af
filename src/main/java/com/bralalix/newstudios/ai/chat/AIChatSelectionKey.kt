/*
 * Value-equal key locating one selectable block, down to its table cell.
 */
package com.bralalix.newstudios.ai.chat

internal data class AIChatSelectionKey(
    val message: String,
    val segment: Int,
    val block: Int,
    val cell: Int = 0,
)
