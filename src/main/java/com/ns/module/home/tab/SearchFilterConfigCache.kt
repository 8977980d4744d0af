/*
 * Caches the search article filter config in memory. requestFilter wraps loadFilter in a Promise
 * that sends a GET to SEARCH_CONFIG with from=channel only while filter is null. It stores and
 * resolves the response, and later calls resolve the stored value without a request.
 */
package com.ns.module.home.tab

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.http.MagicApiRequest
import me.galterix.utils.async.Promise

/**
 * 搜索配置
 */
public object SearchFilterConfigCache {

    /**
     * Setting this to null makes the next request fetch again.
     */
    public var filter: SearchArticleFilterConfigBean? = null

    /**
     * 单例模式，一次请求后，缓存在内存
     */
    private fun loadFilter(locker: Promise.Locker<SearchArticleFilterConfigBean>) {
        if (filter == null) {
            MagicApiRequest.builder(SearchArticleFilterConfigBean::class.java).get(ApiConfig.SEARCH_CONFIG + "?from=channel")
                .setResponseListener { response ->
                    filter = response.data as SearchArticleFilterConfigBean?
                    locker.resolve(filter)
                }
                .setErrorListener { locker.resolve(null) }
                .send()
        } else {
            locker.resolve(filter)
        }
    }

    public fun requestFilter(): Promise<SearchArticleFilterConfigBean> {
        return Promise.make { locker -> loadFilter(locker) }
    }

    /**
     * 预加载
     */
    public fun prefetchFilter() {
        // The Promise is ignored here; the result is kept only in filter.
        requestFilter()
    }
}
