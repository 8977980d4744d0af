package com.bralalix.newstudios.main.message.group

/**
 * Minimal ordering input for a group-chat timeline message.
 */
data class GroupTimelineMessageKey(
    val identity: String,
    val timestamp: Long
)
