package com.bralalix.newstudios.brand

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.SingleLiveData

/**
 * Brand list contract: refresh returns filter data, and loadMore returns adapter rows to append. A
 * null query is accepted.
 */
interface IBrandListViewModel2 {

    val loadMoreData: SingleLiveData<List<AdapterData<*>>?>

    val refreshData: SingleLiveData<BrandFilterData>

    val loadingState: SingleLiveData<Boolean>

    val emptyState: SingleLiveData<Boolean>

    val errorState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<String>

    fun loadMore()

    fun refresh(query: BrandQuery? = null)

    fun hasMore(): Boolean

    fun isDataValidSinceLastCalled(): Boolean

}
