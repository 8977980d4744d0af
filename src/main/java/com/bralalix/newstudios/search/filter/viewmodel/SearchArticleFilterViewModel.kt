/*
 * Supplies the PRO video search filter screen with its sort options, its filter groups and the
 * user's selections through LiveData. The raw config is cached in
 * SearchFilterStore.originalConfig. The public methods rebuild from that cache when it is present
 * and otherwise fetch it through loadConfig, which builds both lists on success. buildSortFilters
 * feeds filterItemsLiveData, and buildFilterGroups turns the other config sections into an ordered
 * group list for groupsLiveData.
 */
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


    /**
     * Sort options built from the config's sort section; it holds null when that section is
     * missing.
     */
    val filterItemsLiveData = MutableLiveData<List<SearchFilterItemData>>()
    val selectedItemLiveData = MutableLiveData<SearchFilterItemData>()
    val groupsLiveData = MutableLiveData<List<searchfilter.SearchFilterData>>()
    /**
     * loadFilters and resetFilters post SearchFilterStore.proSearchResult itself, while
     * setSelectedFilters posts whatever map it receives.
     */
    val selectedFiltersLiveData = MutableLiveData<HashMap<String, SearchFilterItemData>>()
    /**
     * Receives the message that HttpErrors derives from a failed config fetch.
     */
    val errorLiveData = MutableLiveData<String>()


    /**
     * Groups are appended in a fixed order: category, the children of selected categories, scope,
     * duration, ratio, region, creator region, the children of selected creator regions, year, and
     * resolution. A null config section still yields its group, with null filterItems.
     */
    private fun buildFilterGroups(originalData: SearchArticleFilterConfigBean) {
        val result = mutableListOf<searchfilter.SearchFilterData>()
        val categoryFilters = originalData.category?.map {
            val filterItemDataList = it.children?.map { item ->
                SearchFilterItemData(
                    type = "category_child",
                    name = item.name,
                    value = item.id.toString(),
                    child = null,
                    isDefault = item.is_default
                )
            }
            val filterData = searchfilter.SearchFilterData(
                it.name, "category_child", filterItemDataList as MutableList<SearchFilterItemData>?
            )
            SearchFilterItemData(
                type = "category",
                name = it.name,
                value = it.id.toString(),
                child = filterData,
                isDefault = it.is_default
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                titleText = "作品分类",
                typeText = "category",
                filterItems = categoryFilters as MutableList<SearchFilterItemData>?
            )
        )
        // The category group is always added first, so index 0 finds it. With no category section
        // its filterItems is null, and the loop below is skipped.
        val categoryFilter = result[0]
        val selectCategoryFilter =
            categoryFilter.filterItems?.filter { it.selected && it.child2 != null }
        // Each item that is selected and has a child2 adds one group titled by its name2. For
        // example, two such items give two extra groups between category and scope.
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
                type = "system_tags", name = it.name, value = it.value,
                child = null, isDefault = it.is_default
            )
        }
        // needVip is true only for a logged-in user who is not VIP. With no user it is false, so a
        // signed-out session gets needVip false on scope.
        val userInfo = MagicSession.getInstance().user
        result.add(
            searchfilter.SearchFilterData(
                titleText = "范围",
                typeText = "system_tags",
                filterItems = scopeFilters as MutableList<SearchFilterItemData>?,
                needVip = userInfo != null && !userInfo.isVip()
            )
        )
        val durationFilters = originalData.duration?.map {
            SearchFilterItemData(
                type = "duration", name = it.name, value = it.value,
                child = null, isDefault = it.is_default
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                titleText = "时长",
                typeText = "duration",
                filterItems = durationFilters as MutableList<SearchFilterItemData>?
            )
        )

        val screenFilters = originalData.screen_type?.map {
            SearchFilterItemData(
                type = "screen_type", name = it.name, value = it.value,
                child = null, isDefault = it.is_default
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                titleText = "比例",
                typeText = "screen_type",
                filterItems = screenFilters as MutableList<SearchFilterItemData>?
            )
        )

        val locationFilters = originalData.location_tag?.map {
            SearchFilterItemData(
                type = "location_tag", name = it.name, value = it.value,
                child = null, isDefault = it.is_default
            )
        }
        val userInfo2 = MagicSession.getInstance().user
        result.add(
            searchfilter.SearchFilterData(
                titleText = "作品地区",
                typeText = "location_tag",
                filterItems = locationFilters as MutableList<SearchFilterItemData>?,
                needVip = userInfo2 != null && !userInfo2.isVip()
            )
        )

        // Unlike category, whose child values come from ids, creator region items keep the
        // server's value and carry its type as realType at both levels.
        val creatorLocationFilters = originalData.creator_location?.map {
            val filterItemDataList = it.children?.map { item ->
                SearchFilterItemData(
                    type = "creator_location_child",
                    name = item.name,
                    value = item.value,
                    realType = item.type,
                    child = null,
                    isDefault = item.is_default
                )
            }
            val filterData =
                searchfilter.SearchFilterData(
                    it.name, "creator_location_child",
                    filterItemDataList as MutableList<SearchFilterItemData>?
                )
            SearchFilterItemData(
                type = "creator_location",
                name = it.name,
                value = it.value,
                realType = it.type,
                child = filterData,
                isDefault = it.is_default
            )
        }
        val userInfo3 = MagicSession.getInstance().user
        result.add(
            searchfilter.SearchFilterData(
                titleText = "创作人地区",
                typeText = "creator_location",
                filterItems = creatorLocationFilters as MutableList<SearchFilterItemData>?,
                needVip = userInfo3 != null && !userInfo3.isVip()
            )
        )
        // The creator region group was just appended, so the last index points to it even after
        // selected category children have shifted its position.
        val creatorLocationFilter = result[result.size - 1]
        val selectCreatorLocationFilters =
            creatorLocationFilter.filterItems?.filter { it.selected && it.child2 != null }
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
                type = "year", name = it.name, value = it.value,
                child = null, isDefault = it.is_default
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                titleText = "年份",
                typeText = "year",
                filterItems = yearFilters as MutableList<SearchFilterItemData>?
            )
        )

        val resolutionFilters = originalData.resolution?.map {
            SearchFilterItemData(
                type = "resolution", name = it.name, value = it.value,
                child = null, isDefault = it.is_default
            )
        }
        result.add(
            searchfilter.SearchFilterData(
                titleText = "清晰度",
                typeText = "resolution",
                filterItems = resolutionFilters as MutableList<SearchFilterItemData>?
            )
        )

        // postValue may be called off the main thread, and observers receive the new list on the
        // main thread.
        groupsLiveData.postValue(result)
    }

    /**
     * Each sort entry becomes an item of type sort, and the list is posted; it stays null if the
     * config has no sort section.
     */
    private fun buildSortFilters(originalData: SearchArticleFilterConfigBean) {
        val sortFilters = originalData.sort?.map {
            SearchFilterItemData(
                type = "sort", name = it.name, value = it.value,
                child = null, isDefault = it.is_default
            )
        }
        filterItemsLiveData.postValue(sortFilters)

    }

    /**
     * Every config the repository flow emits is cached and rebuilds both the sort list and the
     * groups. A failure is posted to errorLiveData and printed instead, and collection stops when
     * the ViewModel is cleared.
     */
    private fun loadConfig() {
        val flow = SearchFilterRepository().fetchFilterConfig()
        viewModelScope.launch {
            flow.catch {
                errorLiveData.postValue(HttpErrors.getErrorMessage(it))
                it.printStackTrace()
            }.collect {
                // Caching first lets later loadFilters, resetFilters and refreshSort calls skip
                // the fetch.
                SearchFilterStore.originalConfig = it
                buildSortFilters(it)
                buildFilterGroups(it)
            }
        }
    }

    /**
     * Posts the stored selections, then builds both lists from the cached config, or fetches the
     * config when none is cached yet.
     */
    fun loadFilters() {
        selectedFiltersLiveData.postValue(SearchFilterStore.proSearchResult)
        val originalData = SearchFilterStore.originalConfig
        if (originalData != null) {
            buildSortFilters(originalData)
            buildFilterGroups(originalData)
        } else {
            loadConfig()
        }
    }

    /**
     * With isReset false, proSearchResult is cleared and refilled from confirmProSearchResult, so
     * keys absent from the confirmed map do not survive. With true, the selections stay as they
     * are. Both paths rebuild only the groups, unless nothing is cached and loadConfig builds
     * everything.
     */
    fun resetFilters(isReset: Boolean) {
        if (!isReset) {
            SearchFilterStore.proSearchResult.clear()
            SearchFilterStore.proSearchResult
                .putAll(SearchFilterStore.confirmProSearchResult)
            selectedFiltersLiveData.postValue(SearchFilterStore.proSearchResult)
        }
        val originalData = SearchFilterStore.originalConfig
        if (originalData != null) {
            buildFilterGroups(originalData)
        } else {
            loadConfig()
        }
    }

    /**
     * Rebuilds only the sort options; without a cached config, loadConfig builds the groups as
     * well.
     */
    fun refreshSort() {
        val originalData = SearchFilterStore.originalConfig
        if (originalData != null) {
            buildSortFilters(originalData)
        } else {
            loadConfig()
        }
    }

    /**
     * Posts the given map as is, without writing it to SearchFilterStore.
     */
    fun setSelectedFilters(selectedItems: HashMap<String, SearchFilterItemData>) {
        selectedFiltersLiveData.postValue(selectedItems)
    }

    fun setSelectedItem(selectedItem: SearchFilterItemData) {
        selectedItemLiveData.postValue(selectedItem)
    }
}
