/*
 * Lists filter options for ratio, shot size and framing, and its no-argument constructor leaves
 * all three null.
 */
package com.ns.module.common.bean

data class SearchPictureFilterConfigBean(
    val ratio: List<SearchFilterDataBean>?,
    val shot_size: List<SearchFilterDataBean>?,
    var framing: List<SearchFilterDataBean>?,
) {
    constructor() : this(null, null, null)
}
