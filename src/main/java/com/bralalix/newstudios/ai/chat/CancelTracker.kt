/*
 * Tracks cancellation of numbered requests in two ways. A pending id is accepted once by consumeId
 * and then cleared. A call wrapped by runTracked can be flagged by cancelById only while its
 * dispatch is running.
 */
package com.bralalix.newstudios.ai.chat

class CancelTracker {

    private var pendingCancelRequestId: Long? = null
    private var activeCancelCall: CancelCall? = null

    fun cancel(cancelDetector: () -> Unit = {}) {
        pendingCancelRequestId = null
        cancelDetector()
    }

    fun consumeId(requestId: Long): Boolean {
        if (pendingCancelRequestId != requestId) return false
        pendingCancelRequestId = null
        return true
    }

    fun setPendingId(requestId: Long) {
        pendingCancelRequestId = requestId
    }

    fun runTracked(
        requestId: Long,
        dispatch: () -> Unit
    ): Boolean {
        val call = CancelCall(requestId)
        activeCancelCall = call
        try {
            dispatch()
            return call.cancelled
        } finally {
            // This is cleared in finally, so a later cancelById, even one with the same id, cannot
            // flag a finished call. It is also cleared when dispatch throws.
            activeCancelCall = null
        }
    }

    fun cancelById(requestId: Long) {
        val current = activeCancelCall ?: return
        if (current.id == requestId) current.cancelled = true
    }

    private class CancelCall(
        val id: Long,
        var cancelled: Boolean = false
    )
}
