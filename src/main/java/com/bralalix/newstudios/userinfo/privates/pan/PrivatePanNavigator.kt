/*
 * Holds the path of opened pan nodes, the children shown for the current node with their scroll
 * position, and the load status of that list. Each push saves the current children and scroll as a
 * snapshot, so restoreSnapshot can return to an earlier level without reloading. A version counter
 * ties results to loads: beginLoading returns the new version, and completeLoading or failLoading
 * apply only if no navigation or newer load has advanced it since.
 */
package com.bralalix.newstudios.userinfo.privates.pan

internal class PrivatePanNavigator {
    val nodes = mutableListOf<PrivatePanFileNode>()
    val children = mutableListOf<PrivatePanFileNode>()
    /**
     * Holds one entry per pushed node, in the same order as nodes: snapshots[i] is the list and
     * scroll that were showing when nodes[i] was pushed.
     */
    private val snapshots = mutableListOf<Snapshot>()
    var scroll = ScrollPosition()
    var isLoading = false
        private set
    var isReady = false
        private set
    var errorMessage: String? = null
        private set

    private var version = 0

    /**
     * Bumping the version makes any load still in flight stale, so its completeLoading or
     * failLoading is ignored.
     */
    fun advanceVersion() {
        version++
        isLoading = false
        isReady = false
        errorMessage = null
    }

    fun clear() {
        nodes.clear()
        children.clear()
        snapshots.clear()
        scroll = ScrollPosition()
        advanceVersion()
    }

    fun peekNode(): PrivatePanFileNode? = nodes.lastOrNull()

    fun pushNode(node: PrivatePanFileNode) {
        snapshots += Snapshot(children.toList(), scroll)
        nodes += node
        children.clear()
        scroll = ScrollPosition()
        advanceVersion()
    }

    /**
     * index is a position in nodes, or -1 for the level above the first node; the current last
     * node is excluded. For example, with nodes [A, B, C] and snapshots [s0, s1, s2],
     * restoreSnapshot(0) shows s1 (A's children) and leaves nodes [A] and snapshots [s0]. Index 2,
     * or any index when nodes is empty, returns false.
     */
    fun restoreSnapshot(index: Int): Boolean {
        if (index !in -1 until nodes.lastIndex) return false
        val target = snapshots[index + 1]
        children.clear()
        children += target.nodes
        scroll = target.scroll
        while (nodes.size > index + 1) nodes.removeAt(nodes.lastIndex)
        while (snapshots.size > index + 1) snapshots.removeAt(snapshots.lastIndex)
        advanceVersion()
        // The restored list counts as ready even though no load ran, because advanceVersion has
        // just cleared the flag.
        isReady = true
        return true
    }

    fun beginLoading(): Int {
        isLoading = true
        isReady = false
        errorMessage = null
        val current = version + 1
        version = current
        return current
    }

    /**
     * Returns false and changes nothing when the version has moved on. The parameter shadows the
     * property, hence this.children.
     */
    fun completeLoading(requestVersion: Int, children: List<PrivatePanFileNode>): Boolean {
        if (requestVersion != version) return false
        this.children.clear()
        this.children += children
        isLoading = false
        isReady = true
        errorMessage = null
        return true
    }

    fun failLoading(requestVersion: Int, message: String): Boolean {
        if (requestVersion != version) return false
        isLoading = false
        isReady = false
        errorMessage = message
        return true
    }

    data class ScrollPosition(
        val position: Int = 0,
        val offset: Int = 0
    ) {
        override fun toString(): String = "Scroll(position=$position, offset=$offset)"
    }

    private data class Snapshot(
        val nodes: List<PrivatePanFileNode>,
        val scroll: ScrollPosition
    )
}
