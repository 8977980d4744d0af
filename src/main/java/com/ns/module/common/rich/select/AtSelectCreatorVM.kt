/*
 * Backs a creator-picker sheet: recommendations are fetched once and cached in memory, while
 * search results arrive in pages linked by a next-page URL. refresh clears paging, cancels any
 * running load-more job and publishes the first page to refreshSearch. loadMore then follows
 * nextPageUrl and publishes each further page to loadMoreSearch until no next link comes back.
 * Both search paths set dataValid to show whether the latest request succeeded, and clear
 * loadingState when their flow ends.
 */
package com.ns.module.common.rich.select

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.TeamAddUserBean
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 选择创作者sheet对话框VM，推荐数据缓存在内部变量中
 */
class AtSelectCreatorVM : ViewModel(), IAtSelectCreatorVM {

    /**
     * Absolute URL of the next search page, or null when paging is over; hasMore is just this null
     * check.
     */
    private var nextPageUrl: String? = null

    /**
     * The load-more job is kept so that refresh can cancel it, which stops an old page being
     * appended after new results.
     */
    private var loadMoreJob: Job? = null

    /**
     * 最近一次搜索请求是否成功返回，请求异常时为false
     */
    private var dataValid = false

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    private fun buildNextPageUrl(url: String?) {
        // A missing or empty link ends paging; otherwise a relative path p becomes HTTP_BASE_URL +
        // p.
        this.nextPageUrl = if (url.isNullOrEmpty()) null else (ApiConfig.HTTP_BASE_URL + url)
    }

    private var cachedUsers: List<TeamAddUserBean>? = null

    private val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    private val errorMsg: SingleLiveData<String> = SingleLiveData()
    private val loadRecommend: SingleLiveData<List<TeamAddUserBean>> = SingleLiveData()
    private val refreshSearch: SingleLiveData<List<TeamAddUserBean>> = SingleLiveData()
    private val loadMoreSearch: SingleLiveData<List<TeamAddUserBean>> = SingleLiveData()

    // IAtSelectCreatorVM is a Java interface: its getters are overridden as functions.
    override fun getLoadingState(): SingleLiveData<Boolean> = loadingState
    override fun getErrorMsg(): SingleLiveData<String> = errorMsg
    override fun getLoadRecommend(): SingleLiveData<List<TeamAddUserBean>> = loadRecommend
    override fun getRefreshSearch(): SingleLiveData<List<TeamAddUserBean>> = refreshSearch
    override fun getLoadMoreSearch(): SingleLiveData<List<TeamAddUserBean>> = loadMoreSearch

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    /**
     * 若已有缓存的推荐数据则直接展示，否则请求接口获取并缓存
     */
    override fun loadRecommend() {
        viewModelScope.launch {
            // 优先使用内部缓存的推荐数据
            if (cachedUsers?.isNotEmpty() == true) {
                // An empty cache counts as no cache, so an empty list fetched earlier leads to
                // another request.
                loadRecommend.value = cachedUsers!!
            } else {
                // On error, only the stack trace is printed, nothing is published and the cache
                // keeps its earlier value.
                fetchRecommendCreators()
                    .catch { e -> e.printStackTrace() }
                    .collect { data ->
                        cachedUsers = data?.list?.toList()
                        // 有数据时展示推荐列表
                        cachedUsers?.run { loadRecommend.value = this }
                    }
            }
        }
    }

    // 重置分页后重新搜索
    override fun refresh(key: String?) {
        nextPageUrl = null
        // This is cleared before the request so that a failed search leaves it false.
        dataValid = false
        loadMoreJob?.cancel()
        viewModelScope.launch {
            searchCreators(key)
                .onCompletion { loadingState.value = false }
                .catch { e ->
                    dataValid = false
                    e.printStackTrace()
                }
                .collect { data ->
                    dataValid = true
                    buildNextPageUrl(data?.next_page_url)
                    // A null list is published as an empty list, so observers can still clear
                    // their old results.
                    refreshSearch.value = data?.list?.toList() ?: mutableListOf()
                }
        }
    }

    /**
     * 按下一页url加载更多搜索结果
     */
    override fun loadMore() {
        val url = nextPageUrl
        // With no next page nothing is launched, and loadingState is not changed here.
        if (url != null) {
            loadMoreJob = viewModelScope.launch {
                fetchCreatorsByUrl(url)
                    .onCompletion { loadingState.value = false }
                    .catch { e ->
                        dataValid = false
                        e.printStackTrace()
                    }
                    .collect { data ->
                        dataValid = true
                        buildNextPageUrl(data?.next_page_url)
                        loadMoreSearch.value = data?.list?.toList() ?: mutableListOf()
                    }
            }
        }
    }


}
