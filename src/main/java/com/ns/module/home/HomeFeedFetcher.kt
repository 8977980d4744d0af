/*
 * Builds a GET request for the given home feed URL and returns it as a Flow, parsing the body as
 * HomeFeedResponse (an alias of BannerItem) with the feed node parser's Gson setup.
 */
package com.ns.module.home

import app.keys.BannerItem as HomeFeedResponse
import com.ns.module.card.export.FeedNodeParser
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

class HomeFeedFetcher {

    @ExperimentalCoroutinesApi
    fun fetchHomeFeed(url: String): Flow<HomeFeedResponse> {
        return ApiRequests.create(HomeFeedResponse::class.java)
            .withGsonBuilder(FeedNodeParser.createGsonBuilder())
            .withGetUrl(url)
            .asFlow()
    }
}
