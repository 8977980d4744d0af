/*
 * Sends a GET request for a feed page at the url the caller builds and exposes the parsed
 * ShotlabFeedListData as a flow; no paging state is kept here.
 */
package com.bralalix.newstudios.shotlab.home

import com.ns.module.common.bean.ShotlabFeedListData
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

/**
 * Repository：对 ApiRequests 的薄封装；按 url 拉取一页列表。
 */
class ShotlabFeedRepository {
    fun fetchFeedList(url: String): Flow<ShotlabFeedListData> =
        ApiRequests
            .create(ShotlabFeedListData::class.java)
            .withGetUrl(url)
            .asFlow()
}
