package com.bralalix.newstudios.main.message.v2.select.creator

import com.ns.module.common.utils.SingleLiveData

/**
 * Creator search view model. refresh restarts with a type and keyword. Pages arrive as
 * SelectCreatorPage, which carries a total.
 */
interface ISelectCreatorSearchVM {

    fun refresh(type: Int, keyword: String)

    fun loadMore()

    fun hasMore(): Boolean

    fun isDataValidSinceLastCalled(): Boolean

    val loadingState: SingleLiveData<Boolean>

    val errorState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<Exception>

    val emptyState: SingleLiveData<Boolean>

    val refreshData: SingleLiveData<SelectCreatorPage>

    val loadMoreData: SingleLiveData<SelectCreatorPage>
}
