/*
 * Builds a GET request for a bookmark list at the given URL, adds every params entry as a request
 * parameter, and returns the request as a Flow for callers to collect.
 */
package com.bralalix.newstudios.search.bookmark

import com.ns.module.common.bean.BookmarkListResult2
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

class BookmarkRepository {

    @ExperimentalCoroutinesApi
    fun fetchBookmarkList(url: String, params: Map<String, String?> = emptyMap()): Flow<BookmarkListResult2?> {
        val request = ApiRequests.create2(BookmarkListResult2::class.java).withGetUrl(url)
        params.forEach {
            request.withParam(it.key, it.value)
        }
        return request.asFlow()
    }
}
