package com.ns.module.home.tab

import com.ns.module.common.bean.SearchArticleFilterConfigBean

/**
 * The channel filter config the home list lays its filter bar out from: what
 * SearchFilterConfigCache holds, or null while it hasn't been loaded (the list view model
 * prefetches it).
 */
object HomeFilterConfig {
    fun filterConfig(): SearchArticleFilterConfigBean? = SearchFilterConfigCache.filter
}
