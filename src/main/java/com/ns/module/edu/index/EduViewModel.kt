/*
 * Drives a paged education feed for a view: refresh fetches the first page from a fixed endpoint,
 * and loadMore fetches the page whose URL the previous response supplied. Each JSON response is
 * parsed into adapter items, which are published through the SingleLiveData fields while the
 * loading, empty and error flags are updated alongside. Both flows write the shared nextUrl and
 * dataValid state. refresh cancels any pending loadMore job so that an older page cannot append
 * after the list has been reset.
 */
package com.ns.module.edu.index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import edu.EduNodeParser
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class EduViewModel : ViewModel(), IEduViewModel {

    private val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    private val emptyState: SingleLiveData<Boolean> = SingleLiveData(false)
    private val errorState: SingleLiveData<Boolean> = SingleLiveData(false)
    private val errorMsg: SingleLiveData<String> = SingleLiveData()
    private val refreshData: SingleLiveData<List<AdapterData<*>>> = SingleLiveData()
    private val loadMoreData: SingleLiveData<List<AdapterData<*>>> = SingleLiveData()

    private val repository = EduRepository()

    // URL of the next page; null when there is nothing more to load
    private var nextUrl: String? = null
    /**
     * Becomes true once a page parses, and becomes false on refresh and on any failed fetch;
     * isDataValidSinceLastCalled only reads it and never resets it.
     */
    private var dataValid: Boolean = false
    /**
     * Kept so that refresh can cancel it and loadMore can skip a new request while this one is
     * still active.
     */
    private var loadMoreJob: Job? = null

    override fun getLoadingState(): SingleLiveData<Boolean> = loadingState

    override fun getEmptyState(): SingleLiveData<Boolean> = emptyState

    override fun getErrorState(): SingleLiveData<Boolean> = errorState

    override fun getErrorMsg(): SingleLiveData<String> = errorMsg

    override fun getRefreshData(): SingleLiveData<List<AdapterData<*>>> = refreshData

    override fun getLoadMoreData(): SingleLiveData<List<AdapterData<*>>> = loadMoreData

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * Treats an empty string like null, though buildNextUrl already stores null for an empty path.
     */
    override fun hasMore(): Boolean = !nextUrl.isNullOrEmpty()

    override fun refresh() {
        // Cancelled first so that a late load-more response cannot publish items or overwrite
        // nextUrl after the reset.
        loadMoreJob?.cancel()
        nextUrl = null
        dataValid = false
        emptyState.value = false
        errorState.value = false

        viewModelScope.launch {
            // onCompletion clears loadingState whether the flow ends normally, fails or is
            // cancelled.
            repository.fetch(ApiConfig.EDU_NATIVE_HOME)
                .onCompletion { loadingState.value = false }
                .catch {
                    dataValid = false
                    // A null list marks a failed refresh; an empty page sets emptyState instead.
                    // It goes before errorState, since its observer shows the list the error hides.
                    refreshData.value = null
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                }
                .collect { root ->
                    val response = EduNodeParser.INSTANCE.parseResponse(root?.toString())
                    val items = EduNodeParser.INSTANCE.buildItems(response)
                    dataValid = true
                    if (!items.isNullOrEmpty()) {
                        refreshData.value = items
                    } else {
                        emptyState.value = true
                    }
                    // Runs even for an empty page, so nextUrl always follows the server's latest
                    // next path; a null path leaves hasMore false.
                    buildNextUrl(response?.nextPagePath())
                }
        }
    }

    override fun loadMore() {
        // Drops the call while a previous page is still loading, and returns early when nextUrl is
        // null because there is no page left to fetch.
        if (loadMoreJob?.isActive == true) return
        val targetUrl = nextUrl ?: return
        loadMoreJob = viewModelScope.launch {
            repository.fetch(targetUrl)
                .onCompletion { loadingState.value = false }
                .catch {
                    dataValid = false
                    // A null list signals a failed page; unlike refresh, this path leaves
                    // errorState unchanged.
                    loadMoreData.value = null
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                }
                .collect { root ->
                    val response = EduNodeParser.INSTANCE.parseResponse(root?.toString())
                    val items = EduNodeParser.INSTANCE.buildItems(response)
                    dataValid = true
                    // An empty page publishes nothing, but nextUrl still advances below.
                    if (!items.isNullOrEmpty()) {
                        loadMoreData.value = items
                    }
                    buildNextUrl(response?.nextPagePath())
                }
        }
    }

    private fun buildNextUrl(path: String?) {
        // The path is appended to the base URL as is; a null or empty path stores null, which ends
        // paging.
        nextUrl = if (path.isNullOrEmpty()) null else ApiConfig.EDU_NATIVE_BASE_URL + path
    }
}
