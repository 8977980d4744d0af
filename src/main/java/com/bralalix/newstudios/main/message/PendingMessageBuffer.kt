package com.bralalix.newstudios.main.message

/**
 * Messages created locally but not sent yet, in the order they were added, each batch with the
 * time (seconds) it was added at.
 */
class PendingMessageBuffer<T> {
    private val items = ArrayList<Pair<T, Long>>()

    fun append(list: List<T>, timestamp: Long) {
        for (item in list) items.add(item to timestamp)
    }
}
