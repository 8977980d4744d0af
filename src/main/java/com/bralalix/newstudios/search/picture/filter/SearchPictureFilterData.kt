/*
 * One filter group: display title, type key, optional option list and VIP flag.
 */
package com.bralalix.newstudios.search.picture.filter

data class SearchPictureFilterData(
    val title: String,
    val typeValue: String,
    val filterItems: MutableList<SearchPictureFilterItemData>? = null,
    val needVip: Boolean = false
)
