package com.bralalix.newstudios.form.v2

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.SingleLiveData

/**
 * Form state is exposed as SingleLiveData streams. refresh loads the second-level form; category,
 * role and result-source arguments may all be null.
 */
interface IArticleForm2RoleVM {

    /**
     * 报错 msg
     */
    val errorMsg: SingleLiveData<String>

    /**
     * 报错 state
     */
    val errorState: SingleLiveData<Boolean>

    /**
     * loading state
     */
    val loadingState: SingleLiveData<Boolean>

    /**
     * 刷新list
     */
    val refreshData: SingleLiveData<List<AdapterData<*>>>

    /**
     *加载二级form
     **/
    fun refresh(categoryId: Long?, roleId: Int?, isNetResult: Boolean?)
}
