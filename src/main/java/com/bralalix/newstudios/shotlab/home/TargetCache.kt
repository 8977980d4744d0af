/*
 * Holds at most one pending project target and releases it in steps: store() records it unarmed,
 * markReady() arms it, and takeIfMatches() hands it out once.
 */
package com.bralalix.newstudios.shotlab.home

class TargetCache {
    private var ready = false
    private var target: Target? = null

    fun clear() {
        target = null
        ready = false
    }

    // Hands out the stored target only once, after markReady(), and only for the same viewer and generation.
    fun takeIfMatches(viewerId: Long, generation: Long): Target? {
        if (!ready) return null
        val value = target
        // Clears before checking the match, so a mismatched viewer or generation still discards
        // the target for good.
        clear()
        return value?.takeIf { it.viewerId == viewerId && it.generation == generation }
    }

    fun markReady() {
        // Does nothing when store() dropped a null or blank projectId, so takeIfMatches() keeps
        // returning null.
        if (target != null) {
            ready = true
        }
    }

    fun store(projectId: String?, positionIndex: Int, viewerId: Long, generation: Long) {
        target = projectId
            ?.takeIf { it.isNotBlank() }
            ?.let {
                Target(
                    projectId = it,
                    position = positionIndex,
                    viewerId = viewerId,
                    generation = generation
                )
            }
        // Storing again disarms, so markReady() must follow every store().
        ready = false
    }

    data class Target(
        val projectId: String,
        val position: Int,
        val viewerId: Long,
        val generation: Long
    )
}
