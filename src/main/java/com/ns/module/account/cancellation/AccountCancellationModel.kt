/*
 * Backs the account cancellation screens by loading the cancellation protocol text from
 * AccountRepository and by submitting the cancellation request, reporting each stage through
 * one-shot SingleLiveData values. load() and closeUser() each switch a loading flag on and launch
 * work in viewModelScope. The nested ProtocolCollector and CloseUserResolver then write the
 * results back into this model's private fields. The public state properties hand out those same
 * instances, so observers of the public names see every write.
 */
package com.ns.module.account.cancellation

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.ns.module.account.AccountRepository
import com.ns.module.common.bean.UserCloseProtocolBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.SingleLiveData
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

@ExperimentalCoroutinesApi
class AccountCancellationModel : ViewModel(), IAccountCancellationModel {
    /**
     * Holds the group built in init; onCleared sets it to null.
     */
    private val disposables = MutableDisposable<IDisposable>()
    private val pendingDisposables = mutableListOf<IDisposable>()
    private val repository by lazy { AccountRepository() }
    private val loadingData by lazy { SingleLiveData<Boolean>() }
    private val errorData by lazy { SingleLiveData<Boolean>() }
    private val refreshLiveData by lazy { SingleLiveData<String>() }
    private val closeLoadingData by lazy { SingleLiveData<Boolean>() }
    private val closeFailedData by lazy { SingleLiveData<Throwable>() }
    private val closeSuccessData by lazy { SingleLiveData<Boolean>() }

    override val selected: ObservableBoolean by lazy {
        ObservableBoolean(false)
    }

    init {
        val group = Disposables.combineList(pendingDisposables)
        disposables.current = group
    }

    /**
     * Written by CloseUserResolver.resolve just before closeSuccess is set, so closeSuccess
     * observers can read it; it is empty when the response message is null.
     */
    override var closedMessage: String = ""

    /**
     * errorState is reset first so that a retry clears an earlier failure.
     */
    override fun load() {
        errorData.value = false
        loadingData.value = true
        viewModelScope.launch {
            // onCompletion runs whether the flow ends normally or with an exception, so loading is
            // switched off in both cases; catch, placed after it, turns an upstream failure into
            // errorState true.
            repository.getUserCloseProtocol()
                    .onCompletion { loadingData.value = false }
                    .catch { errorData.value = true }
                    .collect(ProtocolCollector(this@AccountCancellationModel))
        }
    }

    override fun onCleared() {
        disposables.current = null
    }

    /**
     * The outcome comes back through CloseUserResolver, which clears closeLoading on success and
     * on failure alike.
     */
    override fun closeUser(cid: String, reasonCode: String, cancelReason: String?) {
        closeLoadingData.value = true
        viewModelScope.launch {
            repository.applyAccountCancellation(cid, reasonCode, cancelReason).then(CloseUserResolver(this@AccountCancellationModel))
        }
    }

    class ProtocolCollector(private val model: AccountCancellationModel) : FlowCollector<UserCloseProtocolBean?> {
        override suspend fun emit(value: UserCloseProtocolBean?) {
            val data = value?.userCloseProtocol
            // A null bean, a null protocol string or an empty one all count as a load error.
            if (data.isNullOrEmpty()) {
                model.errorData.value = true
            } else {
                model.refreshData.value = data
            }
        }
    }

    class CloseUserResolver(private val model: AccountCancellationModel) : DirectResolver<MagicApiResponse<JsonElement>, Int> {
        override fun reject(reason: Exception?): Int {
            model.closeLoadingData.value = false
            // A null reason becomes a plain Exception so closeFailed never carries null.
            model.closeFailedData.value = reason ?: Exception()
            return 0
        }

        override fun resolve(response: MagicApiResponse<JsonElement>): Int {
            model.closeLoadingData.value = false
            model.closedMessage = response.message ?: ""
            model.closeSuccessData.value = true
            return 0
        }
    }

    /**
     * Each public state property returns the same instance as its private field.
     */
    override val loadingState: SingleLiveData<Boolean> by lazy { loadingData }

    override val errorState: SingleLiveData<Boolean> by lazy { errorData }

    override val refreshData: SingleLiveData<String> by lazy { refreshLiveData }

    override val closeLoading: SingleLiveData<Boolean> by lazy { closeLoadingData }

    override val closeFailed: SingleLiveData<Throwable> by lazy { closeFailedData }

    override val closeSuccess: SingleLiveData<Boolean> by lazy { closeSuccessData }
}
