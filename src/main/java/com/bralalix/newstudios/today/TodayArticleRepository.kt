/*
 * Sends a single GET request to the given URL and returns a Flow of the nullable parsed result, so
 * callers must opt in to the experimental coroutines API.
 */
package com.bralalix.newstudios.today

import com.ns.module.common.bean.TodayArticleResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

class TodayArticleRepository {
    @ExperimentalCoroutinesApi
    fun fetchArticles(url: String): Flow<TodayArticleResult?> {
        return ApiRequests
            .create(TodayArticleResult::class.java)
            .withGetUrl(url)
            .asFlow()
    }
}
