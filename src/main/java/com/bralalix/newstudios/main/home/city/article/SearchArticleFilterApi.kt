/*
 * Builds the search requests as flows: one takes no parameters and yields the filter config that
 * loadOriginalConfig stores, the other yields raw JSON for a list query.
 */
package com.bralalix.newstudios.main.home.city.article

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.statistic.LoginFromEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

/**
 * Pro搜索列表API接口
 */
@ExperimentalCoroutinesApi
class SearchArticleFilterApi {
    /**
     * 获取PRO搜索列表接口
     */
    fun fetchArticleFilterJson(
        fromPage: String,
        type: String,
        params: Map<String, String>? = null
    ): Flow<JsonElement?> {
        // type is always sent, then each entry of params is added by its key.
        val apiRequest = ApiRequests.create(JsonElement::class.java)
            .withGetUrl(ApiConfig.SEARCH_AUTH)
            .withParam("type", type)
        // A null params adds nothing beyond type.
        params?.forEach { entry->
            apiRequest.withParam(entry.key, entry.value)
        }
        return apiRequest.asFlow(LoginFromEvent(fromPage, "专业搜索"))
    }

    fun fetchArticleFilterConfig(): Flow<SearchArticleFilterConfigBean> {
        return ApiRequests.create(SearchArticleFilterConfigBean::class.java)
            .withGetUrl(ApiConfig.HOME_CITY_ARTICLE_FILTER)
            .asFlow()
    }

}
