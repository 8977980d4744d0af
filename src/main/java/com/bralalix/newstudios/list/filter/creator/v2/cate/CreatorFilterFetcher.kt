/*
 * Builds a GET request to the creator filter endpoint and exposes its result as a Flow; JvmName
 * gives Java callers the class CreatorFilterFetcher.
 */
@file:JvmName("CreatorFilterFetcher")

package com.bralalix.newstudios.list.filter.creator.v2.cate

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CreatorFilterResultV2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

@ExperimentalCoroutinesApi
fun fetch(): Flow<CreatorFilterResultV2> {
    return com.ns.module.common.http.ApiRequests.create2(CreatorFilterResultV2::class.java)
        .withGetUrl(ApiConfig.CREATOR_FILTER)
        .asFlow()
}
