package searchfilter

import com.bralalix.newstudios.search.filter.data.SearchFilterItemData

/**
 * One filter group. filters defaults to null, and needVip defaults to false.
 */
data class SearchFilterData(
    val title: String,
    val type: String,
    val filters: List<SearchFilterItemData>? = null,
    val needVip: Boolean = false
)
