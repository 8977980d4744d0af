/*
 * Holds process-wide picture-search filter state that holders and binding adapters read and write
 * directly. proSearchResult keeps the pending pick for each filter type, keyed by typeValue.
 * putProSearchResult replaces a type's pick and drops the stale child pick when a parent type
 * changes. confirmProSearchResult and the colour fields are reset together with it by clearAll. A
 * separate first-use window stores an elapsedRealtime stamp through CacheManager2 and compares
 * against it later. Lookup helpers turn a config value into its display name using originalConfig.
 */
package com.bralalix.newstudios.search.picture.filter

import android.os.SystemClock
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.bean.SearchPictureFilterConfigBean
import com.ns.module.common.utils.CacheManager2
import kotlin.jvm.JvmStatic

// 图片搜索筛选的共享状态
object SearchPictureFilterState {

    const val CATE_ID = "cate_id"
    const val EMPTY = "empty"
    const val CATEGORY = "category"
    const val CATEGORY_CHILD = "category_child"
    const val CREATOR_LOCATION = "creator_location"
    const val CREATOR_LOCATION_CHILD = "creator_location_child"
    const val CREATOR_LOCATION_TYPE = "creator_location_type"
    const val CREATOR_LOCATION_VALUE = "creator_location_value"
    const val DURATION = "wh_rate"
    const val LOCATION_TAG = "location_tag"
    /**
     * Same string as LOCATION_TAG, so picks stored under either name share one key in
     * proSearchResult and overwrite each other.
     */
    const val REGION_TYPE = "location_tag"
    const val RESOLUTION = "shot_size"
    const val SCREEN_TYPE = "framing"
    const val SEARCH_PRO = "search_pro"
    const val SHOW_NEW_BUBBLE = "show_new_bubble"
    const val SHOW_NEW_SIGH = "show_new_sigh"
    const val SORT = "sort"
    const val SYSTEM_TAGS = "system_tags"
    const val SYSTEM_TAGS_VM_RECOMMEND = "vmRecommend"
    const val WORK_DURATION = "duration"
    const val WORK_RESOLUTION = "resolution"
    const val YEAR_TYPE = "year"

    var originalConfig: SearchPictureFilterConfigBean? = null
    var workOriginalConfig: SearchArticleFilterConfigBean? = null

    /**
     * 按筛选类型记录的高级筛选选中项
     */
    val proSearchResult = hashMapOf<String, SearchPictureFilterItemData>()

    /**
     * Only clearAll empties this map. clearProSearchResult and resetSearchResult leave it as it
     * is.
     */
    val confirmProSearchResult = hashMapOf<String, SearchPictureFilterItemData>()

    /**
     * Starts non-null, and only clearAll sets it to null. The binding adapters test exactly this
     * null-or-not state.
     */
    var selectColor: String? = ""
    var firstCateId: String = ""
    var confirmFirstCateId: String = ""

    var firstSortId: String = ""

    /**
     * 暂存的选中颜色
     */
    var selectColorTemp: String? = ""

    @JvmStatic
    fun clearAll() {
        // Resets both maps and both colour fields. The id fields below keep their values.
        proSearchResult.clear()
        confirmProSearchResult.clear()
        selectColor = null
        selectColorTemp = null
    }

    @JvmStatic
    fun clearProSearchResult() {
        proSearchResult.clear()
    }

    private const val KEY_SEARCH_FIRST_RESUME_TIME_MILLIS = "search_first_resume_time_millis"
    /**
     * 3 days is 259,200,000 ms, which fits in Int. It widens to Long when compared with the
     * interval.
     */
    private const val THERE_DAY_TIME_MILLIS = 1000 * 60 * 60 * 24 * 3

    private fun getElapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * Returns 0 when recordFirstResumeTime has never stored a value.
     */
    private fun getFirstResumeTime(): Long {
        return CacheManager2.getInstance()
            .getLong(KEY_SEARCH_FIRST_RESUME_TIME_MILLIS, 0)
    }

    /**
     * Both times come from elapsedRealtime, which restarts at boot. With nothing stored (0), this
     * is true only within 3 days of boot. A stored time later than the current clock (a reboot
     * since) gives a negative difference and counts as outside the window.
     */
    @JvmStatic
    fun isWithinFirstThreeDays(): Boolean {
        val interval = getElapsedRealtime() - getFirstResumeTime()
        return interval >= 0 && interval <= THERE_DAY_TIME_MILLIS
    }

    /**
     * Writes only while nothing positive is stored, so the first call's clock reading is kept. For
     * example, a stored 0 becomes the current elapsedRealtime, and later calls do nothing.
     */
    @JvmStatic
    fun recordFirstResumeTime() {
        val firstResumeTime = getFirstResumeTime()
        if (firstResumeTime <= 0) {
            CacheManager2.getInstance().putLong(
                KEY_SEARCH_FIRST_RESUME_TIME_MILLIS,
                getElapsedRealtime()
            )
        }
    }

    /**
     * Returns null if originalConfig is not loaded or no entry matches. find returns the first
     * match. The framing and ratio lookups below follow the same pattern.
     */
    fun getShotSizeName(value: String?): String? {
        return originalConfig?.shot_size?.find {
            it.value == value
        }?.name
    }

    fun resetSearchResult() {
        proSearchResult.clear()
    }

    /**
     * Removing the child pick before the put means a new category or creator location never keeps
     * a sub-choice from the previous parent. put then replaces any earlier pick of the same type.
     */
    fun putProSearchResult(data: SearchPictureFilterItemData) {
        if (CATEGORY == data.typeValue) {
            //要把子类别也重置
            if (SearchPictureFilterState.proSearchResult.containsKey(CATEGORY_CHILD)) {
                SearchPictureFilterState.proSearchResult.remove(CATEGORY_CHILD)
            }
        }
        if (CREATOR_LOCATION == data.typeValue) {
            //要把子类别也重置
            if (SearchPictureFilterState.proSearchResult.containsKey(CREATOR_LOCATION_CHILD)) {
                SearchPictureFilterState.proSearchResult.remove(CREATOR_LOCATION_CHILD)
            }
        }
        proSearchResult.put(data.typeValue, data)
    }

    fun getFramingName(value: String?): String? {
        return originalConfig?.framing?.find {
            it.value == value
        }?.name
    }

    fun getRatioName(value: String?): String? {
        return originalConfig?.ratio?.find {
            it.value == value
        }?.name
    }
}
