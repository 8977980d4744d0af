/*
 * Turns search-screen events into StatisticsManager calls, adding fixed page and mode labels. Two
 * methods read the same filter map, keyed by names such as "category", "duration" and
 * "location_tag". trackFilterSearch turns it into tracking arguments: name2 for the paired
 * category and creator-location filters, value2 for single filters, and "all" or "全部-全部" as
 * defaults. describeFilters turns it into readable "label-value" strings built only from name2,
 * with "全部" as the fallback. The object keeps no state, so the methods can be called in any order.
 */
package app.publish.stats

import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.search.SearchActivity
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import kotlin.jvm.JvmStatic

/**
 * 搜索模块统计工具类。
 */
object SearchStatistics {

    /**
     * 搜索列表“可下载/全部”筛选统计。
     */
    @JvmStatic
    fun trackSearchKeyword(keyword: String, isDownloadable: Boolean) {
        // The boolean picks one of two fixed filter labels, and the page label is always "搜索列表".
        StatisticsManager.trackDownloadFilter(keyword, if (isDownloadable) "可下载" else "全部", "搜索列表")
    }

    /**
     * Every argument except the activity is passed through unchanged and may be null. A null
     * activity, or one not in precision mode, reports the plain "搜索" mode.
     */
    @JvmStatic
    fun trackSearchResult(
        searchActivity: SearchActivity?,
        id: String?,
        type: String?,
        position: String?,
        keyword: String?,
        pageName: String?
    ) {
        StatisticsManager.trackSearchClick(
            id,
            type,
            position,
            keyword,
            if (searchActivity?.isPrecisionSearchMode == true) "精准搜索" else "搜索",
            pageName
        )
    }

    /**
     * The keyword and sort way are forwarded with the fixed "搜索列表" page label.
     */
    @JvmStatic
    fun trackSortChange(keyword: String, sortWay: String) {
        StatisticsManager.trackArticleListSort(keyword, sortWay, "搜索列表")
    }

    /**
     * Only the keyword is reported, with no page or mode label.
     */
    @JvmStatic
    fun trackSearchQuery(keyword: String) {
        StatisticsManager.trackProSearchClick(keyword)
    }


    /**
     * Each filter starts at its default, so an empty map reports every default. For example, a map
     * holding only "category" with name2 "动画" and "duration" with value2 "60" reports mainCategory
     * "动画-全部" and duration "60", and every other field keeps its default.
     */
    @JvmStatic
    fun trackFilterSearch(keyword: String, sMap: HashMap<String, SearchFilterItemData>) {
        // The paired filters default to "全部-全部". The single-value filters default to "all".
        var mainCategory = "全部-全部"
        var mainCategorychild = "全部-全部"
        var duration = "all"
        var resolution = "all"
        var year = "all"
        var aspect_ratio = "all"
        var zone = "all"
        // This has no initial value because both branches of the emptiness check assign it.
        var ids: String
        if (!sMap.isEmpty()) {
            // Parent and child are joined only when both keys are present. A "category_child"
            // without "category" matches neither branch and leaves the default.
            if (sMap.containsKey("category") && sMap.containsKey("category_child")) {
                val a: SearchFilterItemData? = sMap.get("category")
                val b: SearchFilterItemData? = sMap.get("category_child")
                // A key can be present with a null value, because HashMap allows nulls. That case
                // falls back to the default instead of failing.
                mainCategory = if (a != null && b != null) {
                    "${a.name2}-${b.name2}"
                }
                else {
                    "全部-全部"
                }
            }
            else if (sMap.containsKey("category") && !(sMap.containsKey("category_child"))) {
                val a: SearchFilterItemData? = sMap.get("category")
                mainCategory = if (a != null) {
                    "${a.name2}-全部"
                } else {
                    "全部-全部"
                }
            }
            // The system_tags filter reports value2 rather than the display name, and is sent as
            // the ids argument.
            ids = if (sMap.containsKey("system_tags")) {
                val a: SearchFilterItemData? = sMap.get("system_tags")
                if(a != null) {
                    "${a.value2}"
                }
                else {
                    "all"
                }
            } else {
                "all"
            }
            // The creator-location pair follows the same joining rules as the category pair. Its
            // result goes into mainCategorychild.
            if (sMap.containsKey("creator_location") && sMap.containsKey("creator_location_child")) {
                val a: SearchFilterItemData? = sMap.get("creator_location")
                val b: SearchFilterItemData? = sMap.get("creator_location_child")
                mainCategorychild = if (a != null && b != null) {
                    "${a.name2}-${b.name2}"
                }
                else {
                    "全部-全部"
                }
            }
            else if (sMap.containsKey("creator_location") && !(sMap.containsKey("creator_location_child"))) {
                val a: SearchFilterItemData? = sMap.get("creator_location")
                mainCategorychild = if (a != null) {
                    "${a.name2}-全部"
                } else {
                    "全部-全部"
                }
            }
            // Duration, resolution, screen type, year and location tag all repeat this pattern:
            // value2 when the entry exists and is non-null, otherwise "all".
            duration = if(sMap.containsKey("duration")) {
                val a: SearchFilterItemData? = sMap.get("duration")
                if(a != null) {
                    "${a.value2}"
                }
                else {
                    "all"
                }
            } else {
                "all"
            }
            resolution = if(sMap.containsKey("resolution")) {
                val a: SearchFilterItemData? = sMap.get("resolution")
                if(a != null) {
                    "${a.value2}"
                }
                else {
                    "all"
                }
            } else {
                "all"
            }
            // The "screen_type" key feeds aspect_ratio, which is passed as the last argument.
            aspect_ratio = if(sMap.containsKey("screen_type")) {
                val a: SearchFilterItemData? = sMap.get("screen_type")
                if(a != null) {
                    "${a.value2}"
                }
                else {
                    "all"
                }
            } else {
                "all"
            }
            year = if(sMap.containsKey("year")) {
                val a: SearchFilterItemData? = sMap.get("year")
                if(a != null) {
                    "${a.value2}"
                }
                else {
                    "all"
                }
            } else {
                "all"
            }
            // The "location_tag" key feeds zone.
            zone = if(sMap.containsKey("location_tag")) {
                val a: SearchFilterItemData? = sMap.get("location_tag")
                if(a != null) {
                    "${a.value2}"
                }
                else {
                    "all"
                }
            } else {
                "all"
            }

        } else {
            // With an empty map, only ids still needs a value, because every other field already
            // holds its default.
            ids = "all"
        }
        // The category is wrapped in a one-element list. Zone comes before aspect_ratio in the
        // argument order.
        StatisticsManager.trackProSearchConfirm(keyword, listOf(mainCategory), ids,
            mainCategorychild, duration, resolution, year, zone, aspect_ratio)
    }

    fun describeFilters(sMap: HashMap<String, SearchFilterItemData>): List<String> {
        var mainCategory = ""
        var mainCategorychild = ""
        var duration = ""
        var resolution = ""
        var year = ""
        var aspect_ratio = ""
        var zone = ""
        val filters = ArrayList<String>()
        // When a pair key is present but its value is null, the value becomes "" rather than "全部".
        // The entry then reads "作品分类-".
        if (sMap.containsKey("category") && sMap.containsKey("category_child")) {
            val a: SearchFilterItemData? = sMap.get("category")
            val b: SearchFilterItemData? = sMap.get("category_child")
            mainCategory = if (a != null && b != null) {
                "${a.name2}-${b.name2}"
            }
            else {
                ""
            }
        }
        else if (sMap.containsKey("category") && !(sMap.containsKey("category_child"))) {
            val a: SearchFilterItemData? = sMap.get("category")
            mainCategory = if (a != null) {
                "${a.name2}-全部"
            } else {
                ""
            }
        }
        else {
            // This branch also runs when only "category_child" is present.
            mainCategory = "全部-全部"
        }
        filters.add("作品分类-${mainCategory}")
        // The creator-location pair uses the same rules and becomes the "创作人地区" entry.
        if (sMap.containsKey("creator_location") && sMap.containsKey("creator_location_child")) {
            val a: SearchFilterItemData? = sMap.get("creator_location")
            val b: SearchFilterItemData? = sMap.get("creator_location_child")
            mainCategorychild = if (a != null && b != null) {
                "${a.name2}-${b.name2}"
            }
            else {
                ""
            }
        }
        else if (sMap.containsKey("creator_location") && !(sMap.containsKey("creator_location_child"))) {
            val a: SearchFilterItemData? = sMap.get("creator_location")
            mainCategorychild = if (a != null) {
                "${a.name2}-全部"
            } else {
                ""
            }
        }
        else {
            mainCategorychild = "全部-全部"
        }
        filters.add("创作人地区-${mainCategorychild}")

        // The range label uses the system_tags display name rather than value2 as tracking does.
        var range = if(sMap.containsKey("system_tags")) {
            val a: SearchFilterItemData? = sMap.get("system_tags")
            if(a != null) {
                "${a.name2}"
            }
            else {
                ""
            }
        } else {
            ""
        }
        // A missing entry and an empty name2 both collapse to "全部". For example, a name2 of ""
        // gives "范围-全部".
        range = if(range.isEmpty()) "全部" else range
        filters.add("范围-$range")
        // The remaining single filters repeat this lookup followed by the "全部" fallback.
        duration = if(sMap.containsKey("duration")) {
            val a: SearchFilterItemData? = sMap.get("duration")
            if(a != null) {
                "${a.name2}"
            }
            else {
                ""
            }
        } else {
            ""
        }
        duration = if(duration.isEmpty()) "全部" else duration
        filters.add("时长-$duration")
        resolution = if(sMap.containsKey("resolution")) {
            val a: SearchFilterItemData? = sMap.get("resolution")
            if(a != null) {
                "${a.name2}"
            }
            else {
                ""
            }
        } else {
            ""
        }
        resolution = if(resolution.isEmpty()) "全部" else resolution
        filters.add("清晰度-$resolution")
        // The "screen_type" key is shown under the "比例" label.
        aspect_ratio = if(sMap.containsKey("screen_type")) {
            val a: SearchFilterItemData? = sMap.get("screen_type")
            if(a != null) {
                "${a.name2}"
            }
            else {
                ""
            }
        } else {
            ""
        }
        aspect_ratio = if(aspect_ratio.isEmpty()) "全部" else aspect_ratio
        filters.add("比例-$aspect_ratio")
        year = if(sMap.containsKey("year")) {
            val a: SearchFilterItemData? = sMap.get("year")
            if(a != null) {
                "${a.name2}"
            }
            else {
                ""
            }
        } else {
            ""
        }
        year = if(year.isEmpty()) "全部" else year
        filters.add("年份-$year")
        // The "location_tag" key is shown under the "地区" label.
        zone = if(sMap.containsKey("location_tag")) {
            val a: SearchFilterItemData? = sMap.get("location_tag")
            if(a != null) {
                "${a.name2}"
            }
            else {
                ""
            }
        } else {
            ""
        }
        zone = if(zone.isEmpty()) "全部" else zone
        filters.add("地区-$zone")
        return filters
    }
}
