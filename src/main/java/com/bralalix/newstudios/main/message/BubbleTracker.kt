package com.bralalix.newstudios.main.message

/**
 * Holds the picture bubbles of a chat that wait to be laid out, in order. A bubble is handed out
 * only while the list is not computing a layout.
 */
class BubbleTracker<T> {

    private val pending = ArrayDeque<T>()

    /** The next waiting bubble, or null when none waits or a layout pass is running. */
    fun pollReady(isComputingLayout: Boolean): T? {
        if (isComputingLayout) return null
        return pending.removeFirstOrNull()
    }

    fun hasPendingBubbles(): Boolean = pending.isNotEmpty()

    fun reset() {
        pending.clear()
    }
}
