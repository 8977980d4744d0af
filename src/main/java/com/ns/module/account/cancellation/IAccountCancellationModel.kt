package com.ns.module.account.cancellation

import androidx.databinding.ObservableBoolean

import com.ns.module.common.utils.SingleLiveData


/**
 * State and actions for the account cancellation screen. Loading, errors and the close-account
 * outcome are exposed as separate observable streams. In closeUser, verifyToken may be null.
 */
interface IAccountCancellationModel {
    val refreshData: SingleLiveData<String>
    val loadingState: SingleLiveData<Boolean>
    val errorState: SingleLiveData<Boolean>
    val closeLoading: SingleLiveData<Boolean>
    val closeSuccess: SingleLiveData<Boolean>
    val closeFailed: SingleLiveData<Throwable>
    val selected: ObservableBoolean
    var closedMessage: String
    fun load()
    fun closeUser(reasonCode: String, userInput: String, verifyToken: String?)
}
