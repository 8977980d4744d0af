/*
 * Item view model for the free-text cancellation reason row, shown with view type 4. Its
 * visibility comes from a LiveData shared with the owner, and typed text is held in a
 * SingleLiveData.
 */
package com.ns.module.account.cancellation

import androidx.lifecycle.MutableLiveData
import com.ns.module.account.login.R
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.utils.SingleLiveData

/**
 * 用户输入注销原因。
 *
 * 该数据是一个占位数据，不需要对其进行自定义。
 */
class InputReasonViewModel(private val inputVisibility: MutableLiveData<Boolean>) :
    ItemViewModel<String> {

    override val fromData: CardFromData? = null

    override val viewType: Int = 4

    /**
     * Created on first access, so the bound input and any reader share one instance.
     */
    private val lazyInputText = lazy { createInputText() }
    fun getInputText(): SingleLiveData<String> = lazyInputText.value

    private fun createInputText(): SingleLiveData<String> = SingleLiveData()

    fun getInputVisibility(): MutableLiveData<Boolean> = inputVisibility

    override val layoutId: Int = R.layout.item_account_cancellation_reason_input

    override var layoutPosition: Int = -1

    override val dataModel: String = ""
}
