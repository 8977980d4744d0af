/*
 * Runs a creator keyword search and its paging for the UI, reporting results and status through
 * live-data fields. refresh resets state through restartAtPage and then queries the search
 * endpoint. Each response stores next_page_url, and loadMore follows that URL until it is empty.
 * Each request captures the current requestPage, and its callbacks do nothing once a later restart
 * has changed that number, so late responses are ignored. Cards pass through one shared
 * deduplicator, so a creator is not shown twice between restarts.
 */
package com.bralalix.newstudios.main.message.v2.select.creator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.SelectSearchCreatorListBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

/**
 * [SelectCreatorSearchVM.nextPageUrl]为空时则不能加载更多
 */
class SelectCreatorSearchVM() : ViewModel(), ISelectCreatorSearchVM {
    //页码标志，当页码不同时，请求不处理
    private var requestPage = 0
    override val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val emptyState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorMsg: SingleLiveData<Exception> = SingleLiveData()
    override val refreshData: SingleLiveData<SelectCreatorPage> = SingleLiveData()
    override val loadMoreData: SingleLiveData<SelectCreatorPage> = SingleLiveData()
    /**
     * Null means there is no further page, and setNextPageUrl turns an empty string into null so
     * that hasMore treats both the same way.
     */
    private var nextPageUrl: String? = null
    /**
     * Only load-more jobs are kept, so restartAtPage can cancel them; refresh requests are not
     * tracked and rely only on the page check.
     */
    private var loadMoreJob: Job? = null
    /**
     * Set true by any successful response and false by a failed one; restartAtPage clears it.
     */
    private var dataValid = false
    private val creatorFilter = CreatorDeduplicator()

    private fun setNextPageUrl(url: String?) {
        nextPageUrl = if (url.isNullOrEmpty()) null else url
    }

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * 用于分页场景下，重新开始加载数据。当前状态（下一页标志、加载中等状态）会被重置，旧的回调会被忽略。
     */
    fun restartAtPage(page: Int) {
        this.requestPage = page
        // Clearing the seen ids lets a new search show creators that already appeared in the
        // previous search.
        creatorFilter.clearSeen()
        this.nextPageUrl = null
        dataValid = false
        loadMoreJob?.cancel()
        errorState.value = false
        emptyState.value = false
        loadingState.value = false
    }

    override fun loadMore() {
        // With no next URL there is nothing to load, so the call returns without launching a
        // request.
        val nextUrl = this.nextPageUrl ?: return
        // Captured so the callbacks can tell whether a restart happened while this request was in
        // flight.
        val page: Int = this.requestPage
        loadMoreJob = viewModelScope.launch {
            ApiRequests
                .create(SelectSearchCreatorListBean::class.java)
                .withGetUrl(nextUrl)
                .asFlow()
                .onCompletion {
                    if (page == this@SelectCreatorSearchVM.requestPage) {
                        loadingState.value = false
                    }
                }
                .catch { exception ->
                    if (page == this@SelectCreatorSearchVM.requestPage) {
                        dataValid = false
                        // A null list tells observers that this page failed; unlike refresh, this
                        // path leaves errorState unchanged.
                        loadMoreData.value = SelectCreatorPage(
                            page, null)
                        errorMsg.value = Exception(exception)
                        exception.printStackTrace()
                    }
                }
                .collect {
                    if (page == this@SelectCreatorSearchVM.requestPage) {
                        dataValid = true
                        this@SelectCreatorSearchVM.setNextPageUrl(it.next_page_url?.toString())
                        val innerAdapterData = creatorFilter.filterUnseen(it)
                            .map { AdapterData(154, it) }
                        loadMoreData.value =
                            SelectCreatorPage(page, innerAdapterData)
                    }
                }
        }

    }

    /**
     * 刷新搜索KW列表，将备注先添加到头部，其次是搜索列表
     */
    override fun refresh(page: Int, kw: String) {
        // Late callbacks are ignored only if page differs from the previous requestPage. For
        // example, refresh(2, kw) after refresh(1, kw) discards the older search, but reusing 1
        // would let both searches deliver results.
        restartAtPage(page)
        loadingState.value = true
        viewModelScope.launch {
            ApiRequests
                .create(SelectSearchCreatorListBean::class.java)
                .withGetUrl(ApiConfig.SEARCH)
                .withParam("type", "creator")
                .withParam("kw", kw)
                .asFlow()
                .onCompletion {
                    if (page == this@SelectCreatorSearchVM.requestPage) {
                        loadingState.value = false
                    }
                }
                .catch { exception ->
                    if (page == this@SelectCreatorSearchVM.requestPage) {
                        dataValid = false
                        refreshData.value = SelectCreatorPage(
                            page, null)
                        errorState.value = true
                        errorMsg.value = Exception(exception)
                        exception.printStackTrace()
                    }
                }
                .collect {
                    if (page == this@SelectCreatorSearchVM.requestPage) {
                        dataValid = true
                        this@SelectCreatorSearchVM.setNextPageUrl(it.next_page_url?.toString())
                        val innerAdapterData = creatorFilter.filterUnseen(it)
                            .map { AdapterData(154, it) }
                            .takeIf { it.isNotEmpty() }
                        // The filtered list was turned into null when empty, so a response with no
                        // cards and one whose cards were all already seen both report an empty
                        // page and set emptyState.
                        if (innerAdapterData.isNullOrEmpty()){
                            refreshData.value =
                                SelectCreatorPage(
                                    page,
                                    null)
                            emptyState.value = true
                        }else{
                            refreshData.value =
                                SelectCreatorPage(
                                    page,
                                    innerAdapterData)
                        }
                    }
                }
        }
    }

}
