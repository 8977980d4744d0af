/*
 * Drives a paged list of canvas items. refresh() resets paging and asks for page 1, and loadMore()
 * asks for the page after currentPage only while the last reply carried a non-blank next_id. Both
 * go through requestPage, which launches a coroutine in viewModelScope and collects the repository
 * flow. Full replies go to refreshData or loadMoreData, and failures go to errorState and
 * errorMsg. Each request keeps the requestId and session user id it started with, and its reply is
 * dropped if refresh() has run since or the user has changed.
 */
package com.bralalix.newstudios.shotlab.home

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabCanvasBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ShotlabCanvasViewModel : ViewModel() {


    val loadingState = SingleLiveData(false)


    val emptyState = SingleLiveData(false)


    val errorState = SingleLiveData(false)

    val errorMsg = SingleLiveData<String>()


    val refreshData = SingleLiveData<List<ShotlabCanvasBean?>?>()
    /**
     * This is the last page that was delivered. It stays 0 until the first reply arrives.
     */
    private var currentPage = 0

    private var hasMorePages = false

    /**
     * refresh() increments this, and only a request holding the current value may change state, so
     * a late reply from an earlier refresh is ignored.
     */
    var requestId = 0L
        private set

    private var dataValid = false

    /**
     * 封装后的内部 DataSource 数据请求员
     */
    private val canvasDataSource = ShotlabCanvasListRepository()

    /**
     * 刷新请求 (初次加载或者主动重刷)
     */
    fun refresh() {
        // 重置上下文时利用请求标志自增，让之前的挂起只能返回被抛置
        requestId++
        currentPage = 0
        // Cleared so that loadMore() does nothing until a fresh first page arrives with a next_id.
        hasMorePages = false
        dataValid = false

        // 全屏刷新状态机
        loadingState.setValue(true)
        emptyState.setValue(false)
        errorState.setValue(false)

        requestPage(FIRST_PAGE, isRefresh = true)

    }

    /**
     * 顺延加载后续分页数据
     */
    fun loadMore() {
        // This also blocks loadMore() between refresh() and the first reply that carries a
        // next_id.
        if (!hasMorePages) return
        requestPage(currentPage + 1, isRefresh = false)
    }

    /**
     * 核心统一管线， 接管协程与 Flow
     * 截获错误并进行分发
     */
    private fun requestPage(targetPage: Int, isRefresh: Boolean) {
        // 拷贝当次的 requestId 和 loginId 作对时判断 (防脏读)
        val localRequestId = requestId
        // Captured so that replies arriving after a login change are discarded in both catch and
        // collect.
        val capturedUserId = MagicSession.getInstance().userId

        viewModelScope.launch {
            canvasDataSource.fetchCanvasList(buildCanvasListUrl(targetPage))
                .onCompletion {
                    // 数据与状态释放完后统管无论何项何出
                    if (localRequestId == requestId) {
                        // Only the current request clears loading, so a stale request that
                        // finishes cannot hide a newer refresh's spinner.
                        loadingState.value = false
                    }
                }
                .catch { throwable ->
                    // 上下文过期校验
                    if (localRequestId != requestId || capturedUserId != MagicSession.getInstance().userId) {
                        // Stale failures are swallowed without touching any state.
                        return@catch
                    }

                    // 记录不正常的边界并执行异常通知
                    dataValid = false
                    if (isRefresh) {
                        errorState.setValue(true)
                        refreshData.setValue(null)
                    } else {
                        // A null here marks a failed page, and currentPage stays unchanged, so the
                        // next loadMore() asks for the same page again.
                        loadMoreData.setValue(null)
                    }
                    errorMsg.setValue(HttpErrors.getErrorMessage(throwable))
                }
                .collect { canvasListData ->
                    // 收集前必然照例校验
                    if (localRequestId != requestId || capturedUserId != MagicSession.getInstance().userId) {
                        return@collect
                    }

                    // 变量映射赋值
                    val list = canvasListData?.project_list?.toList()

                    // 最新进度推导
                    currentPage = targetPage
                    // 存在 next_id 才能进一步判断还能否下滚多页
                    hasMorePages = !canvasListData?.next_id.isNullOrBlank()
                    // With next_id null or blank, hasMorePages is false and later loadMore() calls
                    // stop.
                    dataValid = true

                    // 第一屏 / 刷新，清理状态栈
                    if (isRefresh) {
                        errorState.setValue(false)
                        // 如果返回数据为空判定属于 Empty 而不是白屏
                        emptyState.setValue(list != null && list.isEmpty())
                        // emptyState is true only for a non-null empty list, so a null list gives
                        // refreshData null with emptyState false.
                        refreshData.setValue(list)
                    } else {
                        loadMoreData.setValue(list)
                    }
                }
        }
    }

    private fun buildCanvasListUrl(targetPage: Int): String {
        // A user id of zero or below is sent as 0.
        val loginUserId = MagicSession.getInstance().userId.takeIf { it > 0 } ?: 0L
        // A trailing slash on the base URL is dropped so the path joins with exactly one slash,
        // and page 2, for example, gives page=2&page_size=20.
        return Uri.parse("${ApiConfig.HTTP_BASE_URL.trimEnd('/')}/v2/shotlab/public_canvas_list").buildUpon()
            .appendQueryParameter("page", targetPage.toString())
            .appendQueryParameter("page_size", PAGE_SIZE.toString())
            .appendQueryParameter("login_user_id", loginUserId.toString())
            .build()
            .toString()
    }

    /**
     * This receives each loadMore() page, or null on failure, while refreshData gets only first
     * pages.
     */
    val loadMoreData = SingleLiveData<List<ShotlabCanvasBean?>?>()

    /**
     * 最近一次请求是否成功返回了数据
     */
    val isDataValidSinceLastCalled: Boolean
        get() = dataValid

    fun hasMore(): Boolean = hasMorePages

    companion object {
        private const val FIRST_PAGE = 1

        private const val PAGE_SIZE = 20
    }
}
