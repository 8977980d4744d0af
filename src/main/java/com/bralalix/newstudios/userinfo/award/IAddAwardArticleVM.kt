package com.bralalix.newstudios.userinfo.award

import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.SingleLiveData

/**
 * Loads the articles that can be attached to an award, exposed as SingleLiveData streams. refresh
 * takes an optional query q.
 */
interface IAddAwardArticleVM {

    fun refresh(q: String?)

    fun loadMore()

    fun hasMore(): Boolean

    fun isDataValidSinceLastCalled(): Boolean

    val loadingState: SingleLiveData<Boolean>

    val errorState: SingleLiveData<Boolean>

    val refreshData: SingleLiveData<MutableList<VideoCardBean>?>

    val loadMoreData: SingleLiveData<MutableList<VideoCardBean>?>

    val errorMsg: SingleLiveData<Exception>

}
