/*
 * Turns a fetched search-article filter configuration into LiveData for sort options, filter
 * groups, the selected-items map, one selected item and error text. The configuration is fetched
 * by collecting a SearchArticleFilterApi flow in viewModelScope and cached in
 * HomeCityArticleFilterState.originalConfig. After that, restoreFilters, refreshFilters and
 * refreshSortItems rebuild from the cache and fetch only while it is null. Selection lives in the
 * shared state's proSearchResult (pending) and confirmProSearchResult (confirmed) maps, plus the
 * one-shot firstCateId and firstSortId presets that are cleared once applied. Every update uses
 * postValue, so these methods can run off the main thread.
 */
package com.bralalix.newstudios.main.home.city.article

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.http.HttpErrors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class HomeCityArticleFilterViewModel :ViewModel() {


    private val sortItems = MutableLiveData<List<HomeCityArticleFilterItemData>>()
    private val filterGroups = MutableLiveData<List<HomeCityArticleFilterData>>()
    private val errorMessage = MutableLiveData<String>()
    /**
     * Maps keyed by type strings such as "category" to the chosen item, the same keying the shared
     * state maps use.
     */
    private val selectedItems = MutableLiveData<HashMap<String, HomeCityArticleFilterItemData>>()
    private val selectedItem = MutableLiveData<HomeCityArticleFilterItemData>()

    /**
     * Getters return the MutableLiveData itself, so callers can set values directly as well as
     * observe them.
     */
    fun getErrorMessage(): MutableLiveData<String> = errorMessage
    fun getFilterGroups(): MutableLiveData<List<HomeCityArticleFilterData>> = filterGroups
    fun getSelectedItems(): MutableLiveData<HashMap<String, HomeCityArticleFilterItemData>> = selectedItems
    fun getSortItems(): MutableLiveData<List<HomeCityArticleFilterItemData>> = sortItems
    fun getSelectedItem(): MutableLiveData<HomeCityArticleFilterItemData> = selectedItem

    /**
     * Emits groups in a fixed order: the category group, then one child group per selected
     * category that has childData, then duration, resolution and screen_type. A group whose source
     * list is null is still added, with a null filterList. For "vmRecommend" categories, valueText
     * holds the tag instead of the id, and their children use location_tag.
     */
    private fun buildFilterGroups(bean: SearchArticleFilterConfigBean) {
        val groups = mutableListOf<HomeCityArticleFilterData>()
        // 构建分类组
        val categoryItems = bean.category?.map { categoryItem ->
            HomeCityArticleFilterItemData(
                typeKey = "category",
                displayName = categoryItem.name,
                valueText = if (categoryItem.system_tags == "vmRecommend") categoryItem.system_tags!! else "${categoryItem.id}",
                childData = HomeCityArticleFilterData(
                    headerTitle = categoryItem.name,
                    typeKey = "category_child",
                    filterList = categoryItem.children?.map { childItem ->
                        HomeCityArticleFilterItemData(
                            typeKey = "category_child",
                            displayName = childItem.name,
                            valueText = if (categoryItem.system_tags == "vmRecommend") childItem.location_tag.orEmpty() else "${childItem.id}",
                            isDefaultState = childItem.is_default
                        ).updateSelected()
                    }
                ),
                isDefaultState = categoryItem.is_default
            ).updateSelected()
        }
        // A non-empty firstCateId overrides the selection of every category: only the item whose
        // valueText equals it stays selected, and that item is stored as both the pending and the
        // confirmed "category" entry.
        if (HomeCityArticleFilterState.firstCateId.isNotEmpty()) {
            categoryItems?.forEach {
                it.isSelected = it.valueText == HomeCityArticleFilterState.firstCateId
                if (it.isSelected) {
                    HomeCityArticleFilterState.proSearchResult["category"] = it
                    HomeCityArticleFilterState.confirmProSearchResult["category"] = it

                }
            }
            // The default category is a fallback only when no confirmed "category" exists. A
            // confirmed entry left from an earlier build also blocks it, even if nothing matched
            // this time.
            if (!HomeCityArticleFilterState.confirmProSearchResult.containsKey("category")) {
                categoryItems?.firstOrNull { it.isDefaultState }?.isSelected = true
            }
            // Cleared so the preset category applies to a single build.
            HomeCityArticleFilterState.firstCateId = ""
        }
        val categoryGroup =
            HomeCityArticleFilterData(headerTitle = "作品分类", typeKey = "category", filterList = categoryItems)
        groups.add(categoryGroup)

        // 构建子分类组
        categoryGroup.filterList?.filter { it.isSelected && it.childData != null }?.forEach {
            // The child group takes the parent's displayName as its header.
            val childGroup = HomeCityArticleFilterData(it.displayName, "category_child", it.childData?.filterList)
            groups.add(childGroup)
        }
        // 构建其他组
        val otherGroups = listOf(
            HomeCityArticleFilterData("时长", "duration", bean.duration?.map { data ->
                HomeCityArticleFilterItemData(
                    typeKey = "duration",
                    displayName = data.name,
                    valueText = data.value,
                    isDefaultState = data.is_default
                ).updateSelected()
            }),
            HomeCityArticleFilterData("清晰度", "resolution", bean.resolution?.map { data ->
                HomeCityArticleFilterItemData(
                    typeKey = "resolution",
                    displayName = data.name,
                    valueText = data.value,
                    isDefaultState = data.is_default
                ).updateSelected()
            }),
            HomeCityArticleFilterData("比例", "screen_type", bean.screen_type?.map { data ->
                HomeCityArticleFilterItemData(
                    typeKey = "screen_type",
                    displayName = data.name,
                    valueText = data.value,
                    isDefaultState = data.is_default
                ).updateSelected()
            })
        )
        groups.addAll(otherGroups)
        filterGroups.postValue(groups)
    }

    /**
     * A sort item is marked selected only when its value equals firstSortId. The id is cleared
     * afterwards, so the preset applies to one build only.
     */
    private fun buildSortItems(bean: SearchArticleFilterConfigBean) {
        val mapList = bean.sort?.map { sort ->
            HomeCityArticleFilterItemData(
                typeKey = "sort",
                displayName = sort.name,
                valueText = sort.value,
                isDefaultState = sort.is_default
            ).also {
                it.isSelected = sort.value == HomeCityArticleFilterState.firstSortId
            }
        }
        sortItems.postValue(mapList)
        HomeCityArticleFilterState.firstSortId = ""
    }

    private fun loadConfig() {
        // The flow is created here but is only collected inside the launched coroutine below.
        val flow = SearchArticleFilterApi().fetchArticleFilterConfig()
        // 使用协程构建数据
        viewModelScope.launch {
            // On failure the readable message goes to errorMessage. No groups are posted and the
            // cache stays null, so the next refresh fetches again.
            flow.catch {
                errorMessage.postValue(HttpErrors.getErrorMessage(it))
                it.printStackTrace()
            }.collect {
                // The config is cached before building, so later refresh calls rebuild without a
                // network request.
                HomeCityArticleFilterState.originalConfig = it
                buildSortItems(it)
                buildFilterGroups(it)
            }
        }

    }

    fun restoreFilters() {
        // Posts the shared pending map itself rather than a copy, so later edits to
        // proSearchResult show through this LiveData value.
        selectedItems.postValue(HomeCityArticleFilterState.proSearchResult)
        HomeCityArticleFilterState.originalConfig?.let {
            buildSortItems(it)
            buildFilterGroups(it)
        } ?: loadConfig()
    }

    /**
     * When isSearch is false, pending edits are discarded. The map is cleared first so keys absent
     * from the confirmed map do not linger. Only the filter groups are rebuilt here; the sort
     * items are left as they are.
     */
    fun refreshFilters(isSearch: Boolean) {
        if (!isSearch) {
            HomeCityArticleFilterState.proSearchResult.clear()
            HomeCityArticleFilterState.proSearchResult.putAll(HomeCityArticleFilterState.confirmProSearchResult)
            selectedItems.postValue(HomeCityArticleFilterState.proSearchResult)
        }
        HomeCityArticleFilterState.originalConfig?.let {
            buildFilterGroups(it)
        } ?: loadConfig()
    }

    /**
     * Rebuilds only the sort items, fetching the configuration first when none is cached.
     */
    fun refreshSortItems() {
        HomeCityArticleFilterState.originalConfig?.let {
            buildSortItems(it)
        } ?: loadConfig()
    }

    fun postSelectedItems(items: HashMap<String, HomeCityArticleFilterItemData>) {
        selectedItems.postValue(items)
    }

    fun postSelectedItem(item: HomeCityArticleFilterItemData) {
        selectedItem.postValue(item)
    }
}
