/*
 * Loads a paged list of shot assets and runs collect and delete actions, publishing each outcome
 * through one-shot live data fields. applyFilters resets the paging state, bumps a request version
 * and loads the first page. loadMore then asks for later pages using the stored page number and
 * cursor while more data is expected. Each load captures the version when it starts, and drops its
 * data, errors and loading flag if the version has since changed, so a filter change silences
 * older responses. Collect and delete calls run on their own coroutines, guarded per asset id.
 */
package com.bralalix.newstudios.shotlab.assets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.ShotlabAssetBean
import com.ns.module.common.bean.ShotlabAssetListData
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ShotlabAssetsViewModel : ViewModel() {
    /** true after a page was delivered successfully; false after a reset or a failed load. */
    private var dataValid: Boolean = false

    val loadingState = SingleLiveData<Boolean>(false)
    val emptyState = SingleLiveData<Boolean>(false)
    val errorState = SingleLiveData<Boolean>(false)
    val errorMsg = SingleLiveData<String?>()
    val refreshData = SingleLiveData<List<ShotlabAssetBean>?>()
    val loadMoreData = SingleLiveData<List<ShotlabAssetBean>?>()
    val collectedId = SingleLiveData<Long>()
    val collectState = SingleLiveData<ShotlabCollectResult>()
    /** true when more data exists or might exist; refresh resets to false until the first page arrives. */
    private var hasMorePages: Boolean = false
    private var loadJob: Job? = null
    /**
     * Each filter change increments this value, and every load compares its captured copy with it
     * to tell whether it is still current.
     */
    private var requestVersion: Long = 0L
    private var currentPage = 0
    private var nextId: String? = null
    private var loadedCount = 0
    /**
     * Holds asset ids with a collect or delete call in flight, so a repeated call for the same id
     * returns at once until the first one finishes.
     */
    private val pendingIds = mutableSetOf<Long>()
    private var filters = ShotlabAssetFilters()

    private val repository: ShotlabAssetRepository = ShotlabAssetRepository()
    private var sourceType: String = "image"

    fun hasMore(): Boolean = hasMorePages

    fun isDataValidSinceLastCalled(): Boolean = dataValid

    fun applyFilters(sourceType: String, filters: ShotlabAssetFilters) {
        this.sourceType = sourceType
        this.filters = filters

        // The version is bumped before the old job is cancelled, so if that job's completion or
        // catch still runs, it sees a mismatch and leaves the new state alone.
        requestVersion += 1
        loadJob?.cancel()
        currentPage = 0
        nextId = null
        loadedCount = 0
        hasMorePages = false
        dataValid = false
        loadingState.setValue(true)
        emptyState.setValue(false)
        errorState.setValue(false)
        loadPage(page = FIRST_PAGE, cursor = null, refresh = true)
    }

    private fun loadPage(page: Int, cursor: String?, refresh: Boolean) {
        val version = requestVersion
        val url = filters.buildAssetListUrl(sourceType, page, cursor)
        loadJob = viewModelScope.launch {
            repository.fetchAssetList(url)
                .onCompletion {
                    // Only the current load clears the flag, so a cancelled older load cannot hide
                    // the spinner of the newer one.
                    if (version == requestVersion) {
                        loadingState.value = false
                    }
                }
                .catch { throwable ->
                    if (throwable is CancellationException) {
                        throw throwable
                    }
                    if (version != requestVersion) return@catch
                    dataValid = false
                    if (refresh) {
                        errorState.value = true
                        refreshData.value = null
                    } else {
                        loadMoreData.value = null
                    }
                    errorMsg.value = com.ns.module.common.http.HttpErrors.getErrorMessage(throwable)
                }
                .collect { response: ShotlabAssetListData? ->
                    if (version != requestVersion) return@collect
                    val data = response?.data?.toList()
                    // If the response has no current_page, the requested page number is kept, so
                    // the next loadMore still asks for page + 1.
                    val resolvedPage = (response?.current_page ?: page)
                    val cursorFromResponse = response?.next_id?.takeIf { it.isNotBlank() }
                    // A refresh counts only its own items, while a later page adds to the running
                    // total: 20 items first, then 15 more, gives 35.
                    val loadedSize = if (refresh) data?.size.orZero() else loadedCount + data?.size.orZero()
                    currentPage = resolvedPage
                    nextId = cursorFromResponse
                    loadedCount = loadedSize
                    hasMorePages = canLoadMore(cursor = nextId, total = response?.total, loadedCount = loadedCount, pageSize = data?.size)
                    dataValid = true
                    if (refresh) {
                        emptyState.value = data.isNullOrEmpty()
                        refreshData.value = data
                    } else {
                        loadMoreData.value = data
                    }
                }
        }
    }

    /**
     * With no cursor there is nothing more to load. With a total, the count decides: 35 of 50
     * gives true, and 50 of 50 gives false. Otherwise any non-empty page is taken to mean more may
     * follow.
     */
    private fun canLoadMore(cursor: String?, total: Int?, loadedCount: Int, pageSize: Int?): Boolean =
        when {
            cursor.isNullOrBlank() -> false
            total != null -> loadedCount < total
            (pageSize ?: 0) > 0 -> true
            else -> false
        }

    private fun Int?.orZero(): Int = this ?: 0

    fun collectAsset(assetId: Long, collect: Boolean) {
        // A non-positive user id or asset id yields an error result without any request, and the
        // id is not marked as pending.
        if (MagicSession.getInstance().userId <= 0 || assetId <= 0) {
            collectState.value = ShotlabCollectResult.Error(assetId, collect, "参数错误")
            return
        }
        if (!pendingIds.add(assetId)) return
        viewModelScope.launch {
            try {
                repository.toggleCollect(assetId, collect)
                // The revision is bumped only after the toggle call returns without throwing.
                AssetRevisionTracker.INSTANCE.bumpRevision()
                collectState.value = ShotlabCollectResult.Success(assetId, collect)
            } catch (t: Exception) {
                if (t is CancellationException) throw t
                val msg = com.ns.module.common.http.HttpErrors.getErrorMessage(t).ifBlank { "收藏失败" }
                collectState.value = ShotlabCollectResult.Error(assetId, collect, msg)
            } finally {
                // The id is removed on success, failure and cancellation alike, so the asset can
                // be toggled again.
                pendingIds.remove(assetId)
            }
        }
    }

    /**
     * A successful delete is reported through collectedId, and a failure only through errorMsg.
     */
    fun uncollectAsset(assetId: Long) {
        if (!pendingIds.add(assetId)) return
        viewModelScope.launch {
            try {
                repository.deleteAssets(assetId)
                AssetRevisionTracker.INSTANCE.bumpRevision()
                collectedId.value = assetId
            } catch (t: Exception) {
                if (t is CancellationException) throw t
                errorMsg.value = com.ns.module.common.http.HttpErrors.getErrorMessage(t)
            } finally {
                pendingIds.remove(assetId)
            }
        }
    }

    /**
     * Paging load more
     */
    fun loadMore() {
        if (!hasMorePages) return
        // The refresh started by applyFilters also counts as active, so no page request can
        // overlap it.
        if (loadJob?.isActive == true) return
        loadPage(page = currentPage + 1, cursor = nextId, refresh = false)
    }

    companion object {
        private const val FIRST_PAGE = 1
    }
}
