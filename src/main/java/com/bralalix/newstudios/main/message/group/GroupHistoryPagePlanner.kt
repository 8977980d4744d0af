/*
 * Plans one history page: buildPagePlan removes duplicate identities from the response, takes its
 * last entry as the next cursor, and reverses the rest while skipping already-loaded identities.
 * compareKeys is a standalone ordering for keys.
 */
package com.bralalix.newstudios.main.message.group

/**
 * Pure planner for history pages. It filters previously loaded identities,
 * detects cursor progress, and returns the page in reversed (chronological) order.
 */
object GroupHistoryPagePlanner {

    fun compareKeys(left: GroupHistoryMessageKey, right: GroupHistoryMessageKey): Int {
        // Sequences decide only when both are positive and differ; for example, sequences 0 and 5
        // fall through to the timestamp comparison.
        if (left.sequence > 0L && right.sequence > 0L && left.sequence != right.sequence) {
            return left.sequence.compareTo(right.sequence)
        }
        if (left.timestamp != right.timestamp) return left.timestamp.compareTo(right.timestamp)
        if (left.sequence != right.sequence) return left.sequence.compareTo(right.sequence)
        return left.identity.compareTo(right.identity)
    }

    fun buildPagePlan(
        response: List<GroupHistoryMessageKey>,
        previous: GroupHistoryMessageKey?,
        loadedIdentities: Set<String> = emptySet()
    ): GroupHistoryPagePlan {
        // distinctBy keeps the first entry for each identity.
        val uniqueResponse = response.distinctBy { it.identity }
        val nextCursor = uniqueResponse.lastOrNull()
        val chronologicalIdentities = uniqueResponse
            .asReversed()
            .map { it.identity }
            .filter { it !in loadedIdentities }
        val cursorAdvanced = nextCursor != null && nextCursor.identity != previous?.identity
        // After the first page, a page whose identities were all already loaded does not count as
        // advanced, even if the cursor moved.
        val notStalePage = previous == null || chronologicalIdentities.isNotEmpty()
        return GroupHistoryPagePlan(
            chronologicalIdentities = chronologicalIdentities,
            nextCursorIdentity = nextCursor?.identity,
            advanced = cursorAdvanced && notStalePage
        )
    }
}
