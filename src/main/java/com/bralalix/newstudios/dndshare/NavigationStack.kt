/*
 * Tracks folder browsing: backStack holds the opened folders, children holds the listing for the
 * top one, and snapshots keep the listing and scroll position of each level left behind, so going
 * back restores them without reloading. Each load is tagged with an increasing request id.
 * completeRequest and failRequest apply a result only if its id is still the latest, so late
 * responses for a folder the user has left are dropped.
 */
package com.bralalix.newstudios.dndshare

class NavigationStack {
    var scroll: Scroll = Scroll()

    private val snapshots = mutableListOf<Snapshot>()

    val children = mutableListOf<DndShareFolderNode>()
    val backStack = mutableListOf<DndShareFolderNode>()

    private var requestId = 0

    var isLoading = false
        private set

    var isLoaded = false
        private set

    var errorMessage: String? = null
        private set

    fun currentNode(): DndShareFolderNode? = backStack.lastOrNull()

    /**
     * Pass the returned id to completeRequest or failRequest.
     */
    fun beginRequest(): Int {
        isLoading = true
        isLoaded = false
        errorMessage = null
        requestId++
        return requestId
    }

    fun completeRequest(
        id: Int,
        children: List<DndShareFolderNode>,
    ): Boolean {
        if (id != requestId) return false
        this.children.clear()
        this.children.addAll(children)
        isLoading = false
        isLoaded = true
        errorMessage = null
        return true
    }

    fun failRequest(id: Int, message: String): Boolean {
        if (id != requestId) return false
        isLoading = false
        isLoaded = false
        errorMessage = message
        return true
    }

    fun pushNode(node: DndShareFolderNode) {
        // snapshots[i] holds the view shown before backStack[i] was pushed, so both lists always
        // have the same size.
        snapshots += Snapshot(children.toList(), scroll)
        backStack += node
        children.clear()
        scroll = Scroll()
        resetState()
    }

    /** Pops back so that [index] is the last remaining node; -1 returns to the root. */
    fun navigateTo(index: Int): Boolean {
        // Targets run from -1 to lastIndex - 1. With three nodes, index 0 restores snapshots[1],
        // the listing of node 0, and trims both lists to size 1.
        if (index !in -1 until backStack.lastIndex) {
            return false
        }

        val snapshot = snapshots[index + 1]
        children.clear()
        children += snapshot.nodes
        scroll = snapshot.scroll
        while (backStack.size > index + 1) {
            backStack.removeAt(backStack.lastIndex)
        }
        while (snapshots.size > index + 1) {
            snapshots.removeAt(snapshots.lastIndex)
        }
        resetState()
        // A restored listing counts as loaded, so it needs no new request.
        isLoaded = true
        return true
    }

    /** Invalidates any pending request and clears the loading state. */
    fun resetState() {
        // Bumping the id makes completeRequest and failRequest reject any request still in flight.
        requestId++
        isLoading = false
        isLoaded = false
        errorMessage = null
    }

    data class Scroll(
        val position: Int = 0,
        val offset: Int = 0,
    )

    private data class Snapshot(
        val nodes: List<DndShareFolderNode>,
        val scroll: Scroll,
    )
}
