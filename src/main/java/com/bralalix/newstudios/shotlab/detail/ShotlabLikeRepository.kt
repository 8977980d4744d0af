/*
 * Keeps the latest like change for each viewer and uuid pair in a state flow, and gives out one
 * ConflatedRunner per pair. Every write goes through applyLike, which stamps a fresh revision.
 * Controllers sit in likeControllers only while busy, and getLikeSnapshotList uses this to skip
 * pairs still in flight.
 */
package com.bralalix.newstudios.shotlab.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class ShotlabLikeRepository(private val scope: CoroutineScope) {
    /**
     * Holds a controller only between its onBusy and onIdle callbacks, so a newly built controller
     * is absent until it first goes busy.
     */
    private val likeControllers = mutableMapOf<Pair<Long, String>, ConflatedRunner>()
    private val _likeChangeList = MutableStateFlow<List<ShotlabLikeChange>>(emptyList())
    /**
     * One counter shared by all pairs, so revisions rise across the whole list: the first change
     * gets 1.
     */
    private var changeRevision = 0L

    val likeChangeList: StateFlow<List<ShotlabLikeChange>> = _likeChangeList

    // Revisions of the changes whose controller is no longer running.
    fun getLikeSnapshotList(): RevisionFilter {
        return RevisionFilter(_likeChangeList.value.filter {
            likeControllers[it.viewerId to it.uuid]?.isRunning() != true
        }.associate { item ->
            (item.viewerId to item.uuid) to item.revision
        })
    }

    internal fun obtainController(
        viewerId: Long,
        uuid: String,
        sourceId: Long,
        initialState: ShotlabLikeState,
        submitter: suspend (Boolean) -> ShotlabLikeState,
        onError: (Exception) -> Unit,
    ): ConflatedRunner {
        val key = viewerId to uuid
        val previous = _likeChangeList.value.firstOrNull { it.viewerId == viewerId && it.uuid == uuid }
        // The union keeps every source id seen for this uuid: previous {3} plus 5 gives {3, 5}.
        val sourceIds = (previous?.sourceIds.orEmpty() + sourceId)
        return likeControllers[key]?.takeIf { it.isRunning() }?.also {
            // Reusing a running controller still rewrites the previous state with the merged ids,
            // which bumps its revision.
            previous?.let { applyLike(viewerId, uuid, sourceIds, previous.state) }
        } ?: applyLike(
            viewerId,
            uuid,
            sourceIds,
            initialState
        ).run {
            // lateinit lets the onBusy lambda refer to the same controller it is passed to.
            lateinit var controller: ConflatedRunner
            controller = ConflatedRunner(
                scope = scope,
                initial = initialState,
                submit = submitter,
                publish = { state: ShotlabLikeState -> applyLike(viewerId, uuid, sourceId, state) },
                onError = onError,
                onIdle = { likeControllers.remove(key) },
                onBusy = { likeControllers[key] = controller },
            )
            controller
        }
    }

    private fun applyLike(viewerId: Long, uuid: String, sourceId: Long, state: ShotlabLikeState) {
        val previous = _likeChangeList.value.firstOrNull { it.viewerId == viewerId && it.uuid == uuid }
        applyLike(viewerId, uuid, previous?.sourceIds.orEmpty() + sourceId, state)
    }

    private fun applyLike(viewerId: Long, uuid: String, sourceIds: Set<Long>, state: ShotlabLikeState) {
        // Drops the pair's old entry and appends the new one, so the list holds at most one change
        // per pair, with the newest last.
        _likeChangeList.value = _likeChangeList.value.filterNot {
            it.viewerId == viewerId && it.uuid == uuid
        } + ShotlabLikeChange(viewerId, uuid, sourceIds, state, ++changeRevision)
    }
}
