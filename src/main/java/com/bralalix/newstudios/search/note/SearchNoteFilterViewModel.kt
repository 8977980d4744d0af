/*
 * Holds the sort options, the current selection and toast text as LiveData that
 * `SearchNoteFilterView` observes. Every update goes through `postValue`, so observers receive it
 * asynchronously on the main thread. `loadDefaultSort` fills in a fixed set of options.
 */
package com.bralalix.newstudios.search.note

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ns.module.common.bean.SearchArticleFilterConfigBean
import com.ns.module.common.bean.SearchFilterDataBean
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData

@StabilityInferred(parameters = 0)
class SearchNoteFilterViewModel : ViewModel() {

    val sortItems = MutableLiveData<List<SearchFilterItemData>>()
    val selectedItem = MutableLiveData<SearchFilterItemData>()
    val toastMessage = MutableLiveData<String>()

    /**
     * Maps each sort entry to an item in the "sort" group; a null `sort` posts null.
     */
    private fun buildSortItems(response: SearchArticleFilterConfigBean) {
        sortItems.postValue(
            response.sort?.map { item ->
                SearchFilterItemData(
                    "sort",
                    item.name,
                    item.value,
                    null,
                    item.is_default
                )
            }
        )
    }

    /**
     * Posts three fixed options, and only the first (value "recentHot") is flagged as default, so
     * observers select it.
     */
    fun loadDefaultSort() {
       val config = SearchArticleFilterConfigBean()
        val sort = mutableListOf<SearchFilterDataBean>()
        sort.add(SearchFilterDataBean("note_sort","综合排序","recentHot",true))
        sort.add(SearchFilterDataBean("note_sort","最新","addtime",false))
        sort.add(SearchFilterDataBean("note_sort","最热","hot",false))
       config.sort = sort
        buildSortItems(config)
    }

    fun selectItem(data: SearchFilterItemData) {
        selectedItem.postValue(data)
    }

}
