package com.bralalix.newstudios.main.message.group

/**
 * Minimal identity and ordering metadata used by history-page planning.
 */
data class GroupHistoryMessageKey(
    val identity: String,
    val sequence: Long,
    val timestamp: Long
)
