/*
 * Drives a paged feed list for one source type: refresh resets the paging state and fetches the
 * first page, and loadMore fetches the next page only while more data is expected and no request
 * is running. Each request runs in one coroutine whose result updates the page number, the running
 * item count and the has-more flag, then posts the list to refreshData or loadMoreData. A failure
 * posts null to the same stream and an error message. loadingState is cleared whenever the flow
 * finishes, whether it succeeded, failed or was cancelled.
 */
package com.bralalix.newstudios.shotlab.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabFeedItemBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import java.net.URLEncoder

class ShotlabFeedViewModel : ViewModel() {
    companion object {
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 20
    }

    val loadingState = SingleLiveData(false)
    val emptyState = SingleLiveData(false)
    val errorState = SingleLiveData(false)
    val errorMsg = SingleLiveData<String>()

    val refreshData = SingleLiveData<List<ShotlabFeedItemBean>?>()
    val loadMoreData = SingleLiveData<List<ShotlabFeedItemBean>?>()

    private val repository = ShotlabFeedRepository()
    private var sourceType = "all"
    /**
     * Stays one below the first page until a response arrives, and loadMore requests page + 1.
     */
    private var page = FIRST_PAGE - 1
    private var loadedCount = 0
    private var dataValid = false

    private var moreAvailable = false

    /**
     * Kept so that refresh can cancel an in-flight request and loadMore can skip while one is
     * active.
     */
    private var loadJob: Job? = null

    private fun buildPageUrl(pageNumber: Int): String {
        // Only the source type is URL-encoded; page size and shuffle are fixed.
        val encodedType = URLEncoder.encode(sourceType, "UTF-8")
        return "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/task_source_list" +
                "?source_type=$encodedType" +
                "&page=$pageNumber" +
                "&page_size=$PAGE_SIZE" +
                "&shuffle=false"
    }

    // Uses the server total when present, otherwise assumes more pages while a full page arrives.
    private fun computeHasMore(total: Int?, pageSize: Int?, received: Int?): Boolean {
        // Example: a total of 45 with 40 loaded gives true; with no total, 20 received against a
        // page size of 20 gives true, while 12 received gives false.
        return if (total != null) {
            loadedCount < total
        } else {
            (received ?: 0) >= (pageSize ?: PAGE_SIZE)
        }
    }

    private fun requestPage(pageToLoad: Int, isRefresh: Boolean) {
        loadJob = viewModelScope.launch {
            repository.fetchFeedList(buildPageUrl(pageToLoad))
                .onCompletion {
                    loadingState.value = false
                }
                .catch { throwable ->
                    dataValid = false
                    if (isRefresh) {
                        errorState.value = true
                        refreshData.value = null
                    } else {
                        loadMoreData.value = null
                    }
                    errorMsg.value = HttpErrors.getErrorMessage(throwable)
                }
                .collect { data ->
                    dataValid = true
                    val receivedList = data?.task_list?.filterNotNull()
                    if (isRefresh) {
                        errorState.value = false
                        // Uses the server's page number when given, so the next loadMore continues
                        // from the page the server reports.
                        page = data?.page ?: FIRST_PAGE
                        loadedCount = receivedList?.size ?: 0
                        emptyState.value = receivedList.isNullOrEmpty()
                        refreshData.value = receivedList
                    } else {
                        page = data?.page ?: pageToLoad
                        // Summed across pages so that computeHasMore can compare it with the
                        // server total.
                        loadedCount += receivedList?.size ?: 0
                        loadMoreData.value = receivedList
                    }
                    moreAvailable = computeHasMore(
                        total = data?.total,
                        pageSize = data?.page_size,
                        received = receivedList?.size
                    )
                }
        }
    }


    /**
     * Returns the flag from the last finished request; refresh and failures set it false, and
     * reading it does not reset it.
     */
    fun isDataValidSinceLastCalled(): Boolean = dataValid

    fun hasMore(): Boolean = moreAvailable

    fun refresh(sourceType: String) {
        this.sourceType = sourceType
        loadJob?.cancel()
        page = FIRST_PAGE - 1
        loadedCount = 0
        moreAvailable = false
        dataValid = false
        loadingState.value = true
        emptyState.value = false
        errorState.value = false
        requestPage(FIRST_PAGE, isRefresh = true)
    }

    fun loadMore() {
        // Returns early while a request is active, so two pages never load at once.
        if (!moreAvailable || loadJob?.isActive == true) return
        requestPage(page + 1, isRefresh = false)
    }

}
