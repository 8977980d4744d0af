/*
 * Holds creator cards in a process-wide singly linked list and hands them out in batches through a
 * shared cursor. append links new nodes after the tail and also adds them to a list that is used
 * only to check for emptiness. takeCards reads from the cursor forward, and when the cursor is
 * null it starts again at head. With 5 cards, calls of takeCards(3) return 3, then 2, then the
 * first 3 again.
 */
package com.bralalix.newstudios.videodetail.v2

import com.ns.module.common.bean.CreatorCardBean

object CreatorCardQueue {

    private var currentNode: CreatorCardNode? = null
    private var head: CreatorCardNode? = null
    private var last: CreatorCardNode? = null
    private var dataSource: MutableList<CreatorCardBean>? = null

    /**
     * A null result means nothing has been appended since the last clear; reaching the end gives a
     * short batch.
     */
    fun takeCards(count: Int): List<CreatorCardBean>? {
        var node = currentNode
        if (node == null) {
            node = head
            currentNode = node
        }
        val sourceData = dataSource
        if (sourceData.isNullOrEmpty()) {
            return null
        }
        val result = mutableListOf<CreatorCardBean>()
        while (node != null && result.size < count) {
            result.add(node.data)
            node = node.next
            currentNode = node
        }
        return result
    }

    fun clear() {
        dataSource = null
        currentNode = null
        head = null
        last = null
    }

    /**
     * This is false both before the first take and after the cursor passes the last card.
     */
    fun hasCurrentNode(): Boolean {
        return currentNode != null
    }

    /**
     * Only the first node ever appended becomes head, and an empty input leaves the tail
     * unchanged.
     */
    fun append(input: List<CreatorCardBean>?) {
        input ?: return
        if (dataSource == null) {
            dataSource = mutableListOf()
        }
        dataSource!!.addAll(input)

        var current = last
        input.forEach {
            val node = CreatorCardNode(data = it)
            current?.next = node
            if (head == null) {
                head = node
            }
            current = node
        }
        last = current
    }

    private class CreatorCardNode(
        var data: CreatorCardBean,
        var next: CreatorCardNode? = null,
    )
}
