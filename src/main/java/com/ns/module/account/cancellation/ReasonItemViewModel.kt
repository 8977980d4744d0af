/*
 * Item view model for one selectable cancellation reason, shown with view type 3. It reports the
 * chosen reason code through its own lazily created SingleLiveData.
 */
package com.ns.module.account.cancellation

import com.ns.module.account.login.R
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.UserCloseReasonBean
import com.ns.module.common.utils.SingleLiveData

/**
 * 注销原因子项
 */
class ReasonItemViewModel(override val dataModel: UserCloseReasonBean) :
    ItemViewModel<UserCloseReasonBean> {

    override val fromData: CardFromData? = null

    override val viewType: Int = 3


    private val lazySelectEvent = lazy { createEvent() }
    fun getSelectEvent() = lazySelectEvent.value
    private fun createEvent() = SingleLiveData<String>()

    fun submitCode() {
        // A reason with no code sends an empty string, so this call never sends null.
        getSelectEvent().value = dataModel.code ?: ""
    }

    override val layoutId: Int = R.layout.item_account_cancellation_reason

    override var layoutPosition: Int = -1
}
