/*
 * Builds the sort options and filter groups for a video list from a filter config and publishes
 * them through LiveData. The config is cached in the shared SearchFilterState. loadFilters,
 * refreshSort and resetFilters use that cache when it is set; otherwise fetchConfig loads it,
 * stores it and runs both applySort and applyCategories. SearchFilterState also carries the
 * working selections (proSearchResult), the confirmed selections (confirmProSearchResult) and
 * one-shot preselection ids (firstSortId, firstCateId) that are cleared once applied. Every update
 * goes through postValue, so these methods can be called off the main thread.
 */
package com.bralalix.newstudios.list.videolist.v2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.http.getErrorMessage
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import searchfilter.SearchFilterData
import searchfilter.SearchFilterRepository
import java.util.HashMap

class VideoListFilterViewModel : ViewModel() {
    val sortItems = MutableLiveData<List<SearchFilterItemData>>()
    val selectedItem = MutableLiveData<SearchFilterItemData>()
    val filterGroups = MutableLiveData<List<SearchFilterData>>()
    /**
     * After loadFilters or resetFilters this holds the same map object as
     * SearchFilterState.proSearchResult, so later changes to that map show up here without a new
     * post.
     */
    val selectedFilters = MutableLiveData<HashMap<String, SearchFilterItemData>>()
    val errorMessage = MutableLiveData<String>()
    fun loadFilters() {
        // The current selections are posted before the config is checked, so observers get them
        // even while the config is still being fetched.
        selectedFilters.postValue(SearchFilterState.proSearchResult)
        val config = SearchFilterState.originalConfig
        if (config != null) {
            applySort(config)
            applyCategories(config)
        } else {
            fetchConfig()
        }
    }

    fun refreshSort() {
        val config = SearchFilterState.originalConfig
        if (config != null) {
            applySort(config)
        } else {
            fetchConfig()
        }
    }

    /**
     * When isCurrent is false, unconfirmed changes are discarded by copying the confirmed
     * selections back. When it is true, the working selections stay as they are and only the
     * groups are rebuilt.
     */
    fun resetFilters(isCurrent: Boolean) {
        if (!isCurrent) {
            // Clearing and refilling keeps the same map object, so anything that still holds
            // proSearchResult sees the restored entries.
            SearchFilterState.proSearchResult.clear()
            SearchFilterState.proSearchResult.putAll(SearchFilterState.confirmProSearchResult)
            selectedFilters.postValue(SearchFilterState.proSearchResult)
        }
        val config = SearchFilterState.originalConfig
        if (config != null) {
            applyCategories(config)
        } else {
            fetchConfig()
        }
    }

    fun setSelectedFilters(hashMap: HashMap<String, SearchFilterItemData>) {
        selectedFilters.postValue(hashMap)
    }

    fun setSelectedItem(data: SearchFilterItemData) {
        selectedItem.postValue(data)
    }

    /**
     * A failure only posts errorMessage and leaves the cache empty, so the next call fetches
     * again. Success fills both sort items and groups, even when called from refreshSort.
     */
    private fun fetchConfig() {
        val flow = SearchFilterRepository().fetchChannelFilterConfig()
        viewModelScope.launch {
            flow.catch { throwable ->
                errorMessage.postValue(throwable.getErrorMessage())
                throwable.printStackTrace()
            }.collect { bean ->
                SearchFilterState.originalConfig = bean
                applySort(bean)
                applyCategories(bean)
            }
        }
    }

    private fun applySort(config: SearchArticleFilterConfigBean) {
        // An item is selected only when its value equals firstSortId. If the config has no sort
        // list, null is posted.
        sortItems.postValue(config.sort?.map { sort ->
            SearchFilterItemData("sort", sort.name, sort.value, null, sort.is_default)
                .also { it.selected = sort.value == SearchFilterState.firstSortId }
        })
        // Clearing the id means the preselection applies only to this one build.
        SearchFilterState.firstSortId = ""
    }

    private fun applyCategories(config: SearchArticleFilterConfigBean) {
        val result = ArrayList<SearchFilterData>()
        val categoryItems = config.category?.map { category ->
            val child = category.children?.map { child ->
                SearchFilterItemData("category_child", child.name, when (category.system_tags) {
                    "vmRecommend" -> child.location_tag ?: ""
                    else -> child.id.toString()
                }, null, child.is_default).refreshSelection()
            }
            SearchFilterItemData("category", category.name, when (category.system_tags) {
                "vmRecommend" -> category.system_tags!!
                else -> category.id.toString()
            }, SearchFilterData(category.name, "category_child", child as MutableList<SearchFilterItemData>?), category.is_default).refreshSelection()
        }
        // Preselect the requested category, falling back to the default one
        if (SearchFilterState.firstCateId.isNotEmpty()) {
            // Every item's flag is overwritten. For example, with firstCateId "12", only the item
            // whose value2 is "12" stays selected, and it is stored in both selection maps.
            categoryItems?.forEach { item: SearchFilterItemData -> item.selected = item.value2 == SearchFilterState.firstCateId
                if (item.selected) {
                    SearchFilterState.proSearchResult["category"] = item
                    SearchFilterState.confirmProSearchResult["category"] = item
                }
            }
            // When nothing matched, the default item is only marked selected; it is not added to
            // either map.
            if (SearchFilterState.confirmProSearchResult.containsKey("category").not()) {
                categoryItems?.firstOrNull(SearchFilterItemData::isDefaultFlag)
                    ?.also { it.selected = true }
            }
            SearchFilterState.firstCateId = ""
        }
        val categoryGroup = SearchFilterData("作品分类", "category", categoryItems as MutableList<SearchFilterItemData>?)
        result.add(categoryGroup)
        // Each selected category that has children gets its child group right after the category
        // group. The final order is category, child groups, duration, resolution, screen_type.
        categoryGroup.filterItems?.filter { it.selected && it.child2 != null }?.forEach {
            result.add(SearchFilterData(it.name2, "category_child", it.child2?.filterItems))
        }
        result.add(SearchFilterData("时长", "duration", config.duration?.map { duration ->
            SearchFilterItemData("duration", duration.name, duration.value, null, duration.is_default).refreshSelection()
        } as MutableList<SearchFilterItemData>?))
        result.add(SearchFilterData("清晰度", "resolution", config.resolution?.map { resolution ->
            SearchFilterItemData("resolution", resolution.name, resolution.value, null, resolution.is_default).refreshSelection()
        } as MutableList<SearchFilterItemData>?))
        result.add(SearchFilterData("比例", "screen_type", config.screen_type?.map { screen_type ->
            SearchFilterItemData("screen_type", screen_type.name, screen_type.value, null, screen_type.is_default).refreshSelection()
        } as MutableList<SearchFilterItemData>?))
        filterGroups.postValue(result)
    }
}
