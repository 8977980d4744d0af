package com.ns.module.common.bean

/**
 * 书单关联文章
 */
data class BookmarkRelatedContent(
    val articleList: List<VideoCardBean>? = null,
    val bookmarkList: List<BookmarkBean>? = null,
    var selectedType:Int=0
)
