/*
 * Builds the grouped filter lists for a picture search filter screen and publishes them through
 * LiveData. Picture groups come from a config built locally, and article groups come from a
 * repository flow. Both raw configs are cached in SearchPictureFilterState, so later loads rebuild
 * from the cache instead of building or fetching again. Before some rebuilds, the working
 * selection map SearchPictureFilterState.proSearchResult is reset from confirmProSearchResult. The
 * builders skip any group whose source list is null.
 */
package com.bralalix.newstudios.search.picture.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.bean.SearchFilterDataBean
import com.ns.module.common.bean.SearchPictureFilterConfigBean
import com.ns.module.common.http.HttpErrors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import searchfilter.SearchFilterRepository

class SearchPictureFilterViewModel : ViewModel() {
    /**
     * Every post carries freshly built item objects, because each build maps the cached config
     * into new SearchPictureFilterItemData instances.
     */
    val pictureFilters = MutableLiveData<List<SearchPictureFilterData>>()
    val articleFilters = MutableLiveData<List<SearchPictureFilterData>>()
    /**
     * loadInitialFilters and reloadFilters post the same map object as
     * SearchPictureFilterState.proSearchResult, so later changes to that map can be seen through
     * the posted value without a new post.
     */
    val selectedFilterMap = MutableLiveData<HashMap<String, SearchPictureFilterItemData>>()
    /**
     * Set only when the repository flow fails in loadArticleConfig, using the text from
     * HttpErrors.getErrorMessage.
     */
    val errorMessage = MutableLiveData<String>()

    /** 构建图片筛选数据 */
    private fun buildPictureFilters(bean: SearchPictureFilterConfigBean): List<SearchPictureFilterData> {
        val list = ArrayList<SearchPictureFilterData>()
        // The group type keys (wh_rate, shot_size, framing) come from these arguments, not from
        // each bean's own type field, so the beans' ratio or shotSize types never reach the items.
        // The groups always appear in the order ratio, shot size, framing.
        addFilterGroup(list, "画幅", "wh_rate", bean.ratio)
        addFilterGroup(list, "景别", "shot_size", bean.shot_size)
        addFilterGroup(list, "构图", "framing", bean.framing)
        return list
    }

    private fun addFilterGroup(
        list: ArrayList<SearchPictureFilterData>,
        title: String,
        type: String,
        filterList: List<SearchFilterDataBean>?
    ) {
        // A null list adds no group. An empty list still adds a group with no items, and the child
        // holder collapses that group.
        filterList?.let {
            val items = it.map {
                SearchPictureFilterItemData(
                    typeValue = type,
                    nameValue = it.name,
                    valueText = it.value,
                    childItem = null,
                    isDefaultValue = it.is_default == true
                ).updateSelected()
            }
            list.add(
                SearchPictureFilterData(
                    title = title,
                    typeValue = type,
                    filterItems = items.toMutableList()
                )
            )
        }
    }

    /** 构建作品类型筛选数据 */
    private fun buildArticleFilters(bean: SearchArticleFilterConfigBean): List<SearchPictureFilterData> {
        val list = ArrayList<SearchPictureFilterData>()

        // 分类
        bean.category?.let { categoryList ->
            val categoryItems = categoryList.map { categoryData ->
                val childItems = categoryData.children?.map { child ->
                    SearchPictureFilterItemData(
                        typeValue = "category_child",
                        nameValue = child.name,
                        valueText = child.id.toString(),
                        childItem = null,
                        isDefaultValue = child.is_default == true
                    ).updateSelected()
                } ?: emptyList()

                // Each top-level category keeps its children as a nested group. That group's item
                // list is the same object reused later by the standalone child rows.
                SearchPictureFilterItemData(
                    typeValue = "category",
                    nameValue = categoryData.name,
                    valueText = categoryData.id.toString(),
                    isDefaultValue = categoryData.is_default == true,
                    childItem = SearchPictureFilterData(
                        title = categoryData.name,
                        typeValue = "category_child",
                        filterItems = childItems.toMutableList()
                    )
                ).updateSelected()
            }

            list.add(
                SearchPictureFilterData(
                    title = "分类",
                    typeValue = "category",
                    filterItems = categoryItems.toMutableList()
                )
            )

            // Every category that is selected after updateSelected gets its own child row, placed
            // right after the category group. With no category selected, the tag groups follow
            // directly.
            val selectedCategoryItems = categoryItems.filter {
                it.isSelected && it.childItem != null
            }

            selectedCategoryItems.forEach { selectedItem ->
                val title = selectedItem.nameValue
                val childItem = selectedItem.childItem
                // The added group holds the nested group's own list, not a copy. Selection flags
                // or placeholder padding applied through one therefore show up in the other.
                list.add(
                    SearchPictureFilterData(
                        title = title,
                        typeValue = "category_child",
                        filterItems = childItem?.filterItems
                    )
                )
            }
        }

        // 分级
        addArticleFilterGroup(list, "分级", "system_tags", bean.system_tags)

        // 作品时长
        addArticleFilterGroup(list, "作品时长", "duration", bean.duration)

        // 作品地区
        addArticleFilterGroup(list, "作品地区", "location_tag", bean.location_tag)

        // 年份
        addArticleFilterGroup(list, "年份", "year", bean.year)

        // 清晰度
        addArticleFilterGroup(list, "清晰度", "resolution", bean.resolution)

        return list
    }

    /**
     * Builds the article tag groups exactly as addFilterGroup builds the picture groups: a null
     * list is skipped and the type comes from the argument.
     */
    private fun addArticleFilterGroup(
        list: ArrayList<SearchPictureFilterData>,
        title: String,
        type: String,
        filterList: List<SearchFilterDataBean>?
    ) {
        filterList?.let {
            val items = it.map {
                SearchPictureFilterItemData(
                    typeValue = type,
                    nameValue = it.name,
                    valueText = it.value,
                    childItem = null,
                    isDefaultValue = it.is_default == true
                ).updateSelected()
            }
            list.add(
                SearchPictureFilterData(
                    title = title,
                    typeValue = type,
                    filterItems = items.toMutableList()
                )
            )
        }
    }

    /** 加载默认筛选配置（本地构造，无网络） */
    private fun loadDefaultConfig() {
        // Each group starts with a 全部 entry that has an empty value and is the only default. The
        // ratio values are the labelled width over height rounded to two places; for example, 16:9
        // gives 16/9 ≈ 1.78.
        val ratioList = ArrayList<SearchFilterDataBean>()
        ratioList.add(SearchFilterDataBean(type = "ratio", name = "全部", value = "", is_default = true))
        ratioList.add(SearchFilterDataBean(type = "ratio", name = "9:16", value = "0.56", is_default = false))
        ratioList.add(SearchFilterDataBean(type = "ratio", name = "3:4", value = "0.75", is_default = false))
        ratioList.add(SearchFilterDataBean(type = "ratio", name = "1:1", value = "1", is_default = false))
        ratioList.add(SearchFilterDataBean(type = "ratio", name = "4:3", value = "1.33", is_default = false))
        ratioList.add(SearchFilterDataBean(type = "ratio", name = "16:9", value = "1.78", is_default = false))
        ratioList.add(SearchFilterDataBean(type = "ratio", name = "21:9", value = "2.33", is_default = false))

        val shotSizeList = ArrayList<SearchFilterDataBean>()
        shotSizeList.add(SearchFilterDataBean(type = "shotSize", name = "全部", value = "", is_default = true))
        shotSizeList.add(SearchFilterDataBean(type = "shotSize", name = "特写", value = "1", is_default = false))
        shotSizeList.add(SearchFilterDataBean(type = "shotSize", name = "近景", value = "2", is_default = false))
        shotSizeList.add(SearchFilterDataBean(type = "shotSize", name = "中景", value = "3", is_default = false))
        shotSizeList.add(SearchFilterDataBean(type = "shotSize", name = "中全境", value = "4", is_default = false))
        shotSizeList.add(SearchFilterDataBean(type = "shotSize", name = "全景", value = "5", is_default = false))
        shotSizeList.add(SearchFilterDataBean(type = "shotSize", name = "大全景", value = "6", is_default = false))

        val framingList = ArrayList<SearchFilterDataBean>()
        framingList.add(SearchFilterDataBean(type = "framing", name = "全部", value = "", is_default = true))
        framingList.add(SearchFilterDataBean(type = "framing", name = "平衡构图", value = "1", is_default = false))
        framingList.add(SearchFilterDataBean(type = "framing", name = "中心构图", value = "2", is_default = false))
        framingList.add(SearchFilterDataBean(type = "framing", name = "重心偏左", value = "3", is_default = false))
        framingList.add(SearchFilterDataBean(type = "framing", name = "重心偏右", value = "4", is_default = false))
        framingList.add(SearchFilterDataBean(type = "framing", name = "对称构图", value = "5", is_default = false))

        val filterConfigBean =
            SearchPictureFilterConfigBean(ratio = ratioList, shot_size = shotSizeList, framing = framingList)
        // Caching the config here lets later loadInitialFilters, reloadFilters and
        // getCombinedFilters calls reuse it instead of calling this method again.
        SearchPictureFilterState.originalConfig = filterConfigBean
        pictureFilters.postValue(buildPictureFilters(filterConfigBean))
    }

    /** 加载作品类型筛选配置 */
    private fun loadArticleConfig() {
        // Reached only when no article config is cached yet. A new repository and flow are created
        // on each call.
        val repository = SearchFilterRepository()
        val flow = repository.fetchFilterConfig()

        viewModelScope.launch {
            // On failure, the error text is posted and nothing is cached, so the next load or
            // reload tries the fetch again.
            flow.catch {
                errorMessage.postValue(HttpErrors.getErrorMessage(it))
                it.printStackTrace()
            }.collect { filterData ->
                SearchPictureFilterState.workOriginalConfig = filterData
                articleFilters.postValue(buildArticleFilters(filterData))
            }
        }
    }

    /** 获取组合筛选条件 */
    fun getCombinedFilters(): Pair<List<SearchPictureFilterData>, List<SearchPictureFilterData>>? {
        // Returns null until a load has cached the picture config. If the article config is
        // missing, the second list is empty rather than null.
        val pictureConfig = SearchPictureFilterState.originalConfig ?: return null
        // Throws away unconfirmed selections by copying the confirmed map over the working map
        // before rebuilding.
        SearchPictureFilterState.proSearchResult.clear()
        SearchPictureFilterState.proSearchResult.putAll(SearchPictureFilterState.confirmProSearchResult)
        val pictureFilters = buildPictureFilters(pictureConfig)

        val articleConfig = SearchPictureFilterState.workOriginalConfig
        val articleFilters = articleConfig?.let { buildArticleFilters(it) } ?: emptyList()

        return Pair(pictureFilters, articleFilters)
    }

    fun loadInitialFilters() {
        // The working selection map is posted before either filter list.
        selectedFilterMap.postValue(SearchPictureFilterState.proSearchResult)

        // Each half either rebuilds from its cached config or loads it once. Both paths post to
        // the same LiveData.
        SearchPictureFilterState.originalConfig?.let {
            pictureFilters.postValue(buildPictureFilters(it))
        } ?: run {
            loadDefaultConfig()
        }

        SearchPictureFilterState.workOriginalConfig?.let {
            articleFilters.postValue(buildArticleFilters(it))
        } ?: run {
            loadArticleConfig()
        }
    }

    fun reloadFilters(keepSelection: Boolean) {
        // With keepSelection false, the working selections are reset to the confirmed ones and the
        // map is posted again, as in getCombinedFilters. With true, pending choices survive the
        // rebuild.
        if (!keepSelection) {
            SearchPictureFilterState.proSearchResult.clear()
            SearchPictureFilterState.proSearchResult.putAll(
                SearchPictureFilterState.confirmProSearchResult
            )
            selectedFilterMap.postValue(SearchPictureFilterState.proSearchResult)
        }

        SearchPictureFilterState.originalConfig?.let {
            pictureFilters.postValue(buildPictureFilters(it))
        } ?: run {
            // 本地构造默认数据，无网络
            loadDefaultConfig()
        }

        SearchPictureFilterState.workOriginalConfig?.let {
            articleFilters.postValue(buildArticleFilters(it))
        } ?: run {
            loadArticleConfig()
        }
    }

    fun setSelectedFilterMap(filterMap: HashMap<String, SearchPictureFilterItemData>) {
        // Posts the given map itself; nothing is written into SearchPictureFilterState.
        selectedFilterMap.postValue(filterMap)
    }
}
