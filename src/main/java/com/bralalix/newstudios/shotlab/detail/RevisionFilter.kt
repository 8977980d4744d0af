package com.bralalix.newstudios.shotlab.detail

/**
 * Accepts a change only when its revision is greater than the known revision
 * for its viewer/UUID pair.
 */
internal class RevisionFilter(
    private val revisions: Map<Pair<Long, String>, Long> = emptyMap()
) {
    /**
     * An unknown pair counts as -1, so any revision of 0 or more passes. An equal revision is
     * rejected.
     */
    fun isNewer(change: ShotlabLikeChange): Boolean =
        change.revision > (revisions[change.viewerId to change.uuid] ?: -1L)
}
