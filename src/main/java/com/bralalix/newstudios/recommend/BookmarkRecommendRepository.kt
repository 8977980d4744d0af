package com.bralalix.newstudios.recommend

import com.ns.module.common.bean.BookmarkRecommendResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

/**
 * Pages of the bookmark recommendation list (ApiConfig.BOOKMARK_RECOMMEND, then each page's
 * loadMoreURL) for BookmarkRecommendViewModel.
 */
@ExperimentalCoroutinesApi
class BookmarkRecommendRepository {

    fun load(url: String): Flow<BookmarkRecommendResult?> =
        ApiRequests.create(BookmarkRecommendResult::class.java).withGetUrl(url).asFlow()
}
