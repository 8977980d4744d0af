/*
 * Keeps the search filter selections in one process-wide singleton: string keys for each filter
 * type, a working selection map, a map of confirmed selections, extended-filter flags with
 * temporary copies, and a filter config loaded asynchronously. Each selection is keyed by its
 * type2, so a type holds at most one item, and choosing a parent category or creator location
 * drops its child. getDefaultSortValue gives a value only after loadConfig has delivered a config,
 * and a first-resume timestamp kept in CacheManager2 backs a three-day check.
 */
package com.bralalix.newstudios.list.videolist.v2

import android.os.SystemClock
import androidx.lifecycle.LifecycleCoroutineScope
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.utils.CacheManager2
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import searchfilter.SearchFilterRepository

object SearchFilterState {
    const val EMPTY = "empty"
    const val CATEGORY = "category" //作品类型
    const val CATEGORY_CHILD = "category_child" //作品子类型

    const val DURATION = "duration" //时长
    const val RESOLUTION = "resolution" //分辨率
    const val SCREEN_TYPE = "screen_type" //屏幕方向

    const val YEAR_TYPE = "year" //创作时间
    const val SORT = "sort" //排序

    const val CREATOR_LOCATION = "creator_location" //位置类型
    const val CREATOR_LOCATION_CHILD = "creator_location_child" //位置值
    const val CREATOR_LOCATION_TYPE = "creator_location_type" //位置类型值

    const val CREATOR_LOCATION_VALUE = "creator_location_value" //位置值value

    const val LOCATION_TAG = "location_tag" // 地区

    /**
     * Alias of LOCATION_TAG, so both names address the same map entry.
     */
    const val REGION_TYPE = LOCATION_TAG //新版分类的地区
    const val SEARCH_PRO = "search_pro"
    const val SHOW_NEW_SIGH = "show_new_sigh"
    const val SHOW_NEW_BUBBLE = "show_new_bubble"

    const val SYSTEM_TAGS = "system_tags"
    const val SYSTEM_TAGS_VM_RECOMMEND = "vmRecommend"
    const val CATE_ID = "cate_id" // 新版分类标签的频道ID

    var firstCateId = ""
    var firstSortId = ""
    var confirmFirstCateId = ""

    @JvmStatic
    var sortDefaultValue: String? = null /*默认分类*/
    var sortDefaultName: String = "最热门" /*默认分类*/

    /**
     * 扩展筛选的选择
     */
    var selectEnterprise = false
    var selectDownload = false
    var selectVip = false

    /**二级缓存 临时*/
    var selectEnterpriseTemp = false
    var selectDownloadTemp = false
    var selectVipTemp = false

    private const val KEY_SEARCH_FIRST_RESUME_TIME_MILLIS = "search_first_resume_time_millis"

    /**
     * 筛选项
     */
    val proSearchResult = HashMap<String, SearchFilterItemData>()

    var originalConfig: SearchArticleFilterConfigBean? = null

    /**
     * 已点击确定的筛选项
     */
    val confirmProSearchResult = HashMap<String, SearchFilterItemData>()

    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, within Int range, widened to Long when compared
     * with the interval.
     */
    private const val THERE_DAY_TIME_MILLIS = 3 * 24 * 60 * 60 * 1000 //三天
    @JvmStatic
    fun isRecentlyResumed(): Boolean {
        // Both values count from boot, so after a reboot the stored value can exceed the current
        // one, giving a negative interval, which counts as outside. With nothing stored it reads
        // 0, so the result is true while uptime is under three days.
        val interval = elapsedRealtime() - getFirstResumeTimeMillis()
        return interval >= 0 && interval <= THERE_DAY_TIME_MILLIS
    }

    private fun getFirstResumeTimeMillis(): Long {
        return CacheManager2.getInstance()
            .getLong(KEY_SEARCH_FIRST_RESUME_TIME_MILLIS, 0)
    }

    @JvmStatic
    fun recordFirstResumeTime() {
        // A stored 0 or a missing key counts as unset, so only the first call writes; later calls
        // keep the first timestamp.
        if (getFirstResumeTimeMillis() <= 0) {
            CacheManager2.getInstance()
                .putLong(KEY_SEARCH_FIRST_RESUME_TIME_MILLIS, elapsedRealtime())
        }
    }

    private fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    fun loadConfig(lifecycleCoroutineScope: LifecycleCoroutineScope) {
        val repository = SearchFilterRepository()
        val flow = repository.fetchChannelFilterConfig()
        // Collection runs in the lifecycle scope and is cancelled with it; each emitted config
        // replaces originalConfig, and an exception is printed and ends collection without
        // clearing a config already set.
        lifecycleCoroutineScope.launch {
            flow.catch { it.printStackTrace() }
                .collect { originalConfig = it }
        }
    }


    // 选择父级时移除其已选的子级
    fun addFilterItem(s: SearchFilterItemData) {
        // Example: with {category: A, category_child: A1}, adding category B leaves {category: B},
        // while adding a new category_child only replaces the old child.
        if (CATEGORY == s.type2) {
            val containsKey = proSearchResult.containsKey(CATEGORY_CHILD)
            if (containsKey) {
                proSearchResult.remove(CATEGORY_CHILD)
            }
        }

        if (CREATOR_LOCATION == s.type2) {
            val containsKey = proSearchResult.containsKey(CREATOR_LOCATION_CHILD)
            if (containsKey) {
                proSearchResult.remove(CREATOR_LOCATION_CHILD)
            }
        }

        // A later item with the same type2 overwrites the earlier one.
        proSearchResult[s.type2] = s

    }

    @JvmStatic
    fun clearAllResults() {
        proSearchResult.clear()
        // Only this method also clears the confirmed map; the two below clear just the working
        // map, and none of them touches the flags.
        confirmProSearchResult.clear()
    }

    @JvmStatic
    fun clearProSearchResult() {
        proSearchResult.clear()
    }

    fun clearProResults() {
        proSearchResult.clear()
    }


    @JvmStatic
    fun reset() {

    }

    @JvmStatic
    fun getDefaultSortValue() :String? {
        // Returns the value of the first sort entry marked is_default, or null if no config has
        // arrived, it has no sort list, or no entry is marked.
        return originalConfig?.sort?.find { it.is_default }?.value
    }
}
