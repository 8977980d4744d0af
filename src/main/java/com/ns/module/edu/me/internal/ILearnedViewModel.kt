package com.ns.module.edu.me.internal

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.edu.bean.http.CourseEmptyBean



interface ILearnedViewModel {
    val loadingState: SingleLiveData<Boolean>
    val errorMsg: SingleLiveData<String>

    /**
     * Empty state carries a CourseEmptyBean here, not a Boolean as in IEduViewModel.
     */
    val emptyState: SingleLiveData<CourseEmptyBean>
    val errorState: SingleLiveData<Boolean>
    val refreshData: SingleLiveData<List<AdapterData<*>>>
    val loadMoreData: SingleLiveData<List<AdapterData<*>>>
    val totalCount: SingleLiveData<Long>
    fun isDataValidSinceLastCalled(): Boolean

    /**
     * Unlike IEduViewModel, refresh takes a non-null source string.
     */
    fun refresh(source: String)
    fun loadMore()
    fun hasMore(): Boolean
}
