/*
 * Builds a GET request for the creator filter config endpoint and returns the response, parsed
 * into SearchCreatorFilterConfigBean, as a Flow of a nullable result.
 */
package com.bralalix.newstudios.search.creator_filter

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SearchCreatorFilterConfigBean
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

@ExperimentalCoroutinesApi
fun fetchSearchCreatorFilterConfig(): Flow<SearchCreatorFilterConfigBean?> {
    return ApiRequests.create(SearchCreatorFilterConfigBean::class.java)
        .withGetUrl(ApiConfig.SEARCH_CREATOR_FILTER_CONFIG)
        .asFlow()
}
