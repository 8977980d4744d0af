package com.bralalix.newstudios.search.picture.filter

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.statistic.LoginFromEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

@ExperimentalCoroutinesApi
class PictureFilterRepository {

    /**
     * 获取相关筛选结果数据
     *
     * @param from 来源
     * @param type 筛选分类
     * @param params 筛选参数
     * @return 筛选结果 JSON 数据
     */
    fun fetchFilterResults(from: String, type: String, params: Map<String, String>? = null): Flow<JsonElement> {
        // The type parameter is always sent, and any params entries are added after it. Null or
        // empty params sends only type. The LoginFromEvent ties the request to the from source.
        return ApiRequests.create(JsonElement::class.java)
            .withGetUrl(ApiConfig.SEARCH_AUTH)
            .withParam("type", type)
            .apply {
                // 动态筛选参数
                params?.forEach { (k, v) ->
                    withParam(k, v)
                }
            }
            .asFlow(LoginFromEvent(from, "专业搜索"))
    }

    /**
     * Takes no parameters and uses asFlow, so no LoginFromEvent is attached, unlike
     * fetchFilterResults.
     */
    fun fetchCityArticleFilterConfig(): Flow<SearchArticleFilterConfigBean> {
        return ApiRequests.create(SearchArticleFilterConfigBean::class.java)
            .withGetUrl(ApiConfig.HOME_CITY_ARTICLE_FILTER)
            .asFlow()
    }

}
