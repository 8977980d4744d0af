package com.bralalix.newstudios.main.home.city.article

import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.utils.SingleLiveData

interface IHomeCityArticleListViewModel2 {
    /**
     * Every observable here is a SingleLiveData and is never null.
     */
    val loadingState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<Exception?>

    val emptyState: SingleLiveData<Boolean>

    val errorState: SingleLiveData<Boolean>

    val refreshData: SingleLiveData<List<ItemViewModel<*>>?>

    val loadMoreData: SingleLiveData<List<ItemViewModel<*>>?>

    val refreshFinish: SingleLiveData<Boolean>

    fun hasMore(): Boolean

    fun isDataValidSinceLastCalled(): Boolean

    fun isLoadingData(): Boolean

    fun loadMore()

    /**
     * link may be null, but queryMap must not be.
     */
    fun refresh(link: String?, queryMap: MutableMap<String, String?>, showError: Boolean, showEmpty: Boolean, refresh: Boolean)
}
