package com.bralalix.newstudios.today

import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.utils.SingleLiveData

/**
 * <p>Description  : 最新文章vm，主要对外处理，内部相关数据处理.</p>
 */
interface ITodayArticleViewModel {

    /**
     * 错误提示的请求
     */
    val errorMsg: SingleLiveData<Exception>

    /**
     * Error, empty and loading are separate Boolean streams rather than one state value.
     */
    val errorState: SingleLiveData<Boolean>

    val emptyState: SingleLiveData<Boolean>

    val loadingState: SingleLiveData<Boolean>

    val refreshData: SingleLiveData<MutableList<ItemViewModel<*>>>

    /**
     * Returns nothing. The outcome arrives through the data and state getters above.
     */
    fun refresh()

}
