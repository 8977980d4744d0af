package com.ns.module.common.utils

import android.net.Uri
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.bean.BookmarkBean

/**
 * Marks the videos of a bookmark with the request of the bookmark's list
 * (VideoCardBean.lastBookmarkArticleRequestUrl), so a video opened from it plays on through the
 * bookmark.
 */
object BookmarkPlaylists {

    /** The preview articles of a bookmark row get the bookmark's detail list. */
    @JvmStatic
    fun loadBookmarkPlaylist(bean: BookmarkBean?) {
        val id = bean?.id ?: return
        val url = String.format(ApiConfig.FAVORITES_DETAIL, id)
        bean.article_list?.forEach { it.item?.lastBookmarkArticleRequestUrl = url }
    }

    /**
     * The articles of a loaded page, from startIndex on, get the page's request (requestUrl), or,
     * for the first page, the detail list in the given sort order.
     */
    @JvmStatic
    fun publishBookmarkPlaylist(
        bookmarkId: Long,
        startIndex: Long,
        articles: List<BookmarkArticleBean>?,
        sortType: String?,
        requestUrl: String?
    ) {
        val url = requestUrl
            ?: (String.format(ApiConfig.FAVORITES_DETAIL, bookmarkId) + "?sort=" + Uri.encode(sortType ?: ""))
        articles?.drop(startIndex.toInt())?.forEach { it.item?.lastBookmarkArticleRequestUrl = url }
    }
}
