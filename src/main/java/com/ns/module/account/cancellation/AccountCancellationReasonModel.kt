/*
 * Fetches account-closing reasons from AccountRepository and publishes them through refreshData as
 * a title item, one item per reason and a trailing free-text input item. load() raises
 * loadingState while the flow runs and sets errorState on failure or when no reasons come back.
 * Taps on reason items and typing in the input reach this model through observeForever observers,
 * which update selectedCode, selectedInput and inputVisibility. The input is shown only after the
 * OTHER code is selected.
 */
package com.ns.module.account.cancellation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.account.AccountRepository
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.UserCloseReasonResult
import com.ns.module.common.utils.SingleLiveData
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class AccountCancellationReasonModel : ViewModel(), IAccountCancellationReasonModel {

    private val disposables = MutableDisposable<IDisposable>()
    private val disposableList = mutableListOf<IDisposable>()

    private val repository by lazy { createRepository() }

    private val loadingLiveData by lazy { createLoadingLiveData() }

    private val errorLiveData by lazy { createErrorLiveData() }

    /**
     * Empty until a result arrives; then it holds the code of the selected reason.
     */
    override var selectedCode: String = ""
    /**
     * Stays null until the input item first emits text.
     */
    override var selectedInput: String? = null
    private val inputVisibilityLiveData by lazy { createInputVisibilityLiveData() }
    private val refreshLiveData by lazy { createRefreshLiveData() }

    override val loadingState: SingleLiveData<Boolean> by lazy { loadingLiveData }

    override val errorState: SingleLiveData<Boolean> by lazy { errorLiveData }
    override val inputVisibility: MutableLiveData<Boolean> by lazy { inputVisibilityLiveData }

    override val refreshData: SingleLiveData<List<ItemViewModel<*>>> by lazy { refreshLiveData }

    init {
        // Observer removals collected in disposableList are run together when the model is cleared
        disposables.setCurrent(Disposables.combineList(disposableList))
    }


    private fun createRepository(): AccountRepository {
        return AccountRepository()
    }

    private fun createLoadingLiveData(): SingleLiveData<Boolean> {
        return SingleLiveData()
    }

    private fun createErrorLiveData(): SingleLiveData<Boolean> {
        return SingleLiveData()
    }

    private fun createRefreshLiveData(): SingleLiveData<List<ItemViewModel<*>>> {
        return SingleLiveData()
    }

    private fun createInputVisibilityLiveData(): MutableLiveData<Boolean> {
        // Starts as false, so the input item is hidden before any reason is chosen.
        return MutableLiveData(false)
    }

    /**
     * Clears errorState first so that a retry hides a previous error.
     */
    override fun load() {
        errorLiveData.value = false
        loadingLiveData.value = true
        viewModelScope.launch {
            // onCompletion runs on success and on failure alike, so loading always ends. catch
            // handles only upstream exceptions, so anything thrown inside handleResult is not
            // turned into errorState.
            repository.getUserCloseReasons().onCompletion {
                loadingLiveData.value = false
            }.catch {
                errorLiveData.value = true
            }.collect { result ->
                handleResult(result)
            }
        }
    }

    private fun handleResult(result: UserCloseReasonResult?) {
        // A null result, a null list or an empty list is reported as an error, and no items are
        // published.
        if (result == null || result.reasons == null || result.reasons!!.isEmpty()) {
            errorLiveData.value = true
            return
        }
        val items = mutableListOf<ItemViewModel<*>>()
        items += SecondTitleViewModel()
        // Pre-selects the first reason. For codes [A, B], A's flag is set and selectedCode becomes
        // "A".
        result.reasons!!.firstOrNull()?.selected?.set(true)
        selectedCode = result.reasons!!.firstOrNull()?.code ?: ""
        inputVisibility.value = false
        result.reasons!!.forEach {
            val itemViewModel = ReasonItemViewModel(it)
            // Each observer captures the whole result, so a tap on one item can reset the flags of
            // all the others.
            val observer = Observer<String> { code -> applySelectedReason(result, code) }
            itemViewModel.getSelectEvent().observeForever(observer)
            // observeForever has no lifecycle owner, so each removal is recorded for onCleared to
            // run.
            disposableList.add(Disposables.toDisposable {
                itemViewModel.getSelectEvent().removeObserver(observer)
            })
            items += itemViewModel
        }
        // Shares the model's inputVisibility LiveData, so applySelectedReason shows or hides this
        // item directly.
        val inputViewModel = InputReasonViewModel(inputVisibility)
        val inputObserver = Observer<String> { input -> applyInput(input) }
        inputViewModel.getInputText().observeForever(inputObserver)
        disposableList.add(Disposables.toDisposable {
            inputViewModel.getInputText().removeObserver(inputObserver)
        })
        items += inputViewModel
        // Final order is the title, then the reasons in server order, then the input.
        refreshLiveData.value = items
    }

    /**
     * Flags every reason whose code equals the tapped one. For codes [A, OTHER], tapping OTHER
     * clears A, sets OTHER and shows the input.
     */
    private fun applySelectedReason(result: UserCloseReasonResult, code: String) {
        selectedCode = code
        result.reasons!!.forEach {
            it.selected.set(code == it.code)
        }
        inputVisibilityLiveData.value = code == OTHER
    }

    private fun applyInput(input: String) {
        selectedInput = input
    }

    override fun onCleared() {
        // viewModelScope is cancelled on clear as well, so a load still in progress stops.
        disposables.setCurrent(null)
    }

    companion object {
        /**
         * Reason code whose selection reveals the free-text input.
         */
        const val OTHER = "apply_00020"
    }
}
