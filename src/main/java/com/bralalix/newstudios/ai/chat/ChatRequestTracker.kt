/*
 * Allows at most one active chat request and tags it with an increasing id, the session uuid and a
 * generation count. tryStart opens a request, matches checks each result against the current
 * session and generation, and cancel or clear ends it. reset also raises a one-shot stale flag
 * that markStale reads and clears.
 */
package com.bralalix.newstudios.ai.chat

import com.google.gson.JsonElement

class ChatRequestTracker {

    data class Request(
        val id: Long,
        val uuid: String?,
        val generation: Int
    )

    private var nextRequestId = 0L
    private var activeRequest: Request? = null

    private var stalePayload: Boolean = false

    fun matches(
        request: Request,
        loading: Boolean,
        networkDisconnected: Boolean,
        currentSessionUuid: String?,
        currentGenerationCount: Int
    ): Boolean {
        // Data class equality compares id, uuid and generation. After a session switch or a
        // generation bump, results for the old request no longer match.
        return activeRequest == request &&
            loading &&
            !networkDisconnected &&
            request.uuid == currentSessionUuid &&
            request.generation == currentGenerationCount
    }

    fun tryStart(
        inProgress: Boolean,
        loading: Boolean,
        sessionUuid: String?,
        generationCount: Int
    ): Request? {
        // Returns null without using an id when not in progress, when already loading or when a
        // request is still held.
        if (!inProgress || loading || activeRequest != null) return null

        nextRequestId += 1L
        return Request(
            id = nextRequestId,
            uuid = sessionUuid,
            generation = generationCount
        ).also {
            activeRequest = it
        }
    }

    fun cancel(request: Request): Boolean {
        // Only the held request can be cancelled. A stale or already-cleared request returns
        // false.
        if (activeRequest != request) return false
        activeRequest = null
        return true
    }

    // Returns the flag set by reset() and clears it
    fun markStale(): Boolean {
        val stale = stalePayload
        stalePayload = false
        return stale
    }

    fun isSamePayload(
        uuid: String,
        currentUuid: String?,
        payload: JsonElement?,
        previousPayload: JsonElement?
    ): Boolean {
        // A null payload never counts as the same, even if the previous payload was also null.
        return uuid == currentUuid && payload != null && payload == previousPayload
    }

    fun clear() {
        activeRequest = null
    }

    fun reset() {
        clear()
        stalePayload = true
    }
}
