/*
 * Turns a map of filter selections, keyed by the SearchFilterState type constants, into one
 * discover-page analytics event. Only the category, child category, duration, resolution and
 * screen type entries are read, and other keys are ignored. The event also carries lastSort and
 * the committed extended-filter flags, so lastSort has to be set beforehand to be reported.
 */
package com.bralalix.newstudios.list.videolist.v2

import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData

/**
 * 发现页采集类型
 */
object SearchStatistics {
    /**
     * Shared across calls and not cleared by reset(); it stays null unless a caller sets it.
     */
    @JvmStatic
    var lastSort : String? = null

    /**
     * 上报发现页埋点
     * 传来的 sMap 为同级选择的代表筛选项
     */
    @JvmStatic
    fun reportSearchStatistics(sMap: HashMap<String, SearchFilterItemData>) {
        val isEmpty = sMap.isEmpty()
        // Category label: with both keys, parent name2 X and child name2 Y give "X-Y", and with
        // only the parent they give "X-全部". An empty map, or a child without its parent, keeps
        // this default.
        var filterLastCate = "全部-全部"
        var filterDuration: String? = null
        var filterResolution: String? = null
        var filterScreenType: String? = null
        if (!isEmpty) {
            //作品
            if (sMap.containsKey(SearchFilterState.CATEGORY) &&
                sMap.containsKey(SearchFilterState.CATEGORY_CHILD)
            ) {
                val itemData = sMap[SearchFilterState.CATEGORY]
                val itemDataChild = sMap[SearchFilterState.CATEGORY_CHILD]
                if (itemData != null && itemDataChild != null) {
                    filterLastCate = itemData.name2 + "-" + itemDataChild.name2
                }
            } else if (sMap.containsKey(SearchFilterState.CATEGORY) &&
                !sMap.containsKey(SearchFilterState.CATEGORY_CHILD)
            ) {
                val itemData = sMap[SearchFilterState.CATEGORY]
                if (itemData != null) {
                    filterLastCate = itemData.name2 + "-全部"
                }
            }
            //时长
            if (sMap.containsKey(SearchFilterState.DURATION)) filterDuration =
                sMap[SearchFilterState.DURATION]?.name2
            //分辨率
            if (sMap.containsKey(SearchFilterState.RESOLUTION)) filterResolution = sMap[SearchFilterState.RESOLUTION]?.name2
            //屏幕
            if (sMap.containsKey(SearchFilterState.SCREEN_TYPE)) filterScreenType = sMap[SearchFilterState.SCREEN_TYPE]?.name2
        }

        // The flags go in download, VIP, enterprise order and are the confirmed ones, not the Temp
        // copies.
        StatisticsManager.trackDiscoverFilter(filterLastCate,filterDuration, filterResolution, filterScreenType,lastSort, SearchFilterState.selectDownload,SearchFilterState.selectVip,SearchFilterState.selectEnterprise)
    }

    @JvmStatic
    fun reset() {

    }
}
