package com.bralalix.newstudios.main.message.v2.select.article

import com.ns.module.common.utils.SingleLiveData

interface ISelectMyArticleSearchVM {

    fun refresh(type: Int, keyword: String)

    fun loadMore()

    fun hasMore(): Boolean

    fun isDataValidSinceLastCalled(): Boolean

    val loadingState: SingleLiveData<Boolean>

    val errorState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<Exception>

    val emptyState: SingleLiveData<Boolean>

    val refreshData: SingleLiveData<SelectMyArticlePage>

    val loadMoreData: SingleLiveData<SelectMyArticlePage>
}
