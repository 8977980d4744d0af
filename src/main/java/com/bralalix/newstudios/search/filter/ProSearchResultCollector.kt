/*
 * For each emitted value, it applies the stored SearchFilterStore.proSearchResult as the view
 * model's selected filters, closes the pro-search panel and reports that result to the listener;
 * setViewModel must have run first.
 */
package com.bralalix.newstudios.search.filter

import android.view.View
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 专业搜索 数据处理
 */
class ProSearchResultCollector(private val view: SearchArticleFilterView) :
    FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        handleResult(value)
    }

    private suspend fun handleResult(filterResult: JsonElement?) {
        view.viewModel.setSelectedFilters(SearchFilterStore.proSearchResult)
        view.binding.filterProSearchContainer.visibility = View.GONE
        view.binding.filterProSearchTitle.isSelected = false
        view.listener?.onProSearchResult(SearchFilterStore.proSearchResult)
    }

}
