/*
 * Keeps process-wide state for the professional article search filter. Edits go into a pending map
 * and a confirmed map, and VIP, enterprise and download each have a pending and a confirmed flag.
 * It also holds a filter config fetched through SearchArticleFilterApi, and sortDefaultValue reads
 * null until loadOriginalConfig's flow emits. recordFirstResumeTime stores one timestamp, and
 * isWithinTrialPeriod measures from it.
 */
package com.bralalix.newstudios.main.home.city.article

import android.os.SystemClock
import androidx.lifecycle.LifecycleCoroutineScope
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.utils.CacheManager2
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object HomeCityArticleFilterState {
    // 搜索过滤条件
    const val REGION_TYPE = "location_tag"// 地域类型
    const val YEAR_TYPE = "year"
    const val CATE_ID = "cate_id"

    const val CATEGORY = "category"
    /**
     * Same string as REGION_TYPE, so both names address one map key.
     */
    const val LOCATION_TAG = "location_tag"
    const val CATEGORY_CHILD = "category_child"
    const val CREATOR_LOCATION = "creator_location"
    const val CREATOR_LOCATION_CHILD = "creator_location_child"
    const val CREATOR_LOCATION_TYPE = "creator_location_type"
    const val CREATOR_LOCATION_VALUE = "creator_location_value"
    const val SEARCH_PRO = "search_pro"
    const val SCREEN_TYPE = "screen_type"
    const val SHOW_NEW_SIGH = "show_new_sigh"
    const val SHOW_NEW_BUBBLE = "show_new_bubble"

    const val SORT = "sort"
    const val DURATION = "duration"
    const val RESOLUTION = "resolution"
    const val SYSTEM_TAGS = "system_tags"
    const val SYSTEM_TAGS_VM_RECOMMEND = "vmRecommend"
    const val EMPTY = "empty"

    /**
     * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which fits in Int.
     */
    private const val THERE_DAY_TIME_MILLIS: Int = 1000 * 60 * 60 * 24 * 3
    private const val KEY_SEARCH_FIRST_RESUME_TIME_MILLIS = "search_first_resume_time_millis"

    @JvmStatic
    fun recordFirstResumeTime() {
        // A stored value above zero is never overwritten, so only the first call counts; the zero
        // default means nothing has been recorded yet.
        if (getFirstResumeTime() <= 0) {
            val elapsedRealtime: Long = elapsedRealtime()
            CacheManager2.getInstance()
                .putLong(KEY_SEARCH_FIRST_RESUME_TIME_MILLIS, elapsedRealtime)
        }
    }

    private fun getFirstResumeTime(): Long {
        return CacheManager2.getInstance().getLong(KEY_SEARCH_FIRST_RESUME_TIME_MILLIS, 0)
    }

    private fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    // 再次搜索是否满足3天内
    @JvmStatic
    fun isWithinTrialPeriod(): Boolean {
        // Both values come from SystemClock.elapsedRealtime, time since boot; with nothing stored
        // the difference is the whole uptime, so one day up gives 86,400,000 ms, within the limit.
        val diff = elapsedRealtime() - getFirstResumeTime()
        return diff <= THERE_DAY_TIME_MILLIS
    }

    /**
     * Each Temp flag is reset with its partner in clearAll; nothing here copies one into the
     * other.
     */
    var selectVip: Boolean = false
    var selectVipTemp: Boolean = false
    var selectEnterprise: Boolean = false
    var selectEnterpriseTemp: Boolean = false
    var selectDownload: Boolean = false
    var selectDownloadTemp: Boolean= false

    // 读取时返回配置中默认排序项的值
    @JvmStatic
    var sortDefaultValue: String? = null
        get() = originalConfig?.sort?.firstOrNull { it.is_default }?.value
    var sortDefaultName: String = "最热门"

    /** 更改后选择的数据 */
    val proSearchResult: HashMap<String, HomeCityArticleFilterItemData> =
        HashMap<String, HomeCityArticleFilterItemData>()



    /** 确认选择的数据 */
    val confirmProSearchResult: HashMap<String, HomeCityArticleFilterItemData> =
        HashMap<String, HomeCityArticleFilterItemData>()

    fun clearProResults() {
        proSearchResult.clear()
    }

    @JvmStatic
    fun clearProSearchResult() {
        proSearchResult.clear()
    }
    var originalConfig: SearchArticleFilterConfigBean? = null
    /**
     * Collection runs in the given scope and stops with it; errors are printed and swallowed,
     * leaving originalConfig unchanged, while each emitted bean replaces it.
     */
    fun loadOriginalConfig(scope: LifecycleCoroutineScope) {
        val api = SearchArticleFilterApi()
        val flow = api.fetchArticleFilterConfig()
        scope.launch {
            flow
                .catch { e -> e.printStackTrace() }
                .collect { bean ->
                    originalConfig = bean
                }
        }
    }

    /** PRO搜索一级分类选中数据 */
    var firstCateId: String = ""

    /** 确认PRO搜索一级分类选中数据 */
    var confirmFirstCateId: String = ""

    /** 排序的第一个数据id */
    var firstSortId: String = ""

    @JvmStatic
    fun clearAll() {
        // Resets both maps and all six flags; firstCateId, confirmFirstCateId, firstSortId and
        // originalConfig keep their values.
        proSearchResult.clear()
        confirmProSearchResult.clear()

        selectDownload = false
        selectVip = false
        selectEnterprise = false

        selectDownloadTemp = false
        selectVipTemp = false
        selectEnterpriseTemp = false
    }

    /**
     * Holds one entry per typeKey, so a later item of the same type replaces the earlier one.
     */
    fun putProSearchResult(data: HomeCityArticleFilterItemData) {
        val typeKey = data.typeKey

        // Picking a category or creator location drops its child key, so a map holding category
        // and category_child ends with only the new category item.
        if (CATEGORY == typeKey) {
            if (proSearchResult.containsKey(CATEGORY_CHILD)) {
                proSearchResult.remove(CATEGORY_CHILD)
            }
        }
        if (CREATOR_LOCATION == typeKey) {
            if (proSearchResult.containsKey(CREATOR_LOCATION_CHILD)) {
                proSearchResult.remove(CREATOR_LOCATION_CHILD)
            }
        }
        proSearchResult.put(typeKey, data)
    }
}
