/*
 * Loads a paged list of cooperation-invite users and exposes loading, empty, error and list
 * results as SingleLiveData for a view to observe. refresh() fetches the first page from a fixed
 * endpoint, and loadMore() follows the next-page URL that the previous response stored. Each
 * fetched item is wrapped as AdapterData with type 1. Both paths clear the loading flag when their
 * flow finishes and record whether the last response was usable.
 */
package com.bralalix.newstudios.userinfo.comment.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class InviteCreatorForCooperateCommentListViewModel : ViewModel(),
    IInviteCreatorForCooperateCommentListViewModel {

    private val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    override fun getLoadingState() = loadingState

    private val emptyState: SingleLiveData<Boolean> = SingleLiveData(false)
    override fun getEmptyState() = emptyState

    private val errorState: SingleLiveData<Boolean> = SingleLiveData(false)
    override fun getErrorState() = errorState

    private val errorMsg: SingleLiveData<String> = SingleLiveData()
    override fun getErrorMsg() = errorMsg

    private val refreshData: SingleLiveData<List<AdapterData<*>>?> = SingleLiveData()
    override fun getRefreshData() = refreshData

    private val loadMoreData: SingleLiveData<List<AdapterData<*>>?> = SingleLiveData()
    override fun getLoadMoreData() = loadMoreData

    /**
     * fetchCreatorList returns a Flow that is consumed with onCompletion, catch and collect below.
     */
    private val repository = CreatorCooperateCommentListRepository()

    // 下一页链接
    private var nextPageUrl: String? = null

    /**
     * Kept so refresh() can cancel an in-flight page load; the refresh job itself is not kept.
     */
    private var loadMoreJob: Job? = null

    /**
     * A null or empty relative URL means there are no more pages. Otherwise the base URL is
     * prepended, so "/list?page=2" becomes HTTP_BASE_URL + "/list?page=2".
     */
    private fun resolveNextPageUrl(url: String?) {
        nextPageUrl = if (url.isNullOrEmpty()) null else ApiConfig.HTTP_BASE_URL + url
    }

    override fun hasMore(): Boolean = !nextPageUrl.isNullOrEmpty()

    // 用于判断刷新或者加载更多数据时，是否获取到的有效数据(与是否为空无关)
    private var dataValid: Boolean = false

    /**
     * True once any response is collected, even one with an empty list. False after an error and
     * at the start of each refresh.
     */
    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * Does nothing when nextPageUrl is null, so the end of paging is reached silently.
     */
    override fun loadMore() {
        nextPageUrl?.let { url ->
            loadMoreJob = viewModelScope.launch {
                repository.fetchCreatorList(url)
                    .onCompletion {
                        // Runs after both success and failure, so the loading indicator is cleared
                        // either way.
                        loadingState.value = false
                    }.catch { e: Throwable ->
                        dataValid = false
                        // Null tells the observer the page failed. An empty page emits nothing
                        // here.
                        loadMoreData.value = null
                        errorMsg.value = HttpErrors.getErrorMessage(e)
                    }.collect { data ->
                        dataValid = true
                        val cooperateData = data?.list
                            ?.map { AdapterData(1, it) }

                        // 返回有效的列表数据
                        if (!cooperateData.isNullOrEmpty()) {
                            loadMoreData.value = cooperateData
                        }
                        resolveNextPageUrl(data?.next_page_url)
                    }
            }
        }
    }

    override fun refresh() {

        // Cancelling first stops an older page from appending to the list after it has been reset.
        loadMoreJob?.cancel()
        nextPageUrl = null
        dataValid = false

        emptyState.value = false
        errorState.value = false

        viewModelScope.launch {
            repository.fetchCreatorList(ApiConfig.COOPERATE_INVITE_USERS)
                .onCompletion {
                    loadingState.value = false
                }.catch { e: Throwable ->
                    e.printStackTrace()

                    dataValid = false
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(e)
                    // On failure the error flag and null data are posted, and emptyState stays
                    // false.
                    refreshData.value = null
                }.collect { data ->
                    dataValid = true
                    val cooperateData = data?.list
                        ?.map { AdapterData(1, it) }
                    // 返回有效的列表数据
                    if (!cooperateData.isNullOrEmpty()) {
                        refreshData.value = cooperateData
                    } else {
                        // 返回空状态
                        emptyState.value = true
                    }
                    // Runs only after a successful response. After a failure nextPageUrl stays
                    // null, so hasMore() returns false.
                    resolveNextPageUrl(data?.next_page_url)
                }
        }
    }
}
