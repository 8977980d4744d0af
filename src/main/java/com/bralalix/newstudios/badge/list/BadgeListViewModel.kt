/*
 * Loads a user's badge lists for display and publishes the result through observable state fields.
 * refresh fetches two lists for one uid, pairs them, tags each item with a badge type, wraps it as
 * an adapter row and stores the first list's next-page address. loadMore then follows that address
 * one page at a time. refresh resets the paging state and cancels any running loadMore, so paging
 * only continues from an address set by the latest refresh or page.
 */
package com.bralalix.newstudios.badge.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class BadgeListViewModel:ViewModel(),IBadgeListViewModel {
    private val loadingState = SingleLiveData<Boolean>(false)
    override fun getLoadingState() = loadingState
    private val emptyState = SingleLiveData<Boolean>(false)
    override fun getEmptyState() = emptyState
    private val errorState = SingleLiveData<Boolean>(false)
    override fun getErrorState() = errorState
    private val errorMsg = SingleLiveData<String>()
    override fun getErrorMsg() = errorMsg
    private val refreshData = SingleLiveData<IBadgeListViewModel.BadgeRefreshData>()
    override fun getRefreshData() = refreshData
    private val loadMoreData = SingleLiveData<List<AdapterData<*>>>()
    override fun getLoadMoreData() = loadMoreData
    private val hasMorePage = SingleLiveData<Boolean>(false)
    override fun getHasMorePage() = hasMorePage
    private val totalState = SingleLiveData<Long>()
    override fun getTotalState() = totalState

    /**
     * 记录最近一次加载的数据是否有效
     */
    private var dataValid = false

    /**
     * 分页加载的下一页的地址，当这个值不为空时，表示有数据需要加载。
     */
    private var nextPageUrl: String? = null

    /**
     * A non-empty relative path is stored with HTTP_BASE_URL in front of it, while null or ""
     * clears the address, which ends paging.
     */
    private fun setNextPageUrl(url: String?) {
        nextPageUrl =
            if (url.isNullOrEmpty()) null else ApiConfig.HTTP_BASE_URL + url
    }

    private val repository = BadgeListRepository()

    private var loadMoreJob: Job? = null


    /**
     * True only while the last address passed to setNextPageUrl was non-empty.
     */
    override fun hasMore(): Boolean {
        return !nextPageUrl.isNullOrEmpty()
    }

    /**
     * Reports whether the latest refresh or loadMore finished collecting; failures and the start
     * of refresh set it to false.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }




    override fun loadMore() {
        // Calls made while a page fetch is still running are ignored, so the same page is not
        // requested twice, and with no stored address nothing is fetched.
        if (loadMoreJob?.isActive == true) return
        val next = nextPageUrl ?: return
        loadMoreJob = viewModelScope.launch {
            repository.fetchBadgeList(next).onCompletion {
                loadingState.value = false
            }.catch {
                dataValid = false
                loadMoreData.value = null
                errorMsg.setValue(HttpErrors.getErrorMessage(it))
            }.collect {
                // Each item is given badgeType 3 and wrapped as row type 2; null items are wrapped
                // as they are.
                val data = it?.list?.map { item ->
                    item?.badgeType = 3
                    AdapterData(2, item)
                }
                dataValid = true
                // An empty page publishes nothing but still moves the next-page address forward
                // below.
                if (!data.isNullOrEmpty()) {
                    loadMoreData.setValue(data)
                }
                setNextPageUrl(it?.next_page_url)
            }
        }
    }

    override fun refresh(uid: Long) {
        // Cancelling a running page fetch keeps an older page from arriving after the new first
        // page.
        loadMoreJob?.cancel()
        nextPageUrl = null
        dataValid = false
        emptyState.value = false
        errorState.value = false
        hasMorePage.value = false
        viewModelScope.launch {
            val resultBadge = repository.fetchBadgeList(String.format(ApiConfig.BADGE_LIST, uid))
            val resultJinQueBadge =
                repository.fetchBadgeList(String.format(ApiConfig.JINQUE_BADGE_LIST, uid))
            // zip pairs the n-th emission of each flow, so collect runs once per pair; a failure
            // in either flow goes to catch, which publishes null refreshData.
            resultBadge.zip(resultJinQueBadge) { list, jinList ->
                list to jinList
            }.onCompletion {
                loadingState.value = false
            }.catch {
                it.printStackTrace()
                dataValid = false
                errorState.value = true
                errorMsg.setValue(HttpErrors.getErrorMessage(it))
                refreshData.setValue(null)
            }.collect { (result, jinResult) ->
                val newData = result?.list?.filterNotNull()?.map {
                    it.badgeType = 3
                    AdapterData(2, it)
                }
                // Null items are dropped here, unlike in loadMore, and these items get badgeType
                // 1.
                val jinQueData = jinResult?.list?.filterNotNull()?.map {
                    it.badgeType = 1
                    AdapterData(2, it)
                }

                dataValid = true
                refreshData.setValue(IBadgeListViewModel.BadgeRefreshData(jinQueData , newData))
                // Only the first list's next-page address drives paging, so the second list is
                // loaded only by refresh.
                setNextPageUrl(result?.next_page_url)
                hasMorePage.setValue(hasMore())
            }
        }
    }


}
