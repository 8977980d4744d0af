package com.ns.module.common.utils

import com.ns.module.common.ApiConfig
import com.bralalix.newstudios.bean.MultiUserStausBean
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

/**
 * 批量查询多个用户的关注状态
 */
fun fetchFollowStatuses(
    ids: String
): Flow<MultiUserStausBean> {
    // ids is sent as one user_ids value, as is. Joining several ids is left to the caller.
    return ApiRequests.create2(MultiUserStausBean::class.java)
        .withGetUrl(ApiConfig.MULTIPLE_FOLLOW_STATUS)
        .withParam("user_ids",ids)
        .asFlow()
}
