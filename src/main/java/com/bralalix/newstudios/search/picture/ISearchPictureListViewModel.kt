package com.bralalix.newstudios.search.picture

import com.ns.module.common.bean.SearchPictureBean
import com.ns.module.common.utils.SingleLiveData

interface ISearchPictureListViewModel {

    val errorState: SingleLiveData<Boolean>

    val loadingState: SingleLiveData<Boolean>

    val emptyState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<Exception>

    val refreshData: SingleLiveData<List<SearchPictureBean>?>

    val loadMoreData: SingleLiveData<List<SearchPictureBean>?>

    fun isDataValidSinceLastCalled(): Boolean

    val refreshAction: SingleLiveData<Long>

    fun hasMore(): Boolean

    fun loadMore()

    /**
     * Unlike the other search lists, all query values travel in one non-null SearchPictureParams.
     */
    fun refresh(searchParams: SearchPictureParams)

}
