package com.bralalix.newstudios.main.message.group

/**
 * Display metadata for a timeline message, including whether a time divider is shown.
 */
data class GroupTimelineMessagePlan(
    val identity: String,
    val timestamp: Long,
    val showTimeDivider: Boolean
)
