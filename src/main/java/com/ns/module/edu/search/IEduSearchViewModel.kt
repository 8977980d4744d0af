package com.ns.module.edu.search

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.edu.bean.http.EduSearchFilterBean



/**
 * Search screen state exposed as SingleLiveData streams, plus refresh and paging actions.
 */
interface IEduSearchViewModel {
    val refreshData: SingleLiveData<List<AdapterData<*>>>
    val loadMoreData: SingleLiveData<List<AdapterData<*>>>
    val filterData: SingleLiveData<List<EduSearchFilterBean>>
    val loadingState: SingleLiveData<Boolean>
    val errorState: SingleLiveData<Boolean>
    val errorMsg: SingleLiveData<String>
    val emptyState: SingleLiveData<Boolean>

    /**
     * Every argument may be null. DefaultImpls supplies defaults when callers leave them out.
     */
    fun refresh(keyword: String? = null, grade: String? = null, subject: String? = null, byFilter: Boolean? = false)
    fun loadMore()
    fun hasMore(): Boolean
    fun isDataValidSinceLastCalled(): Boolean
}
