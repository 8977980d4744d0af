/*
 * Loads the signed-in user's point logs page by page and publishes the results through single-shot
 * live data. refresh resets all paging state and loads the first page; loadMore continues from the
 * stored page and cursor only while hasMore is true. On failure, null goes to the matching list
 * channel along with an error message, and loadingState is cleared after either outcome.
 */
package com.bralalix.newstudios.shotlab.point

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.launch

class ShotlabPointLogsViewModel : ViewModel() {

    val loadingState = SingleLiveData(false)
    val emptyState = SingleLiveData(false)
    val errorState = SingleLiveData(false)
    val errorMsg = SingleLiveData<String?>()
    val refreshData = SingleLiveData<List<ShotlabPointLogItem>?>()
    val loadMoreData = SingleLiveData<List<ShotlabPointLogItem>?>()

    private val repository = ShotlabPointApi()
    private var opType: String = "all"

    /**
     * Starts one below FIRST_PAGE because nothing is loaded yet; refresh requests FIRST_PAGE
     * explicitly.
     */
    private var page = FIRST_PAGE - 1
    private var nextId: String? = null
    private var loadedCount = 0
    private var hasMore = false
    /**
     * True after the latest request succeeds; false once a refresh starts or a request fails.
     */
    private var dataValidSinceLastCalled = false

    fun hasMore(): Boolean = hasMore

    fun isDataValidSinceLastCalled(): Boolean = dataValidSinceLastCalled

    fun refresh(opType: String) {
        this.opType = opType
        page = FIRST_PAGE - 1
        nextId = null
        loadedCount = 0
        hasMore = false
        dataValidSinceLastCalled = false
        loadingState.value = true
        emptyState.value = false
        errorState.value = false
        fetchPage(
            page = FIRST_PAGE,
            cursor = nextId,
            refresh = true
        )
    }

    fun loadMore() {
        // Returns without loading anything whenever hasMore is false, including before the first
        // successful load, since hasMore starts false.
        if (!hasMore) return
        fetchPage(
            page = page + 1,
            cursor = nextId,
            refresh = false
        )
    }

    private fun fetchPage(page: Int, cursor: String?, refresh: Boolean) {
        val userId = MagicSession.getInstance().userId
        // A non-positive user id fails at once without any request; only loadingState, errorState
        // and errorMsg change, and neither list channel is posted.
        if (userId <= 0L) {
            loadingState.value = false
            errorState.value = true
            errorMsg.value = "参数错误"
            return
        }
        viewModelScope.launch {
            runCatching {
                repository.fetchPointLogs(
                    userId = userId,
                    opType = opType,
                    page = page,
                    nextId = cursor
                )
            }.onSuccess { pageData ->
                dataValidSinceLastCalled = true
                // Prefers the server's page number and falls back to the requested one: requesting
                // page 3 with no page info stores 3.
                this@ShotlabPointLogsViewModel.page = pageData.page?.current ?: pageData.currentPage ?: page
                // A blank cursor is stored as null, so the next request sends none.
                nextId = pageData.nextId?.takeIf { it.isNotBlank() }
                if (refresh) {
                    errorState.value = false
                    loadedCount = pageData.items.size
                    emptyState.value = pageData.items.isEmpty()
                    refreshData.value = pageData.items
                } else {
                    loadedCount += pageData.items.size
                    loadMoreData.value = pageData.items
                }
                // Runs after loadedCount is updated because the total checks compare against it.
                hasMore = evaluateHasMore(pageData, pageData.items.size)
            }.onFailure {
                dataValidSinceLastCalled = false
                if (refresh) {
                    errorState.value = true
                    refreshData.value = null
                } else {
                    loadMoreData.value = null
                }
                errorMsg.value = HttpErrors.getErrorMessage(it)
            }
            loadingState.value = false
        }
    }

    // Prefers the page total, then a cursor, then the overall total, then a full page as the hint.
    private fun evaluateHasMore(pageData: ShotlabPointLogsPage, count: Int): Boolean {
        // With a page total of 45, 40 loaded gives true and 45 loaded gives false.
        pageData.page?.total?.let { return loadedCount < it }
        if (!pageData.nextId.isNullOrBlank()) return true
        pageData.total?.let { return loadedCount < it }
        // With no total and no cursor, a short page ends paging: 12 items against the default size
        // of 20 gives false.
        val size = pageData.page?.pageSize ?: 20
        return count >= size
    }

    companion object {
        private const val FIRST_PAGE = 1
    }
}
