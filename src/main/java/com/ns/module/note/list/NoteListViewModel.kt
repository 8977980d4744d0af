/*
 * Drives a paged note feed. refresh first loads the filter tabs, then zips pinned top content with
 * the first page of the selected tab's list. requestList loads the first page for another filter,
 * and loadMore follows the stored next-page URL. These paths reset or update lastResult,
 * nextPageUrl and dataValid, which hasMore() and isDataValidSinceLastCalled() read, and they
 * publish their outcomes through the SingleLiveData fields. Like results, or the reversed state on
 * failure, go to NoteActionHub.
 */
package com.ns.module.note.list

import event.LikeResult
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.Note2FeedTopResult
import com.ns.module.common.bean.Note2FilterBtnBean
import com.ns.module.common.bean.NoteFeedResult
import com.ns.module.common.bean.NoteListResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class NoteListViewModel : ViewModel(), INoteListViewModel {
    /**
     * In this class loadingState is only ever set to false, when refresh or loadMore finishes.
     */
    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<String>()
    override val refreshData = SingleLiveData<NoteFeedResult>()
    override val loadMoreData = SingleLiveData<NoteListResult>()
    override val showLoadProgressState = SingleLiveData(false)
    override val requestListWithFilter = SingleLiveData<NoteListResult>()

    /**
     * Only refresh and requestList assign this, never loadMore, so hasMore() stays false until a
     * first page has arrived.
     */
    private var lastResult: NoteListResult? = null //最近一次请求的结果
    /**
     * Holds null after a reset, "" once a page reported no next URL, and otherwise a full URL.
     */
    private var nextPageUrl: String? = null //下一页地址
    private var dataValid: Boolean = false //最近一次数据是否有效
    private var filterTabs: List<Note2FilterBtnBean>? = null //筛选按钮数据

    // 网络请求类
    private val repository = NoteApi()

    /**
     * An empty or missing next URL is stored as "" rather than null, so hasMore() turns false.
     * Otherwise the relative path gets the base prefix, e.g. "list?page=2" becomes
     * ApiConfig.HTTP_BASE_URL + "list?page=2".
     */
    private fun updateNextPageUrl(url: String?) {
        nextPageUrl =
            if (url == null || TextUtils.isEmpty(url)) "" else  ApiConfig.HTTP_BASE_URL + url
    }

    //获取筛选按钮数据
    fun getFilterTabs(): List<Note2FilterBtnBean>? {
        return filterTabs
    }

    //设置筛选按钮数据
    fun setFilterTabs(filterTabs: List<Note2FilterBtnBean>?) {
        this.filterTabs = filterTabs
    }

    //是否还有更多数据
    override fun hasMore(): Boolean {
        // After a reset nextPageUrl is null, which makes this false. After the last page it is "",
        // which also makes this false.
        return lastResult != null && nextPageUrl != null && nextPageUrl!!.isNotEmpty()
    }

    //数据是否有效
    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * On failure the error message is published and the hub receives the opposite of isLike. On
     * success only a non-null response posts isLike.
     */
    override fun like(noteId: Long?, isLike: Boolean, source: String?) {
        viewModelScope.launch {
            repository.likeNote(noteId = noteId, like = isLike, sourceId = source).catch {
                val msg = HttpErrors.getErrorMessage(it)
                errorMsg.value = msg
                NoteActionHub.getLikeAction().value = LikeResult(noteId, !isLike)
                it.printStackTrace()
            }.collect {
                if (it != null) {
                    NoteActionHub.getLikeAction().value = LikeResult(noteId, isLike)
                }
            }
        }
    }

    // 加载更多
    override fun loadMore() {
        // Nothing is launched while nextPageUrl is null, as it is before any first page or right
        // after a reset.
        nextPageUrl?.let { nextUrl ->
            viewModelScope.launch {
                repository.getNoteListByUrl(url = nextUrl)
                    .onCompletion {
                        loadingState.value = false
                    }.catch {
                        dataValid = false
                        // A failed page is posted as null, so loadMoreData observers see null for
                        // a failure.
                        loadMoreData.value = null
                        val msg = HttpErrors.getErrorMessage(it)
                        errorMsg.value = msg
                    }.collect {
                        if (it != null) {
                            dataValid = true
                            // The URL advances only on a non-null page, so after a failure the
                            // next loadMore requests the same URL again.
                            updateNextPageUrl(it.next_page_url)
                            loadMoreData.value = it
                        }
                    }
            }
        }
    }

    /*
    * 刷新数据: 获取筛选按钮、置顶内容和列表数据
    *  */
    override fun refresh(type: String, updatedAt: Long?) {
        // 请求数据前置重置
        nextPageUrl = null
        lastResult = null
        dataValid = false
        // Pending like actions in the hub are cleared before fresh data is loaded.
        NoteActionHub.INSTANCE.clearAllActions()
        emptyState.value = false
        errorState.value = false

        viewModelScope.launch {
            //分类筛选: 异步获取筛选分类按钮数据
            try {
                repository.getButtonFilters().catch {
                    it.printStackTrace()
                    dataValid = false
                    errorState.value = true
                    val msg = HttpErrors.getErrorMessage(it)
                    errorMsg.value = msg
                    refreshData.value = null
                }.collect {
                    // Tabs are cached only when the response has a non-empty tab_list and none are
                    // cached yet, so later refreshes keep the first tab list.
                    if (it?.tab_list.isNullOrEmpty().not() && this@NoteListViewModel.getFilterTabs() == null) {
                        this@NoteListViewModel.setFilterTabs(it?.tab_list)
                    }

                    // 获取列表数据
                    val url = this@NoteListViewModel.getFilterTabs()?.find { it.selected == true }?.url
                    // The path comes from the first tab with selected == true. If there is no such
                    // tab or its path is empty, a server error is reported and no list is
                    // requested.
                    if (url.isNullOrEmpty().not()) {

                        val noteListUrl = ApiConfig.HTTP_BASE_URL + url
                        // 置顶内容
                        val flow1: Flow<Note2FeedTopResult?> = repository.getFeedTop()

                        // 笔记列表
                        val flow2: Flow<NoteListResult?> = repository.getFeedListFrom(noteListUrl)

                        // zip pairs the emissions of both flows one to one and stops when either
                        // flow completes. If either flow emits nothing, collect never runs.
                        val uiResultFlow: Flow<Pair<Note2FeedTopResult?, NoteListResult?>> =
                            flow1.zip(flow2) { top, list ->
                                Pair(top, list)
                            }

                        uiResultFlow.catch {
                            it.printStackTrace()
                            dataValid = false
                            errorState.value = true
                            val msg = HttpErrors.getErrorMessage(it)
                            errorMsg.value = msg
                            refreshData.value = null
                        }.collect { result ->
                            val (top, feedList) = result

                            // A null feedList leaves lastResult null, so hasMore() stays false.
                            lastResult = feedList
                            dataValid = true
                            updateNextPageUrl(feedList?.next_page_url)

                            // For a null or empty list, emptyState is set and refreshData gets
                            // nothing, even when top content exists.
                            if (!feedList?.list.isNullOrEmpty()) {
                                val feedResult = NoteFeedResult(top, feedList)
                                refreshData.value = feedResult
                            } else {
                                emptyState.value = true
                            }
                        }

                    } else {
                        errorState.value = true
                        errorMsg.value = "服务器异常"
                    }
                }
            } finally {
                loadingState.value = false
            }
        }
    }

    /*
    * 请求指定分组数据
    * @param requestId 请求id
    * @param filter 筛选条件 对应 Note2FilterBtnBean.value
     */
    override fun requestList(requestId: Long, filter: String) {
        // 请求数据前置重置
        nextPageUrl = null
        // Unlike refresh, emptyState and errorState are not reset here before loading.
        lastResult = null
        dataValid = false

        viewModelScope.launch {
            // The filter is matched against each tab's value, not its selected flag. The first
            // match supplies the path.
            val path = this@NoteListViewModel.getFilterTabs()?.find {
                it.value == filter
            }?.url ?: run {
                // No request without a URL; the error ends the filter's loading dialog, as in refresh.
                errorState.value = true
                errorMsg.value = "服务器异常"
                return@launch
            }
            val url = ApiConfig.HTTP_BASE_URL + path

            repository.getFeedListFrom(url).catch {
                it.printStackTrace()
                dataValid = false
                errorState.value = true
                val msg = HttpErrors.getErrorMessage(it)
                errorMsg.value = msg
                requestListWithFilter.value = null
            }.collect { result ->
                lastResult = result
                dataValid = true
                updateNextPageUrl(result?.next_page_url)
                if (!result?.list.isNullOrEmpty()) {
                    // The caller's requestId is written onto the result object before it is
                    // posted.
                    requestListWithFilter.value = result?.apply {
                        this.requestId = requestId
                    }
                } else {
                    emptyState.value = true
                }
            }
        }
    }
}
