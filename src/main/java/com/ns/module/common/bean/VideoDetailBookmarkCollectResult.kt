/*
 * Holds bookmark entries with a next-page URL and total count, all nullable.
 */
package com.ns.module.common.bean

data class VideoDetailBookmarkCollectResult(
    val list: List<BookmarkBean>? = null,
    val next_page_url: String? = null,
    val total: Long? = null,
)
