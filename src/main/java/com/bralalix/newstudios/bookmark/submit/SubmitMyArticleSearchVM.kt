/*
 * Runs a keyword search over a folder's apply-article endpoint and pages through the results,
 * publishing them through single-shot live data fields. refresh resets the paging state, cancels
 * running requests and starts a new search. loadMore follows the next-page url from the last
 * response, and hasMore reports whether one exists. Each request is a flow whose completion clears
 * loadingState, whose failure marks data invalid and posts an error, and whose success stores the
 * next url and posts a SearchPageState.
 */
package com.bralalix.newstudios.bookmark.submit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SelectMyArticleListBean
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class SubmitMyArticleSearchVM : ViewModel(), ISubmitMyArticleSearchVM {

    override val loadingState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<Exception>()
    override val refreshData = SingleLiveData<SearchPageState>()
    override val loadMoreData = SingleLiveData<SearchPageState>()

    /**
     * Set true on each successful response and false on reset or on any failure.
     */
    private var dataValid: Boolean = false

    /**
     * Page number from the last refresh; loadMore results reuse it unchanged.
     */
    private var page: Int = 0

    /**
     * Kept so refresh can cancel a search still in flight before it starts another.
     */
    private var searchJob: Job? = null

    private var loadMoreJob: Job? = null

    // An empty next-page url means there are no more pages.
    private var nextPageUrl: String? = null
        /**
         * Normalizes an empty string to null so hasMore and loadMore treat it as the end of
         * paging.
         */
        private set(value) {
            field = if (value?.toString()?.isEmpty() == true) {
                null
            } else {
                value
            }
        }

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun loadMore() {
        // This local copy gives the request a stable, smart-cast value even if the field changes
        // while it runs; it shadows the property, so the assignment below is qualified.
        val nextPageUrl = nextPageUrl
        if (nextPageUrl != null) {
            loadMoreJob = viewModelScope.launch {
                com.ns.module.common.http.ApiRequests
                    .create2(SelectMyArticleListBean::class.java)
                    .withGetUrl(nextPageUrl)
                    .asFlow()
                    .onCompletion { cause ->
                        if (cause !is CancellationException) loadingState.setValue(false)
                    }
                    .catch {
                        dataValid = false
                        loadMoreData.setValue(null)
                        errorMsg.value = Exception(it)
                        it.printStackTrace()
                    }
                    .collect { result ->
                        dataValid = true
                        this@SubmitMyArticleSearchVM.nextPageUrl = result.next_page_url?.toString()
                        loadMoreData.setValue(
                            SearchPageState(
                                page, result.list?.toList()
                            )
                        )
                    }
            }

        }
    }

    override fun refresh(page: Int, kw: String, folderId: String?) {
        this.page = page

        // Cleared before the new search so loadMore cannot follow the previous search's pages.
        nextPageUrl = null
        dataValid = false
        // Cancelling both jobs stops stale responses from overwriting the new results; their
        // onCompletion skips loadingState on cancellation, so the new search keeps its loading
        // state.
        searchJob?.cancel()
        loadMoreJob?.cancel()

        errorState.setValue(false)
        loadingState.setValue(true)
        searchJob = viewModelScope.launch {
            val url = String.format(
                ApiConfig.HTTP_BASE_URL + "/v2/favfolder/%s/apply/article", folderId
            )
            com.ns.module.common.http.ApiRequests
                .create2(SelectMyArticleListBean::class.java)
                .withGetUrl(url)
                .withParam("kw", kw)
                .asFlow()
                .onCompletion { cause ->
                    if (cause !is CancellationException) loadingState.setValue(false)
                }
                .catch {
                    dataValid = false
                    refreshData.setValue(
                        SearchPageState(
                            page = page, videos = null
                        )
                    )
                    errorState.setValue(true)
                    errorMsg.value = Exception(it)
                    it.printStackTrace()
                }
                .collect { result ->
                    dataValid = true
                    nextPageUrl = result.next_page_url?.toString()
                    // Remaining applies are total minus used, so 10 total and 3 used gives 7. An
                    // empty or missing list instead posts null videos and raises emptyState.
                    if (result.list?.isNotEmpty() == true) {
                        refreshData.setValue(
                            SearchPageState(
                                page,
                                result.list?.toList(),
                                result.apply_count_total - result.apply_count_used
                            )
                        )
                    } else {
                        refreshData.setValue(
                            SearchPageState(
                                page, null
                            )
                        )
                        emptyState.setValue(true)
                    }
                }
        }
    }

}
