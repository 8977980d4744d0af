/*
 * Holds one search filter group: its title, type label, optional items and VIP flag.
 */
package searchfilter

import com.bralalix.newstudios.search.filter.data.SearchFilterItemData

data class SearchFilterData(
    val titleText: String,
    val typeText: String,
    val filterItems: MutableList<SearchFilterItemData>? = null,
    val needVip: Boolean = false
)
