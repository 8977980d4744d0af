/*
 * Wraps a GET request at the given full URL, parsed as VerticalArticleResult, in a Flow that the
 * view model collects on each refresh or page load; a new request object is built on every call.
 */
package com.bralalix.newstudios.main.home.vertical

import com.ns.module.common.bean.VerticalArticleResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

class VerticalArticleRepository {

    @ExperimentalCoroutinesApi
    fun fetchArticles(url: String): Flow<VerticalArticleResult> {
        val requests = ApiRequests.create2(VerticalArticleResult::class.java)
        return requests.withGetUrl(url).asFlow()
    }
}
