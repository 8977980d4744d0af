/*
 * Keeps in-memory state per session id for choosing related content: a set of selected items keyed
 * by item key, plus a cache holding the most complete display copy seen for each key.
 * putOriginalItems fills the cache, and fillFromStored uses it to fill gaps in sparse items. Each
 * selection change republishes the selection, sorted by addedAtMillis, through that session's
 * LiveData. Any call creates its session's state lazily, and only clearSession removes it.
 */
package com.bralalix.newstudios.article.relate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ns.module.common.bean.ArticleRelateContentItem
import com.ns.module.common.bean.ArticleRelateContentType
import java.util.UUID

object RelateSessionStore {
    /**
     * Checked only in toggleSelection.
     */
    const val MAX_SELECT_COUNT = 10

    /**
     * Entries are created by stateFor on first access.
     */
    private val storeMap = LinkedHashMap<String, StoreState>()

    fun newSessionId(): String = UUID.randomUUID().toString()

    fun clearSession(sessionId: String) {
        storeMap.remove(sessionId)
    }

    fun observeItems(sessionId: String): LiveData<List<ArticleRelateContentItem>> {
        return stateFor(sessionId).liveData
    }

    /**
     * Items with a null or blank id are skipped. A cached entry is replaced only by a strictly
     * higher score, so on a tie the first copy stays.
     */
    fun putOriginalItems(sessionId: String, items: List<ArticleRelateContentItem>) {
        val state = stateFor(sessionId)
        items.forEach { item ->
            if (item.id.isNullOrBlank()) return@forEach
            val cached = state.originalDisplayMap[item.key]
            if (isBetterThan(item, cached)) {
                state.originalDisplayMap[item.key] = item
            }
        }
    }

    /**
     * Returns the item itself when it is complete and the stored copy scores no higher. For
     * example, an article missing its cover gets the stored cover.
     */
    fun fillFromStored(sessionId: String, item: ArticleRelateContentItem): ArticleRelateContentItem {
        val state = stateFor(sessionId)
        val stored = state.originalDisplayMap[item.key] ?: return item
        if (!isIncomplete(item) && !isBetterThan(stored, item)) {
            return item
        }
        // The item's own non-blank values win, and stored values only fill gaps. Fields not
        // listed, such as addedAtMillis, come from the item.
        return item.copy(
            title = pickTitle(item, stored),
            cover = pickNonBlank(item.cover, stored.cover),
            subTitle = pickNonBlank(item.subTitle, stored.subTitle),
            countText = pickNonBlank(item.countText, stored.countText),
            coverText = pickNonBlank(item.coverText, stored.coverText),
            extra = pickNonBlank(item.extra, stored.extra),
            creator = item.creator ?: stored.creator
        )
    }

    fun selectedItems(sessionId: String): List<ArticleRelateContentItem> {
        val state = stateFor(sessionId)
        // Sorted by addedAtMillis, oldest first.
        return state.selectedMap.values.sortedWith(AddedAtComparator())
    }

    fun selectedKeys(sessionId: String): Set<String> = selectedItems(sessionId).map { it.key }.toSet()

    fun containsItem(sessionId: String, item: ArticleRelateContentItem): Boolean {
        return stateFor(sessionId).selectedMap.containsKey(item.key)
    }

    fun replaceSelection(sessionId: String, items: List<ArticleRelateContentItem>) {
        val state = stateFor(sessionId)
        // Prior entries are dropped. A repeated key overwrites the earlier value but keeps its
        // first position in the map.
        state.selectedMap.clear()
        items.forEachIndexed { index, item ->
            // Items without a valid timestamp keep their list order via the index
            state.selectedMap[item.key] = item.copy(
                addedAtMillis = item.addedAtMillis.takeIf { it > 0L } ?: index.toLong()
            )
        }
        publish(state)
    }

    fun updateItem(sessionId: String, item: ArticleRelateContentItem) {
        val state = stateFor(sessionId)
        // Items that are not selected are ignored. Keeping the old addedAtMillis leaves the item's
        // place in the sorted list unchanged.
        val old = state.selectedMap[item.key] ?: return
        state.selectedMap[item.key] = item.copy(addedAtMillis = old.addedAtMillis)
        publish(state)
    }

    fun toggleSelection(sessionId: String, item: ArticleRelateContentItem): RelateSelectState {
        val state = stateFor(sessionId)
        return if (state.selectedMap.containsKey(item.key)) {
            state.selectedMap.remove(item.key)
            publish(state)
            RelateSelectState.UNSELECTED
        } else {
            // With 10 items already selected, a new item gets LIMIT, and nothing is stored or
            // published.
            if (state.selectedMap.size >= MAX_SELECT_COUNT) {
                RelateSelectState.LIMIT
            } else {
                state.selectedMap[item.key] = item.copy(addedAtMillis = System.currentTimeMillis())
                publish(state)
                RelateSelectState.SELECTED
            }
        }
    }

    private fun stateFor(sessionId: String): StoreState {
        // Even observing an unknown session id creates an empty state for it.
        return storeMap.getOrPut(sessionId) { StoreState() }
    }

    private fun publish(state: StoreState) {
        // LiveData.setValue must run on the main thread, so every mutating call that publishes
        // must too.
        state.liveData.value = sortedItems(state)
    }

    private fun sortedItems(state: StoreState): List<ArticleRelateContentItem> {
        return state.selectedMap.values.sortedWith(AddedAtComparator())
    }

    // True when the item lacks display fields required for its content type
    private fun isIncomplete(item: ArticleRelateContentItem): Boolean {
        // A title equal to the content type's own title counts as a placeholder.
        if (item.title.isNullOrBlank() || item.title == item.type.title) {
            return true
        }
        return when (item.type) {
            ArticleRelateContentType.ARTICLE ->
                item.cover.isNullOrBlank() || item.countText.isNullOrBlank() || item.coverText.isNullOrBlank()
            ArticleRelateContentType.FAV_FOLDER ->
                item.cover.isNullOrBlank() || item.countText.isNullOrBlank()
            ArticleRelateContentType.NOTE ->
                item.cover.isNullOrBlank() || item.countText.isNullOrBlank()
            ArticleRelateContentType.CANVAS ->
                item.cover.isNullOrBlank()
        }
    }

    private fun isBetterThan(candidate: ArticleRelateContentItem, old: ArticleRelateContentItem?): Boolean {
        // With nothing cached, any filled field is enough. A score of 0 is never cached.
        if (old == null) return contentScore(candidate) > 0
        return contentScore(candidate) > contentScore(old)
    }

    // Weighted count of filled display fields; title and cover weigh double
    private fun contentScore(item: ArticleRelateContentItem): Int {
        var score = 0
        // For example, a real title, a cover and countText give 2 + 2 + 1 = 5.
        if (!item.title.isNullOrBlank() && item.title != item.type.title) score += 2
        if (!item.cover.isNullOrBlank()) score += 2
        if (!item.countText.isNullOrBlank()) score += 1
        if (!item.coverText.isNullOrBlank()) score += 1
        if (!item.subTitle.isNullOrBlank()) score += 1
        if (item.creator != null) score += 1
        return score
    }

    private fun pickTitle(item: ArticleRelateContentItem, stored: ArticleRelateContentItem): String? {
        // A placeholder title falls back to the stored title, which may itself be null.
        val title = item.title?.takeIf { it.isNotBlank() && it != item.type.title }
        return title ?: stored.title
    }

    private fun pickNonBlank(value: String?, fallback: String?): String? {
        return value?.takeIf { it.isNotBlank() } ?: fallback
    }

    private data class StoreState(
        val selectedMap: LinkedHashMap<String, ArticleRelateContentItem> = LinkedHashMap(),
        val originalDisplayMap: LinkedHashMap<String, ArticleRelateContentItem> = LinkedHashMap(),
        val liveData: MutableLiveData<List<ArticleRelateContentItem>> = MutableLiveData(emptyList())
    )

    private class AddedAtComparator : Comparator<ArticleRelateContentItem> {
        override fun compare(o1: ArticleRelateContentItem, o2: ArticleRelateContentItem): Int {
            // Ascending order. Because sortedWith is stable, equal times keep map order.
            return compareValues(o1.addedAtMillis, o2.addedAtMillis)
        }
    }
}
