/*
 * Builds a GET request for BrandResult at the caller-supplied URL and returns it as a Flow.
 */
package com.bralalix.newstudios.brand

import com.ns.module.common.bean.BrandResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

class BrandResultRepository {
    fun fetchBrandResult(url: String): Flow<BrandResult> {
        return ApiRequests.create(BrandResult::class.java)
            .withGetUrl(url)
            .asFlow()
    }
}
