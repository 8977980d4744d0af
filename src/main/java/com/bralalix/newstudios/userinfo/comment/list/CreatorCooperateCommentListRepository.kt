/*
 * Builds a GET request for the given URL whose response is read as a
 * CreatorFroCooperateCommentListResult, and returns it as a Flow.
 */
package com.bralalix.newstudios.userinfo.comment.list

import com.ns.module.common.bean.CreatorFroCooperateCommentListResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

class CreatorCooperateCommentListRepository {
    fun fetchCreatorList(url: String): Flow<CreatorFroCooperateCommentListResult> {
        return ApiRequests.create2(
            CreatorFroCooperateCommentListResult::class.java
        )
            .withGetUrl(url)
            .asFlow()
    }
}
