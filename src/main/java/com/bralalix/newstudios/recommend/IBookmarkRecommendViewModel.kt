/*
 * Contract for a bookmark recommendation view model: loading, empty and error flags, refreshed and
 * appended item lists and an error message are exposed as observable values, while refresh,
 * loadMore and hasMore drive paging.
 */
package com.bralalix.newstudios.recommend

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.SingleLiveData

interface IBookmarkRecommendViewModel {

    val loadingState: SingleLiveData<Boolean?>
    val emptyState: SingleLiveData<Boolean?>
    val errorState: SingleLiveData<Boolean?>
    val refreshData: SingleLiveData<List<AdapterData<*>>>
    val loadMoreData: SingleLiveData<List<AdapterData<*>>>
    val errorMsg: SingleLiveData<String?>
    fun isDataValidSinceLastCalled(): Boolean

    fun refresh()

    fun loadMore()

    fun hasMore(): Boolean

}
