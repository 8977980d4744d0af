/*
 * Builds a request flow that GETs one bookmark's detail list, with bookmarkId formatted into
 * ApiConfig.FAVORITES_DETAIL and sort sent as the "sort" parameter.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

fun favoritesDetailFlow(bookmarkId: Long?, sort: String? = null): Flow<BookmarkDetailListResult> =
    ApiRequests.create(BookmarkDetailListResult::class.java)
        .withGetUrl(String.format(ApiConfig.FAVORITES_DETAIL, bookmarkId))
        .withParam("sort", sort)
        .asFlow()
