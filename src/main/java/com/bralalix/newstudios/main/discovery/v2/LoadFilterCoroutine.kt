package com.bralalix.newstudios.main.discovery.v2

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CreatorFilterResultV2
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.catch

/**
 * Loads the creator filter options into [CreatorFilterResultHolder]; failures are only logged.
 */
internal suspend fun loadCreatorFilter() {
    // A failed request is only printed and leaves the cached result as it was; each emitted value
    // replaces the previous one.
    ApiRequests.of(CreatorFilterResultV2::class.java)
        .withGetUrl(ApiConfig.CREATOR_FILTER)
        .asFlow()
        .catch { it.printStackTrace() }
        .collect { CreatorFilterResultHolder.sCreatorFilterResult = it }
}
