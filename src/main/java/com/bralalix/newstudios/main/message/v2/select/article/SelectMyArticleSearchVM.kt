/*
 * Backs a search over the current user's public articles. refresh sends a keyword query to the
 * search endpoint, and loadMore follows the next-page URL that the previous response returned.
 * Both requests run as flows in viewModelScope and report through single-shot LiveData fields for
 * loading, error, empty state and page data. refresh clears the cursor and cancels both jobs, so
 * loadMore only continues the latest search.
 */
package com.bralalix.newstudios.main.message.v2.select.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SelectMyArticleListBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class SelectMyArticleSearchVM : ViewModel(), ISelectMyArticleSearchVM {
    private var nextPageUrl: String? = null
    override val loadingState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<Exception>()
    override val refreshData = SingleLiveData<SelectMyArticlePage>()
    override val loadMoreData = SingleLiveData<SelectMyArticlePage>()
    private var page: Int = 0
    private var searchJob: Job? = null
    private var loadMoreJob: Job? = null
    private fun applyNextPageUrl(s: String?) {
        // A missing or blank next_page_url is stored as null, which is what hasMore reads as the
        // end of the results.
        nextPageUrl = if (s.isNullOrEmpty()) null else s
    }

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    override fun loadMore() {
        // Does nothing while no cursor is held, for example before the first refresh succeeds or
        // after the last page.
        nextPageUrl?.let { url ->
            loadMoreJob = viewModelScope.launch {
                ApiRequests.create2(SelectMyArticleListBean::class.java)
                    .withGetUrl(url)
                    .asFlow()
                    .onCompletion { cause ->
                        if (cause !is CancellationException) loadingState.value = false
                    }
                    .catch {
                        // On failure, loadMoreData receives null instead of a page, and the cursor
                        // is kept, so a retry requests the same URL.
                        dataValid = false
                        loadMoreData.value = null
                        errorMsg.value = Exception(it)
                        it.printStackTrace()
                    }
                    .collect {
                        dataValid = true
                        applyNextPageUrl(it.next_page_url?.toString())
                        // The page carries the number that the last refresh stored, not a count of
                        // loaded pages.
                        loadMoreData.value = SelectMyArticlePage(page, it.list?.toList())
                    }
            }
        }
    }

    private var dataValid = false
    override fun isDataValidSinceLastCalled(): Boolean = dataValid
    override fun refresh(page: Int, kw: String) {
        this.page = page
        // Clearing the cursor stops loadMore from fetching the old query's next page while the new
        // search runs.
        nextPageUrl = null
        dataValid = false
        // Cancelling earlier jobs keeps stale responses from overwriting this search's results.
        // onCompletion skips cancellations, so loadingState stays true for the new request.
        searchJob?.cancel()
        loadMoreJob?.cancel()
        errorState.value = false
        loadingState.value = true
        searchJob = viewModelScope.launch {
            ApiRequests.create2(SelectMyArticleListBean::class.java)
                .withGetUrl(ApiConfig.SEARCH)
                .withParam("type", "article")
                .withParam("creatorId", MagicSession.getInstance().user?.id.toString())
                .withParam("kw", kw)
                .withParam("articleType", "allPublic")
                .asFlow()
                .onCompletion { cause ->
                    if (cause !is CancellationException) loadingState.value = false
                }
                .catch {
                    dataValid = false
                    // Errors still publish a page with a null list, so observers can clear old
                    // results while errorState is set.
                    refreshData.value = SelectMyArticlePage(page, null)
                    errorState.value = true
                    errorMsg.value = Exception(it)
                    it.printStackTrace()
                }
                .collect {
                    dataValid = true
                    applyNextPageUrl(it.next_page_url?.toString())
                    if (it.list.isNullOrEmpty()) {
                        refreshData.value = SelectMyArticlePage(page, null)
                        emptyState.value = true
                    } else {
                        refreshData.value = SelectMyArticlePage(page, it.list?.toList())
                    }
                }
        }
    }
}
