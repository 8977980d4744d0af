package com.bralalix.newstudios.bookmark.submit

import com.ns.module.common.utils.SingleLiveData

/**
 * Search contract for picking articles: refresh starts a query for mgid, keyword and an optional
 * filter; loadMore continues it.
 */
interface ISubmitMyArticleSearchVM {

    val loadMoreData: SingleLiveData<SearchPageState>

    val refreshData: SingleLiveData<SearchPageState>

    val loadingState: SingleLiveData<Boolean>

    val emptyState: SingleLiveData<Boolean>

    val errorState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<Exception>

    fun loadMore()

    /**
     * filter may be null; keyword must not be.
     */
    fun refresh(mgid: Int, keyword: String, filter: String?)

    fun hasMore(): Boolean

    fun isDataValidSinceLastCalled(): Boolean

}
