package com.ns.module.account.cancellation

import androidx.lifecycle.MutableLiveData

import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.utils.SingleLiveData



/**
 * Reason selection for account cancellation. Holds the selected reason code and optional free
 * text. Input visibility is writable LiveData, so it can be updated from outside.
 */
interface IAccountCancellationReasonModel {
    val refreshData: SingleLiveData<List<ItemViewModel<*>>>
    val loadingState: SingleLiveData<Boolean>
    val errorState: SingleLiveData<Boolean>
    var selectedCode: String
    val inputVisibility: MutableLiveData<Boolean>
    var selectedInput: String?
    fun load()
}
