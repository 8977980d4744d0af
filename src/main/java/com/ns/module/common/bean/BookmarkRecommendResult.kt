/*
 * Holds recommendation groups plus an optional loadMoreURL; both are null when absent.
 */
package com.ns.module.common.bean

data class BookmarkRecommendResult(
    val loadMoreURL: String? = null,
    val data: List<BookmarkRecommendBean>? = null
)
