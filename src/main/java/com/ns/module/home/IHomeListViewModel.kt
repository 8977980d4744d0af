package com.ns.module.home

import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.utils.SingleLiveData



/**
 * Contract for a home list view model. Loading, empty, error and page data are exposed as
 * SingleLiveData, and callers drive refresh and paging.
 */
interface IHomeListViewModel {
    val loadingState: SingleLiveData<Boolean>
    val emptyState: SingleLiveData<Boolean>
    val errorState: SingleLiveData<Boolean>
    val refreshData: SingleLiveData<List<ItemViewModel<*>>>
    val loadMoreData: SingleLiveData<List<ItemViewModel<*>>>
    val errorMsg: SingleLiveData<Exception>
    fun hasMore(): Boolean
    fun refresh(tag: String?)
    fun loadMore()
    fun isDataValidSinceLastCalled(): Boolean
    fun isLoadingData(): Boolean

    /**
     * ListViewModelActions receives these arguments positionally, as id, type and isDelete.
     */
    fun refreshWithBookmarkArticle(pos: String?, articleId: Boolean, isAdd: Long?) {
        ListViewModelActions.refreshWithBookmarkArticleImpl(this, pos, articleId, isAdd)
    }
}
