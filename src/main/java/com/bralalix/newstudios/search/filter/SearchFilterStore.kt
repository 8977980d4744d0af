/*
 * Holds process-wide search filter state in one singleton: filter-type key constants, a map of
 * pending advanced filter selections keyed by filter type, a second map of the same shape, the
 * original config and sort defaults. putProSearchItem writes selections into the pending map and
 * drops a dependent child entry when its parent type changes, while the clear and reset methods
 * empty one or both maps. A separate pair of methods stores the elapsedRealtime of the first
 * search page resume through CacheManager2 and checks whether the present moment falls within
 * three days of it.
 */
package com.bralalix.newstudios.search.filter

import android.os.SystemClock
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.utils.CacheManager2
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import java.util.HashMap

object SearchFilterStore {
    const val SEARCH_PRO = "search_pro"
    const val EMPTY = "empty"
    const val SORT = "sort"
    const val DURATION = "duration"
    const val YEAR_TYPE = "year"
    const val CREATOR_LOCATION_TYPE = "creator_location_type"
    const val SHOW_NEW_SIGH = "show_new_sigh"
    const val SHOW_NEW_BUBBLE = "show_new_bubble"
    const val CREATOR_LOCATION = "creator_location"
    const val CREATOR_LOCATION_CHILD = "creator_location_child"
    const val CREATOR_LOCATION_VALUE = "creator_location_value"
    const val REGION_TYPE = "location_tag"
    const val CATEGORY = "category"
    const val CATEGORY_CHILD = "category_child"
    const val RESOLUTION = "resolution"
    const val SCREEN_TYPE = "screen_type"
    const val SYSTEM_TAGS = "system_tags"
    const val CATE_ID = "cate_id"

    /**
     *  高级筛选项结果，以筛选项类型为键
     */
    val proSearchResult = HashMap<String, SearchFilterItemData>()

    /**
     * Kept apart from proSearchResult: clearProSearchResult and resetProSearchResult empty only
     * the pending map, while clearAllResults empties both.
     */
    val confirmProSearchResult = HashMap<String, SearchFilterItemData>()

    var originalConfig: SearchArticleFilterConfigBean? = null

    @JvmStatic
    var sortDefaultValue = "hot"

    var sortDefaultName = "最热门"

    @JvmStatic
    fun clearProSearchResult() {
        proSearchResult.clear()
    }

    @JvmStatic
    fun clearAllResults() {
        proSearchResult.clear()
        confirmProSearchResult.clear()
    }

    /**
     * 3*24*60*60*1000 = 259,200,000 ms, which fits in an Int and is widened when compared with the
     * Long interval.
     */
    private const val THERE_DAY_TIME_MILLIS = 3 * 24 * 60 * 60 * 1000

    private const val KEY_SEARCH_FIRST_RESUME_TIME_MILLIS = "search_first_resume_time_millis"

    /**
     * Yields 0L when nothing has been stored, so before recordFirstResumeTime runs, the interval
     * in isWithinFirstThreeDays equals the time since boot.
     */
    private fun getFirstResumeTime() = CacheManager2.getInstance().getLong(KEY_SEARCH_FIRST_RESUME_TIME_MILLIS, 0L)

    /**
     * 当前是否处于第一次打开搜索页面后的 3 天内
     */
    @JvmStatic
    fun isWithinFirstThreeDays(): Boolean {
        // 与记录的第一次打开时间比较，
        //  小于等于 3 天，说明就可以显示
        // A negative difference means a reboot since the stored time, which counts as outside.
        val interval = currentElapsedTime() - getFirstResumeTime()
        // Example: stored 1,000 and now 259,201,000 give 259,200,000, still true; one millisecond
        // later the result is false.
        return interval >= 0 && interval <= THERE_DAY_TIME_MILLIS
    }

    private fun currentElapsedTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * 记录第一次进入搜索页面的 elapsedRealtime 时间，系统重启会重置该时钟
     */
    @JvmStatic
    fun recordFirstResumeTime() {
        val startTime = getFirstResumeTime()
        // Writes only when no positive value is stored, so repeated calls keep the first time;
        // nothing here clears the value after a reboot, even though the clock restarts then.
        if (startTime <= 0) {
            CacheManager2.getInstance().putLong(KEY_SEARCH_FIRST_RESUME_TIME_MILLIS, currentElapsedTime())
        }
    }

    // 重新筛选
    fun resetProSearchResult() {
        proSearchResult.clear()
    }

    fun putProSearchItem(s: SearchFilterItemData) {
        // Changing the category drops any child category chosen under the old one, so a stale
        // child never pairs with a new parent; this also happens when the same category is chosen
        // again.
        if (CATEGORY == s.type2){ // 分类变化，去除子分类信息
            if (proSearchResult.containsKey(CATEGORY_CHILD))
                proSearchResult.remove(CATEGORY_CHILD)
        }
        // The same rule applies to creator location and its child entry.
        if (CREATOR_LOCATION == s.type2){ // 地区变化，去除子地区信息
            if (proSearchResult.containsKey(CREATOR_LOCATION_CHILD))
                proSearchResult.remove(CREATOR_LOCATION_CHILD)
        }
        // One entry per type2, so a later selection of the same type replaces the earlier one.
        proSearchResult[s.type2] = s
    }

}
