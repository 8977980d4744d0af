/*
 * Splits items into selected and unselected maps keyed by idOf, each kept in insertion order, and
 * caps the selected map at limit. The constructor seeds both maps, dropping duplicate ids. An
 * unselected item whose id is already selected is also dropped. toggle moves one item between the
 * maps, and orderedItems lists selected items before unselected ones.
 */
package com.bralalix.newstudios.main.message.v2.select.share

/**
 * 选择数量限制辅助类
 */
class SelectionLimiter<T>(
    private val limit: Int,
    private val idOf: (T) -> Long,
    selectedItems: List<T>,
    unselectedItems: List<T> = emptyList()
) {
    private val selectedById = LinkedHashMap<Long, T>()
    private val unselectedById = LinkedHashMap<Long, T>()

    init {
        selectedItems.forEach { item ->
            val key = idOf(item)
            // With limit 2 and selected ids [5, 5, 7, 9], ids 5 and 7 are kept. Id 9 is dropped
            // entirely rather than moved to unselected.
            if (selectedById.size < limit && !selectedById.containsKey(key)) {
                selectedById[key] = item
            }
        }
        unselectedItems.forEach { item ->
            val key = idOf(item)
            if (!selectedById.containsKey(key) && !unselectedById.containsKey(key)) {
                unselectedById[key] = item
            }
        }
    }

    val orderedItems: List<T>
        get() = selectedById.values + unselectedById.values

    val selectedCount: Int
        get() = selectedById.size
    
    val selectedItems: List<T>
        get() = selectedById.values.toList()
    
    val unselectedItems: List<T>
        get() = unselectedById.values.toList()

    fun indexOfSelected(id: Long): Int {
        // Gives a 1-based position. An id that is not selected gives 0, because indexOfFirst
        // returns -1.
        return selectedById.keys.indexOfFirst { it == id } + 1
    }

    fun toggle(item: T): SelectionResult {
        val key = idOf(item)
        val existing = selectedById.remove(key)

        return if (existing != null) {
            // Removing and then re-putting moves the key to the end of the unselected order, so
            // the item just deselected is listed last. The stored value is the instance that was
            // held, not the argument.
            unselectedById.remove(key)
            unselectedById[key] = existing
            SelectionResult.DESELECTED
        } else {
            // At the limit nothing changes, and the item stays where it was.
            if (selectedById.size >= limit) {
                SelectionResult.LIMIT_REACHED
            } else {
                // Removing the id here keeps it in only one of the two maps.
                unselectedById.remove(key)
                selectedById[key] = item
                SelectionResult.SELECTED
            }
        }
    }

    enum class SelectionResult {
        SELECTED,
        DESELECTED,
        LIMIT_REACHED
    }
}
