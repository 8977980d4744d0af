/*
 * Loads pages of selectable media from one of three sources and publishes them through
 * single-delivery live data for a selection screen. The source is chosen by `loadType` in
 * `reload`: 0 reads local media by offset, 1 fetches an asset list by cursor and page, and any
 * other value fetches upload history by cursor. `reload` resets every cursor and bumps
 * `requestId`, and each launched job compares its captured id with the current one before touching
 * state. Because of that check, a result from a superseded request is dropped. `loadNextPage`
 * reuses the source and cursors left by the last successful response.
 */
package com.bralalix.newstudios.shotlab.source

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ShotlabSourceSelectViewModel: ViewModel() {

    val loadingState = SingleLiveData(false)
    val emptyState = SingleLiveData(false)
    val errorState = SingleLiveData(false)
    val errorMsg = SingleLiveData<String>()
    val refreshData = SingleLiveData<List<ShotlabSourceSelectItem>>()
    val loadMoreData = SingleLiveData<List<ShotlabSourceSelectItem>>()

    private var hasMore = false

    /**
     * Becomes true when a current request delivers data, and false on reload or on a current
     * request's failure.
     */
    var isDataValidSinceLastCalled = false
        private set

    /**
     * Only read when building asset-list and upload-history URLs; local media loading ignores it.
     */
    var mediaFilter: String = "all"

    private var job: Job? = null
    // Bumped on every reload so that results of older requests are ignored
    private var requestId: Long = 0L
    /**
     * Set only by `reload`, so `loadNextPage` keeps paging the same source that the last reload
     * chose.
     */
    private var loadType = 0
    private var filterFlag = false

    private val requestUrls = ShotlabRequestUrls()
    private val mediaPageLoader = MediaPageLoader()

    private var nextOffset = 0
    private var nextId: String? = null
    private var currentPage = FIRST_PAGE
    private var loadedCount = 0

    fun hasMore(): Boolean = hasMore

    /**
     * `requestId` is bumped before the running job is cancelled, so anything that job still emits
     * fails the id check. All cursors and counters return to their first-page values before the
     * new request is built.
     */
    fun reload(context: Context?, loadType: Int, filterFlag: Boolean) {
        requestId += 1L
        job?.cancel()
        this.loadType = loadType
        this.filterFlag = filterFlag
        nextOffset = 0
        nextId = null
        currentPage = FIRST_PAGE
        loadedCount = 0
        hasMore = false
        isDataValidSinceLastCalled = false
        loadingState.value = true
        emptyState.value = false
        errorState.value = false
        when (loadType) {
            0 -> loadLocalMedia(context, true)
            1 -> loadAssetList(true)
            else -> loadUploadHistory(true)
        }
    }

    fun loadNextPage(context: Context?) {
        // Skips the call while a page is in flight, since a second request would read the same
        // cursor and could deliver a duplicate page.
        if (!hasMore || job?.isActive == true) {
            return
        }
        when (loadType) {
            0 -> loadLocalMedia(context, false)
            1 -> loadAssetList(false)
            else -> loadUploadHistory(false)
        }
    }

    private fun loadLocalMedia(
        context: Context?,
        isRefresh: Boolean
    ) {
        // Without a context nothing is launched and the refresh fails at once; a null
        // `refreshData` is how the failure reaches observers.
        val appContext = context?.applicationContext ?: run {
            loadingState.value = false
            errorState.value = true
            refreshData.value = null
            return
        }

        // Both values are captured before launching, so the request uses the offset current at the
        // call even if state changes meanwhile.
        val requestId = this.requestId
        val currentOffset = nextOffset

        job = viewModelScope.launch {
            runCatching {
                mediaPageLoader.loadPage(appContext, currentOffset)
            }.onSuccess { pageResult ->
                if (requestId != this@ShotlabSourceSelectViewModel.requestId) {
                    return@onSuccess
                }
                isDataValidSinceLastCalled = true
                nextOffset = pageResult.nextOffset
                hasMore = pageResult.hasMore
                if (isRefresh) {
                    emptyState.value = pageResult.items.isEmpty()
                    errorState.value = false
                    refreshData.value = pageResult.items
                } else {
                    loadMoreData.value = pageResult.items
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                // Cancellation is rethrown so the coroutine ends normally, and a failure from a
                // superseded request leaves the newer request's state alone.
                if (requestId != this@ShotlabSourceSelectViewModel.requestId) {
                    return@onFailure
                }
                isDataValidSinceLastCalled = false
                if (isRefresh) {
                    errorState.value = true
                    refreshData.value = null
                } else {
                    loadMoreData.value = null
                }
                errorMsg.value = HttpErrors.getErrorMessage(throwable)
            }

            // The loading flag belongs to whichever request is current, so a stale job must not
            // clear it.
            if (this@ShotlabSourceSelectViewModel.requestId == requestId) {
                loadingState.value = false
            }
        }
    }

    private fun loadAssetList(isRefresh: Boolean) {
        val requestId = this.requestId
        // The snapshot is the fallback page number when the response carries no `current_page`.
        val currentPage = this.currentPage
        val filterUrl = requestUrls.buildAssetListUrl(
            nextId = nextId,
            page = currentPage,
            isCollect = filterFlag,
            sourceTypes = mediaFilter
        )
        job = viewModelScope.launch {
            requestUrls.fetchAssetList(filterUrl)
                .onCompletion {
                    // `onCompletion` runs on success, failure and cancellation alike, so loading
                    // is cleared in every case, but only for the current request.
                    if (requestId == this@ShotlabSourceSelectViewModel.requestId) {
                        loadingState.value = false
                    }
                }
                .catch {
                    if (it is CancellationException) throw it
                    if (requestId != this@ShotlabSourceSelectViewModel.requestId) return@catch
                    isDataValidSinceLastCalled = false
                    if (isRefresh) {
                        errorState.value = true
                        refreshData.value = null
                    } else {
                        loadMoreData.value = null
                    }
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                }
                .collect { listData ->
                    if (requestId != this@ShotlabSourceSelectViewModel.requestId) return@collect
                    isDataValidSinceLastCalled = true
                    val items = listData?.data.orEmpty()
                        .filterNotNull()
                        .mapNotNull(ShotlabSourceSelectItem::fromAsset)
                    // On a page load the count accumulates, for example 30 already loaded plus 20
                    // new gives 50. On a refresh it is reset to the page size on the following
                    // lines.
                    val loadedCount = loadedCount + items.size
                    // A blank cursor or "0" is treated as the end of the list and stored as null.
                    nextId = listData?.next_id?.takeIf { it.isNotBlank() && it != "0" }
                    // The next page is the server's page plus one. For example, `current_page` 3
                    // gives 4, and a missing value with snapshot 2 gives 3.
                    this@ShotlabSourceSelectViewModel.currentPage = (listData?.current_page ?: currentPage) + 1
                    this@ShotlabSourceSelectViewModel.loadedCount = if (isRefresh) items.size else loadedCount
                    // The page size passed here is the count after null and unmappable entries
                    // were filtered out, not the raw server count.
                    hasMore = hasMorePages(
                        nextId = nextId,
                        total = listData?.total,
                        loadedCount = this@ShotlabSourceSelectViewModel.loadedCount,
                        pageSize = items.size
                    )
                    if (isRefresh) {
                        emptyState.value = items.isEmpty()
                        errorState.value = false
                        refreshData.value = items
                    } else {
                        loadMoreData.value = items
                    }
                }
        }
    }

    private fun loadUploadHistory(isRefresh: Boolean) {
        val requestId = this.requestId
        val filterUrl = requestUrls.buildUserUploadHistoryUrl(
            nextId = nextId,
            isCollect = filterFlag,
            sourceTypes = mediaFilter
        )
        job = viewModelScope.launch {
            requestUrls.fetchUserUploadHistory(filterUrl)
                .onCompletion {
                    if (requestId == this@ShotlabSourceSelectViewModel.requestId) {
                        loadingState.value = false
                    }
                }
                .catch {
                    if (it is CancellationException) throw it
                    if (requestId != this@ShotlabSourceSelectViewModel.requestId) return@catch
                    isDataValidSinceLastCalled = false
                    if (isRefresh) {
                        errorState.value = true
                        refreshData.value = null
                    } else {
                        loadMoreData.value = null
                    }
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                }
                .collect { data ->
                    if (requestId != this@ShotlabSourceSelectViewModel.requestId) return@collect
                    isDataValidSinceLastCalled = true
                    val items = data?.upload_list.orEmpty()
                        .filterNotNull()
                        .mapNotNull(ShotlabSourceSelectItem::fromUploadHistory)
                    nextId = data?.next_id?.takeIf { it.isNotBlank() && it != "0" }
                    // Upload history has no total, so only the cursor decides whether more pages
                    // exist.
                    hasMore = !nextId.isNullOrBlank()
                    if (isRefresh) {
                        emptyState.value = items.isEmpty()
                        errorState.value = false
                        refreshData.value = items
                    } else {
                        loadMoreData.value = items
                    }
                }
        }
    }

    private fun hasMorePages(
        nextId: String?,
        total: Int?,
        loadedCount: Int,
        pageSize: Int
    ): Boolean {
        // Without a usable cursor, paging stops whatever the total says.
        if (nextId.isNullOrBlank()) {
            return false
        }
        // Without a total, a page of at least 30 items suggests more pages follow
        return total?.let { it > loadedCount } ?: (pageSize >= 30)
    }

    companion object {
        /**
         * Restored by `reload` and used as the asset list's first requested page.
         */
        private const val FIRST_PAGE = 1
    }
}
