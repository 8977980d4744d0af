/*
 * Runs a paged note search and exposes its results and UI flags as observable values. refresh
 * clears paging state, cancels any running load-more, builds the query for the search endpoint and
 * collects one result flow into refreshData, emptyState, errorState and the total. loadMore
 * follows the stored next-page path and publishes that page to loadMoreData. Both methods share
 * nextPageUrl and dataValid, so a page loaded after refresh follows on from the latest refresh
 * result.
 */
package com.bralalix.newstudios.search.note

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class SearchNoteListViewModel : ViewModel(), ISearchNoteListViewModel {

    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val refreshAction = SingleLiveData(0L)
    override val errorMsg = SingleLiveData<Exception>()
    override val refreshData = SingleLiveData<List<NoteDetailBean>?>()
    override val loadMoreData = SingleLiveData<List<NoteDetailBean>?>()

    /**
     * Null means there is no further page; it is replaced from each successful result's
     * next_page_url.
     */
    private var nextPageUrl: String? = null
    private var loadMoreJob: Job? = null
    /**
     * Set to true only inside a successful collect; set to false when refresh starts and on any
     * failure.
     */
    private var dataValid = false

    private val repository = SearchNoteRepository()

    @Suppress("unused")
    var moreLoadingState: SingleLiveData<Boolean?> = SingleLiveData(false)

    private fun setNextPageUrl(next: String?) {
        // An empty path counts as missing, so next_page_url "" leaves nextPageUrl null and hasMore
        // returns false.
        nextPageUrl = if (next.isNullOrEmpty()) {
            null
        } else {
            next
        }
    }

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun loadMore() {
        // Does nothing when there is no next page; the stored value is a path appended to
        // HTTP_BASE_URL.
        nextPageUrl?.let {
            loadMoreJob = viewModelScope.launch {
                repository.fetchSearchNotes(ApiConfig.HTTP_BASE_URL + it)
                    .onCompletion {
                        loadingState.value = false
                    }
                    .catch {
                        // A failed page only publishes null to loadMoreData; unlike refresh,
                        // errorState and errorMsg are left unchanged.
                        dataValid = false
                        loadMoreData.value = null
                    }
                    .collect { result ->
                        dataValid = true
                        setNextPageUrl(result?.next_page_url)
                        loadMoreData.value = result?.list?.toList()
                    }
            }
        }
    }

    override fun refresh(keywords: String?, sort: String?) {
        nextPageUrl = null
        dataValid = false
        // Cancelling stops a page from the previous query from arriving after the new results.
        loadMoreJob?.cancel()
        emptyState.value = false
        errorState.value = false

        viewModelScope.launch {
            // The type parameter is always sent, while kw and note_sort are added only when they
            // are non-empty.
            val params = mutableMapOf("type" to "note")
            if (!keywords.isNullOrEmpty()) {
                params["kw"] = keywords
            }
            if (!sort.isNullOrEmpty()) {
                params["note_sort"] = sort
            }
            repository.fetchSearchNotes(
                ApiConfig.HTTP_BASE_URL + "/v2/search",
                params
            ).onCompletion {
                loadingState.value = false
            }
                .catch {
                    dataValid = false
                    errorState.value = true
                    errorMsg.value = Exception(it)
                    refreshData.value = null
                }
                .collect { result ->
                    dataValid = true
                    setNextPageUrl(result?.next_page_url)
                    // A null result and an empty list both set the empty flag, and refreshData is
                    // still published as null or an empty list.
                    if (result?.list.isNullOrEmpty()) {
                        emptyState.value = true
                    }
                    refreshData.value = result?.list?.toList()
                    // A missing total is published as 0.
                    refreshAction.postValue(result?.total ?: 0L)
                }
        }
    }
}
