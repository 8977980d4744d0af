/*
 * Supplies the bookmark sort options and the current selection to SearchBookmarkFilterView as
 * LiveData. loadSortFilters builds a fixed set of options, postSortItems converts them to
 * SearchFilterItemData, and selectItem publishes the chosen option.
 */
package com.bralalix.newstudios.search.bookmark

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.bean.SearchFilterDataBean
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData

class SearchBookmarkFilterViewModel : ViewModel() {

    private val sortItems = MutableLiveData<List<SearchFilterItemData>>()

    private val selectedItem = MutableLiveData<SearchFilterItemData>()

    private val toastMessage = MutableLiveData<String>()


    /**
     * A bean with no sort list posts null; otherwise each entry keeps its order and is tagged
     * "sort".
     */
    private fun postSortItems(bean: SearchArticleFilterConfigBean) {
        val items = bean.sort
            ?.map { data ->
                SearchFilterItemData(
                    "sort",
                    data.name,
                    data.value,
                    null,
                    data.`is_default`
                )
            }
        // postValue delivers on the main thread, so this may be called from any thread; if several
        // values are posted before delivery, observers get only the last one.
        sortItems.postValue(items)
    }

    fun getToastMessage(): MutableLiveData<String> {
        return toastMessage
    }

    fun getSortItems(): MutableLiveData<List<SearchFilterItemData>> {
        return sortItems
    }

    fun getSelectedItem(): MutableLiveData<SearchFilterItemData> {
        return selectedItem
    }

    fun loadSortFilters() {
        // The three options are fixed rather than fetched, and only the first is a default, so the
        // view selects it after each load.
        val result = SearchArticleFilterConfigBean().apply {
            val data = ArrayList<SearchFilterDataBean>()
            data.add(
                SearchFilterDataBean(
                    "folder_sort",
                    "综合排序",
                    "recentHot",
                    true
                )
            )
            data.add(
                SearchFilterDataBean(
                    "folder_sort",
                    "最近更新",
                    "addtime",
                    false
                )
            )
            data.add(
                SearchFilterDataBean(
                    "folder_sort",
                    "最多订阅",
                    "subscribe",
                    false
                )
            )
            sort = data
        }
        postSortItems(result)
    }


    fun selectItem(s: SearchFilterItemData) {
        // Because the value is posted, the view's selection observer runs after its list observer
        // has refilled the rows.
        selectedItem.postValue(s)
    }
}
