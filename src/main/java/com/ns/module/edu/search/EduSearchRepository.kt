/*
 * Wraps two GET endpoints as flows of EduSearchResult: a fixed recommendation URL, and a
 * caller-supplied search URL that carries keyword, order_by and attr_ids parameters, each request
 * built with ApiRequests.create2 and exposed through asFlow.
 */
package com.ns.module.edu.search

import com.ns.module.common.ApiConfig
import com.ns.module.common.http.ApiRequests
import com.ns.module.edu.bean.http.EduSearchResult
import kotlinx.coroutines.flow.Flow

class EduSearchRepository {

    fun recommend(pn: Int): Flow<EduSearchResult> {
        return ApiRequests.create2(EduSearchResult::class.java)
            .withGetUrl(ApiConfig.EDU_NATIVE_SEARCH_RECOMMEND)
            .asFlow()
    }

    fun search(url: String, keyword: String? = null, orderBy: String? = null, attrId: String? = null, pn: Int): Flow<EduSearchResult> {
        return ApiRequests.create2(EduSearchResult::class.java)
            .withGetUrl(url)
            .withParam("keyword", keyword)
            .withParam("order_by", orderBy)
            .withParam("attr_ids", attrId)
            .asFlow()
    }

}
