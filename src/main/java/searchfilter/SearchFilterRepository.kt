/*
 * Builds request flows for search: one query keyed by type with optional extra parameters, and two
 * filter-configuration fetches, plain and channel.
 */
package searchfilter

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig as UrlConfig
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.statistic.LoginFromEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

@ExperimentalCoroutinesApi
class SearchFilterRepository {

    fun fetchSearchResult(
        from: String, type: String, params: Map<String, String>? = null
    ): Flow<JsonElement> {
        val requests = ApiRequests.create2(JsonElement::class.java).withGetUrl(UrlConfig.SEARCH_AUTH)
            .withParam("type", type)

        // Each entry of params is added as a query parameter after type; a null map leaves only
        // type.
        params?.forEach { (key, value) ->
            requests.withParam(key, value)
        }

        // A LoginFromEvent built from the caller's from value is passed to asFlow with this
        // request.
        return requests.asFlow(LoginFromEvent(from, "专业搜索"))
    }

    fun fetchFilterConfig(): Flow<SearchArticleFilterConfigBean> {
        return ApiRequests.create2(SearchArticleFilterConfigBean::class.java)
            .withGetUrl(UrlConfig.SEARCH_CONFIG)
            .asFlow()
    }


    fun fetchChannelFilterConfig(): Flow<SearchArticleFilterConfigBean> {
        return ApiRequests.create2(SearchArticleFilterConfigBean::class.java)
            .withGetUrl(UrlConfig.SEARCH_CONFIG + "?from=channel")
            .asFlow()
    }

}
