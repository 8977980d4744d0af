package com.bralalix.newstudios.main.message.v2.select.creator

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.SingleLiveData

/**
 * Non-search variant. refresh takes no arguments, and pages arrive as plain AdapterData lists with
 * no total.
 */
interface ISelectCreatorVM {

    fun refresh()

    fun loadMore()

    fun hasMore(): Boolean

    fun isDataValidSinceLastCalled(): Boolean

    val loadingState: SingleLiveData<Boolean>

    val errorState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<Exception>

    val emptyState: SingleLiveData<Boolean>

    val refreshData: SingleLiveData<List<AdapterData<*>>>

    val loadMoreData: SingleLiveData<List<AdapterData<*>>>
}
