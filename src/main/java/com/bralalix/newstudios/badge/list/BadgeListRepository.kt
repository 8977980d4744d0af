/*
 * Fetches a badge list by sending a GET to the given URL and exposing the parsed BadgeListResult
 * as a Flow.
 */
package com.bralalix.newstudios.badge.list

import com.ns.module.common.bean.BadgeListResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

class BadgeListRepository {

    fun fetchBadgeList(url: String): Flow<BadgeListResult> {
        return ApiRequests
            .create(BadgeListResult::class.java)
            .withGetUrl(url)
            .asFlow()
    }

}
