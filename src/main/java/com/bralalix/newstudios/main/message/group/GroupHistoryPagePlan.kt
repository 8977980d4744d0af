package com.bralalix.newstudios.main.message.group

/**
 * Ascending message identities that are not loaded yet, plus the next page cursor.
 */
data class GroupHistoryPagePlan(
    val chronologicalIdentities: List<String>,
    val nextCursorIdentity: String?,
    val advanced: Boolean
)
