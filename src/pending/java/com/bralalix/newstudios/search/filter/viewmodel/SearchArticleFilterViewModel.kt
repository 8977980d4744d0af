package com.bralalix.newstudios.search.filter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.search.filter.SearchFilterStore
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import searchfilter.SearchFilterRepository

/**
 * 搜索页PRO视频筛选
 */
class SearchArticleFilterViewModel : ViewModel() {


    val filterItemsLiveData = MutableLiveData<List<SearchFilterItemData>>()
    val selectedItemLiveData = MutableLiveData<SearchFilterItemData>()
    val groupsLiveData = MutableLiveData<List<searchfilter.SearchFilterData>>()
    val selectedFiltersLiveData = MutableLiveData<HashMap<String, SearchFilterItemData>>()
    val errorLiveData = MutableLiveData<String>()


    /**
     * Group order is fixed: category, the children of each selected category, scope, duration,
     * ratio, region, creator region, the children of each selected creator region, year,
     * resolution. A null config list still adds its group, with null items. Selection comes from
     * is_default in the config, not from the selection map.
     */
    private fun buildFilterGroups(originalData: SearchArticleFilterConfigBean) {
        val result = mutableListOf<searchfilter.SearchFilterData>()
        val categoryFilters = originalData.category?.map {
            val filterItemDataList = it.children?.map { item ->
                SearchFilterItemData(
                    fatherQueryKey = "category_child",
                    name = item.name,
                    id = item.id.toString(),
                    child2 = null,
                    selected = item.is_default()
                )
            }
            val filterData = searchfilter.SearchFilterData(
                it.name, "category_child", filterItemDataList as MutableList<SearchFilterItemData>?
            )
            SearchFilterItemData(
                fatherQueryKey = "category",
                name = it.name,
                id = it.id.toString(),
                child2 = filterData,
                selected = it.is_default()
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                label = "作品分类",
                queryKey = "category",
                filterItems = categoryFilters as MutableList<SearchFilterItemData>?
            )
        )
        // The category group is always added first, so index 0 is that group.
        val categoryFilter = result[0]
        val selectCategoryFilter =
            categoryFilter.filterItems?.filter { it.selected && it.child2 != null }
        // Each selected category that has children adds a child group right after the category
        // group, so the group list grows with the selection.
        selectCategoryFilter?.forEach {
            val childFilterData = it.child2
            val searchFilterData = searchfilter.SearchFilterData(
                it.name2, "category_child", childFilterData?.filterItems
            )
            result.add(
                searchFilterData
            )
        }

        val scopeFilters = originalData.system_tags?.map {
            SearchFilterItemData(
                fatherQueryKey = "system_tags", name = it.name, id = it.value,
                child2 = null, selected = it.is_default()
            )
        }
        // This is true only for a signed-in non-VIP user. With no user it is false.
        val userInfo = MagicSession.getInstance().user
        result.add(
            searchfilter.SearchFilterData(
                label = "范围",
                queryKey = "system_tags",
                filterItems = scopeFilters as MutableList<SearchFilterItemData>?,
                filterItemEnable = userInfo != null && !userInfo.isVip()
            )
        )
        val durationFilters = originalData.duration?.map {
            SearchFilterItemData(
                fatherQueryKey = "duration", name = it.name, id = it.value,
                child2 = null, selected = it.is_default()
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                label = "时长",
                queryKey = "duration",
                filterItems = durationFilters as MutableList<SearchFilterItemData>?
            )
        )

        val screenFilters = originalData.screen_type?.map {
            SearchFilterItemData(
                fatherQueryKey = "screen_type", name = it.name, id = it.value,
                child2 = null, selected = it.is_default()
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                label = "比例",
                queryKey = "screen_type",
                filterItems = screenFilters as MutableList<SearchFilterItemData>?
            )
        )

        val locationFilters = originalData.location_tag?.map {
            SearchFilterItemData(
                fatherQueryKey = "location_tag", name = it.name, id = it.value,
                child2 = null, selected = it.is_default()
            )
        }
        val userInfo2 = MagicSession.getInstance().user
        result.add(
            searchfilter.SearchFilterData(
                label = "作品地区",
                queryKey = "location_tag",
                filterItems = locationFilters as MutableList<SearchFilterItemData>?,
                filterItemEnable = userInfo2 != null && !userInfo2.isVip()
            )
        )

        val creatorLocationFilters = originalData.creator_location?.map {
            val filterItemDataList = it.children?.map { item ->
                SearchFilterItemData(
                    fatherQueryKey = "creator_location_child",
                    name = item.name,
                    id = item.value,
                    type = item.type,
                    child2 = null,
                    selected = item.is_default()
                )
            }
            val filterData =
                searchfilter.SearchFilterData(
                    it.name, "creator_location_child",
                    filterItemDataList as MutableList<SearchFilterItemData>?
                )
            SearchFilterItemData(
                fatherQueryKey = "creator_location",
                name = it.name,
                id = it.value,
                type = it.type,
                child2 = filterData,
                selected = it.is_default()
            )
        }
        val userInfo3 = MagicSession.getInstance().user
        result.add(
            searchfilter.SearchFilterData(
                label = "创作人地区",
                queryKey = "creator_location",
                filterItems = creatorLocationFilters as MutableList<SearchFilterItemData>?,
                filterItemEnable = userInfo3 != null && !userInfo3.isVip()
            )
        )
        // The creator region group was just appended, so it is the last element at this point.
        val creatorLocationFilter = result[result.size - 1]
        val selectCreatorLocationFilters =
            creatorLocationFilter.filterItems?.filter { it.selected && it.child2 != null }
        // Child groups are inserted right after the creator region group and before year. With two
        // selected regions, two groups land here.
        selectCreatorLocationFilters?.forEach {
            val childFilterData = it.child2
            val searchFilterData = searchfilter.SearchFilterData(
                it.name2, "creator_location_child", childFilterData?.filterItems
            )
            result.add(
                searchFilterData
            )
        }
        val yearFilters = originalData.year?.map {
            SearchFilterItemData(
                fatherQueryKey = "year", name = it.name, id = it.value,
                child2 = null, selected = it.is_default()
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                label = "年份",
                queryKey = "year",
                filterItems = yearFilters as MutableList<SearchFilterItemData>?
            )
        )

        val resolutionFilters = originalData.resolution?.map {
            SearchFilterItemData(
                fatherQueryKey = "resolution", name = it.name, id = it.value,
                child2 = null, selected = it.is_default()
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                label = "清晰度",
                queryKey = "resolution",
                filterItems = resolutionFilters as MutableList<SearchFilterItemData>?
            )
        )

        // Uses postValue so this can run off the main thread. Several posts before the main thread
        // runs keep only the last value.
        groupsLiveData.postValue(result)
    }

    private fun buildSortFilters(originalData: SearchArticleFilterConfigBean) {
        val sortFilters = originalData.sort?.map {
            SearchFilterItemData(
                fatherQueryKey = "sort", name = it.name, id = it.value,
                child2 = null, selected = it.is_default()
            )
        }
        // A config without sort options posts null, not an empty list.
        filterItemsLiveData.postValue(sortFilters)

    }

    /**
     * On failure, only errorLiveData is posted. Sort and group data keep their previous values.
     */
    private fun loadConfig() {
        val flow = SearchFilterRepository().fetchFilterConfig()
        viewModelScope.launch {
            flow.catch {
                errorLiveData.postValue(HttpErrors.getErrorMessage(it))
                it.printStackTrace()
            }.collect {
                // The config is cached first, so later loadFilters, resetFilters and refreshSort
                // calls build from it without another fetch.
                SearchFilterStore.setOriginalConfig(it)
                buildSortFilters(it)
                buildFilterGroups(it)
            }
        }
    }

    fun loadFilters() {
        // Posts the map held in SearchFilterStore itself. Later edits to that map show up in
        // observers without a new post.
        selectedFiltersLiveData.postValue(SearchFilterStore.getProSearchResult())
        val originalData = SearchFilterStore.getOriginalConfig()
        if (originalData != null) {
            buildSortFilters(originalData)
            buildFilterGroups(originalData)
        } else {
            loadConfig()
        }
    }

    /**
     * With isReset false, unconfirmed edits are dropped by copying the confirmed selection back.
     * With isReset true, the selection is left as it is. Either way only the groups are rebuilt,
     * never the sort list.
     */
    fun resetFilters(isReset: Boolean) {
        if (!isReset) {
            // The map is cleared and refilled in place, not replaced, so every holder of that map
            // reference sees the restored values.
            SearchFilterStore.getProSearchResult().clear()
            SearchFilterStore.getProSearchResult()
                .putAll(SearchFilterStore.getConfirmProSearchResult())
            selectedFiltersLiveData.postValue(SearchFilterStore.getProSearchResult())
        }
        val originalData = SearchFilterStore.getOriginalConfig()
        if (originalData != null) {
            buildFilterGroups(originalData)
        } else {
            loadConfig()
        }
    }

    /**
     * Rebuilds only the sort list. It fetches the config when none is cached, which also rebuilds
     * the groups.
     */
    fun refreshSort() {
        val originalData = SearchFilterStore.getOriginalConfig()
        if (originalData != null) {
            buildSortFilters(originalData)
        } else {
            loadConfig()
        }
    }

    fun setSelectedFilters(selectedItems: HashMap<String, SearchFilterItemData>) {
        selectedFiltersLiveData.postValue(selectedItems)
    }

    fun setSelectedItem(selectedItem: SearchFilterItemData) {
        selectedItemLiveData.postValue(selectedItem)
    }
}
