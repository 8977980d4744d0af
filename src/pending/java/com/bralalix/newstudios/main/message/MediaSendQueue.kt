package com.bralalix.newstudios.main.message

/**
 * Sends picked media one item at a time: [send] gets the next item and a callback to run when
 * that item is done, which starts the one after it.
 */
class MediaSendQueue<T>(private val send: (T, () -> Unit) -> Unit) {
    private val queue = ArrayDeque<T>()
    private var sending = false

    fun enqueue(item: T) {
        queue.addLast(item)
        if (!sending) sendNext()
    }

    private fun sendNext() {
        val item = queue.removeFirstOrNull()
        sending = item != null
        if (item != null) send(item) { sendNext() }
    }
}
