/*
 * Holds the list state of one share tab: it loads pages from the tab's API, can search by keyword,
 * and publishes each result to one LiveData that the screen observes. The public calls refresh,
 * loadMore and onKeywordChanged pick a ListTarget and go through launchLoad. launchLoad posts a
 * loading state at once, then runs loadPage or searchPage in viewModelScope and publishes the
 * merged result or an error through publishState. When a search controller exists, it keeps
 * separate default and search states plus a keyword and version, and publishState uses them to
 * keep stale search answers off the screen.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BaseListBean
import com.ns.module.common.bean.HistoryGroupListResult
import com.ns.module.common.bean.HistorySearchResult
import com.ns.module.common.bean.SelectMyArticleListBean
import com.ns.module.common.bean.UserInfoLikeArticleResult
import com.ns.module.common.bean.UserRecentCollectArticleResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Android 描述：单个分享内容 Tab 的数据状态中枢，统一管理分页、搜索与历史缓存状态。
 */
class ShareArticleTabViewModel(
    private val tabType: TabType,
) : ViewModel() {

    /**
     * Backing store for the list on screen, which may be the default list or the search list.
     * publishState and onKeywordChanged are its only writers.
     */
    private val pageState = MutableLiveData(ShareArticleTabState())
    /**
     * Read-only view handed out by getPageLiveData, so observers cannot set values.
     */
    private val pageLiveData: LiveData<ShareArticleTabState> = pageState

    // 搜索状态控制器只对部分 Tab 类型启用
    private val searchController: SearchState? = if (ShareUtils.isKnownTab(tabType)) SearchState() else null

    /**
     * Debounce coroutine from onKeywordChanged; it is cancelled and replaced on each new searched
     * keyword.
     */
    private var searchJob: Job? = null
    /**
     * Set only for search loads, from loadMore, refresh and the debounce. Default and TAB loads
     * are not stored here, so cancelPendingJobs does not reach them.
     */
    private var loadJob: Job? = null

    /**
     * Where a load's result goes. TAB writes straight to pageState and is used when there is no
     * search controller. DEFAULT and SEARCH write into the controller's two cached states and
     * require it to be non-null.
     */
    private enum class ListTarget {
        TAB,
        DEFAULT,
        SEARCH,
    }

    /**
     * Result of one request: the non-null cards and the next page URL as filtered by
     * ShareUtils.nonBlankString.
     */
    private data class PageData(
        val items: List<VideoCardBean>,
        val nextPageUrl: String?,
    )

    init {
        ShareArticleLogger.logEvent("view_model_created", tabType)
    }

    /**
     * 取消 Tab 级搜索和分页任务。
     */
    private fun cancelPendingJobs() {
        // A cancelled load rethrows CancellationException inside launchLoad, so it publishes
        // nothing further.
        searchJob?.cancel()
        loadJob?.cancel()
        searchJob = null
        loadJob = null
    }

    /**
     * 优先取搜索控制器的当前状态，否则取当前 Tab 的页面状态。
     */
    private fun currentState(): ShareArticleTabState {
        // With a controller the answer is the controller's activeState, and pageState is not read.
        // pageState is only consulted for tabs without search.
        val controller = searchController
        if (controller != null) {
            return controller.activeState
        }
        return pageState.value ?: ShareArticleTabState()
    }

    /**
     * 按 Tab 类型加载首页或分页数据，并将接口返回结果统一转换为列表模型，处理了url/keyword与分页差异
     */
    private suspend fun loadPage(pageUrl: String?, keyword: String?): PageData {
        // Next-page URLs are resolved against ApiConfig.HTTP_BASE_URL. A null pageUrl means the
        // first page, and each branch then builds its own start URL.
        val url = pageUrl?.let { ShareUtils.resolveUrl(ApiConfig.HTTP_BASE_URL, it) }
        // Any non-empty keyword routes to searchPage whatever the tab, with the request shape
        // taken from buildQuery.
        if (!keyword.isNullOrEmpty()) {
            return searchPage(url, buildQuery(keyword))
        }
        return when (tabType) {
            TabType.WORKS -> {
                val resolvedUrl = url ?: String.format(ApiConfig.ARTICLES_V2, MagicSession.getInstance().userId)
                ShareArticleLogger.logEvent("magic_api_before_first", tabType, "url=$resolvedUrl")
                val builder = ApiRequests.create(SelectMyArticleListBean::class.java)
                    .withGetUrl(resolvedUrl)
                // type=allPublic is added only on the first page; later pages use the next-page
                // URL as returned.
                if (url == null) {
                    builder.withParam("type", "allPublic")
                }
                builder.asFlow().first().toPageData()
            }

            TabType.LIKED -> {
                val resolvedUrl = url ?: String.format(ApiConfig.ARTICLES_APPROVED, MagicSession.getInstance().userId)
                ShareArticleLogger.logEvent("magic_api_before_first", tabType, "url=$resolvedUrl")
                ApiRequests.create(UserInfoLikeArticleResult::class.java)
                    .withGetUrl(resolvedUrl)
                    .asFlow()
                    .first()
                    .toPageData()
            }

            TabType.HISTORY -> {
                val resolvedUrl = url ?: ApiConfig.ARTICLE_PLAY_HISTORY
                ShareArticleLogger.logEvent("magic_api_before_first", tabType, "url=$resolvedUrl")
                val result = ApiRequests.create(HistoryGroupListResult::class.java)
                    .withGetUrl(resolvedUrl)
                    // 历史 Tab 开启缓存
                    .withUseCache(true)
                    .asFlow()
                    .first()
                // History arrives grouped. Each entry is mapped to its article, entries without
                // one are dropped, and ShareUtils.flatten combines the per-group lists into one
                // page.
                PageData(
                    items = ShareUtils.flatten(
                        result.list.orEmpty().map { group ->
                            group.history_list.orEmpty().mapNotNull { it.article }
                        }
                    ),
                    nextPageUrl = ShareUtils.nonBlankString(result.next_page_url)
                )
            }

            TabType.COLLECTION -> {
                val resolvedUrl = url ?: ShareUtils.formatUrl(ApiConfig.USER_RECENT_COLLECT, MagicSession.getInstance().userId)
                ShareArticleLogger.logEvent("magic_api_before_first", tabType, "url=$resolvedUrl")
                ApiRequests.create(UserRecentCollectArticleResult::class.java)
                    .withGetUrl(resolvedUrl)
                    .asFlow()
                    .first()
                    .toPageData()
            }
        }
    }

    private suspend fun searchPage(pageUrl: String?, query: ShareArticleSearchRequestSpec): PageData {
        // On the first search page the spec's URL and params are used. On later pages the given
        // URL is used as is and params are not re-added, as each branch below checks.
        val url = pageUrl ?: query.url
        ShareArticleLogger.logEvent("magic_api_before_search", tabType, "url=$url")
        // The spec's resultType, not tabType, picks the response bean, so parsing follows the
        // search kind chosen by ShareArticleSearchRequestSpec.create.
        return when (query.resultType) {
            ShareListMode.WORKS -> {
                val builder = ApiRequests.create(SelectMyArticleListBean::class.java)
                    .withGetUrl(url)
                if (pageUrl == null) {
                    query.params.forEach { (key, value) -> builder.withParam(key, value) }
                }
                builder.asFlow().first().toPageData()
            }

            ShareListMode.LIKED -> {
                val builder = ApiRequests.create(UserInfoLikeArticleResult::class.java)
                    .withGetUrl(url)
                if (pageUrl == null) {
                    query.params.forEach { (key, value) -> builder.withParam(key, value) }
                }
                builder.asFlow().first().toPageData()
            }

            ShareListMode.HISTORY_FLAT -> {
                val builder = ApiRequests.create(HistorySearchResult::class.java)
                    .withGetUrl(url)
                if (pageUrl == null) {
                    query.params.forEach { (key, value) -> builder.withParam(key, value) }
                }
                val result = builder.asFlow().first()
                // Search history comes back as a flat list, unlike the grouped tab history in
                // loadPage.
                PageData(
                    items = result.list.orEmpty().filterNotNull(),
                    nextPageUrl = ShareUtils.nonBlankString(result.next_page_url)
                )
            }
        }
    }

    private fun launchLoad(
        append: Boolean,
        pageUrl: String?,
        target: ListTarget,
        keyword: String?,
        version: Long?,
    ): Job {
        // Start time used by the logs to report the coroutine start delay and the total duration.
        val requestStartMs = SystemClock.elapsedRealtime()
        ShareArticleLogger.logEvent("request_enter", tabType, "append=$append pageUrl=${pageUrl ?: ""}")
        // The snapshot is taken before launching, and appends build on it. For example, 20 cached
        // items plus a 20-item page publish 40. Changes made to the target state while the request
        // runs are overwritten.
        val baseState = snapshotFor(target)
        val loadingState = baseState.copy(loading = true, error = null, dataValidSinceLastCalled = false)
        // Published synchronously, so loading is already true when the caller returns; this is
        // what lets loadMore and refresh skip a second request.
        publishState(target, loadingState, keyword, version)

        return viewModelScope.launch {
            val coroutineStartedMs = SystemClock.elapsedRealtime()
            ShareArticleLogger.logEvent("request_coroutine_started", tabType, "delayMs=${coroutineStartedMs - requestStartMs}")
            try {
                val pageData = loadPage(pageUrl, keyword)
                val mergedItems = if (append) {
                    baseState.items + pageData.items
                } else {
                    pageData.items
                }
                // Success builds a fresh state, so loading and error take whatever defaults
                // ShareArticleTabState declares.
                publishState(
                    target,
                    ShareArticleTabState(
                        items = mergedItems,
                        nextPageUrl = pageData.nextPageUrl,
                        initialized = true,
                        dataValidSinceLastCalled = true,
                    ),
                    keyword,
                    version,
                )
                ShareArticleLogger.logEvent(
                    "request_success",
                    tabType,
                    "durationMs=${SystemClock.elapsedRealtime() - requestStartMs} count=${pageData.items.size} nextPageUrl=${pageData.nextPageUrl ?: ""}",
                )
            } catch (e: Throwable) {
                // Rethrown so that cancellation, from cancelPendingJobs or the end of
                // viewModelScope, ends the coroutine without publishing an error.
                if (e is CancellationException) throw e
                // On the history tab this error means there is no more data. Keep the items
                // already loaded when appending (a first page ends empty), clear the next page and
                // show no error, so paging stops quietly.
                if (ShareUtils.isEmptyHistoryError(tabType == TabType.HISTORY, e)) {
                    publishState(
                        target,
                        baseState.copy(
                            items = if (append) baseState.items else emptyList(),
                            nextPageUrl = null,
                            loading = false,
                            initialized = true,
                            error = null,
                            dataValidSinceLastCalled = true,
                        ),
                        keyword,
                        version,
                    )
                    ShareArticleLogger.logEvent(
                        "history_data_end",
                        tabType,
                        "durationMs=${SystemClock.elapsedRealtime() - requestStartMs} append=$append",
                    )
                    return@launch
                }
                // Throwables that are not Exceptions are wrapped, so the state's error field
                // always receives an Exception.
                val fallbackError = e as? Exception ?: Exception(e)
                // Items and next page URL from the snapshot are kept, so a failed loadMore leaves
                // the list intact and can be tried again.
                publishState(
                    target,
                    baseState.copy(
                        loading = false,
                        initialized = true,
                        error = fallbackError,
                        dataValidSinceLastCalled = false,
                    ),
                    keyword,
                    version,
                )
                ShareArticleLogger.logError("request_failed", tabType, e)
            }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when no spec is created for this tab. Called
     * from loadPage, that lands in launchLoad's catch and is published as an error.
     */
    private fun buildQuery(keyword: String): ShareArticleSearchRequestSpec {
        val userId = MagicSession.getInstance().userId
        return requireNotNull(
            ShareArticleSearchRequestSpec.create(
                tabType,
                userId,
                keyword,
                ShareArticleSearchUrls(ApiConfig.SEARCH, ApiConfig.ARTICLES_APPROVED, ApiConfig.HISTORY_SEARCH)
            )
        )
    }

    private fun snapshotFor(target: ListTarget): ShareArticleTabState {
        return when (target) {
            ListTarget.TAB -> pageState.value ?: ShareArticleTabState()
            // 默认与搜索共用同一个控制器，按目标显式读取
            ListTarget.DEFAULT -> requireNotNull(searchController).defaultState
            ListTarget.SEARCH -> requireNotNull(searchController).searchState
        }
    }

    /**
     * Used for every response typed as BaseListBean<VideoCardBean>: null entries are dropped, and
     * a null list gives an empty page.
     */
    private fun BaseListBean<VideoCardBean>.toPageData(): PageData {
        return PageData(
            items = list.orEmpty().filterNotNull(),
            nextPageUrl = ShareUtils.nonBlankString(next_page_url)
        )
    }

    private fun publishState(target: ListTarget, state: ShareArticleTabState, keyword: String?, version: Long?) {
        when (target) {
            ListTarget.TAB -> pageState.value = state
            ListTarget.DEFAULT -> {
                val ctrl = requireNotNull(searchController)
                // 始终保存默认列表缓存，无论搜索是否开启
                ctrl.defaultState = state
                // 只有关键词为空时才让 LiveData 直接跟随默认状态更新
                // 否则搜索正在显示时默认请求的结果会干扰搜索列表
                if (ctrl.keyword.isEmpty()) {
                    pageState.value = state
                }
            }
            ListTarget.SEARCH -> {
                val ctrl = requireNotNull(searchController)
                // A result for a keyword or version that is no longer current is dropped, neither
                // cached nor shown, so a slow earlier search cannot replace a newer one. A null
                // keyword or version also drops the result.
                if (keyword == null || version == null || !ctrl.isCurrentKeyword(version, keyword)) return
                ctrl.searchState = state
                pageState.value = state
            }
        }
    }

    fun isSearchActive(): Boolean = searchController?.enabled ?: false

    fun getSearchKeyword(): String = searchController?.keyword ?: ""

    fun getPageLiveData(): LiveData<ShareArticleTabState> = pageLiveData

    /**
     * Returns null for tabs without search.
     */
    fun prepareSearchResult(hasSearchResult: Boolean): SearchState.ScrollPosition? =
        searchController?.getScrollPosition(hasSearchResult)

    fun loadMore() {
        val currentState = currentState()
        // 加载中或没有下一页时跳过
        if (currentState.loading || currentState.nextPageUrl.isNullOrBlank()) {
            ShareArticleLogger.logEvent(
                "view_model_load_more_skipped",
                tabType,
                "loading=${currentState.loading} nextPageUrl=${currentState.nextPageUrl ?: ""}",
            )
            return
        }
        val searchCtrl = searchController
        // The branch depends on the keyword, not on isSearchActive, so a hidden search box that
        // still holds text pages the search list.
        if (searchCtrl != null && searchCtrl.keyword.isNotEmpty()) {
            loadJob = launchLoad(true, currentState.nextPageUrl, ListTarget.SEARCH, searchCtrl.keyword, searchCtrl.version)
        } else {
            val target = if (searchCtrl != null) ListTarget.DEFAULT else ListTarget.TAB
            launchLoad(true, currentState.nextPageUrl, target, null, null)
        }
    }

    fun refresh() {
        val currentState = currentState()
        ShareArticleLogger.logEvent("view_model_refresh", tabType, "loading=${currentState.loading}")
        // A load already running on the active list makes refresh return, rather than being
        // cancelled.
        if (currentState.loading) {
            ShareArticleLogger.logEvent("view_model_refresh_skipped", tabType, "reason=loading")
            return
        }
        val searchCtrl = searchController
        if (searchCtrl != null && searchCtrl.keyword.isNotEmpty()) {
            cancelPendingJobs()
            // A new version is taken before reloading, and publishState checks it, so this
            // search's result can be told apart from earlier ones still in flight.
            val version = searchCtrl.incrementVersion()
            loadJob = launchLoad(false, null, ListTarget.SEARCH, searchCtrl.keyword, version)
        } else {
            val target = if (searchCtrl != null) ListTarget.DEFAULT else ListTarget.TAB
            launchLoad(false, null, target, null, null)
        }
    }

    fun applyFilter(hasSearchResult: Boolean, position: SearchState.ScrollPosition?) {
        searchController?.setScrollPosition(hasSearchResult, position)
    }

    fun setSearchVisible(visible: Boolean) {
        searchController?.enabled = visible
    }

    /**
     * 处理关键词输入变化，并在 300ms debounce 后触发真实搜索请求。
     */
    fun onKeywordChanged(rawKeyword: String) {
        // Tabs without a search controller ignore typing.
        val searchCtrl = searchController ?: return
        val result = searchCtrl.updateKeyword(rawKeyword)
        when (result) {
            SearchState.SearchUpdateResult.UNCHANGED -> {}
            SearchState.SearchUpdateResult.SHOW_DEFAULT -> {
                // Going back to the default list cancels any debounce or search load and shows the
                // controller's active state at once, without a request.
                cancelPendingJobs()
                pageState.value = searchCtrl.activeState
            }
            SearchState.SearchUpdateResult.SEARCH -> {
                cancelPendingJobs()
                pageState.value = searchCtrl.activeState
                val keyword = searchCtrl.keyword
                val version = searchCtrl.version
                // Each searched keyword cancels the previous searchJob first. Typing at 0 ms and
                // again at 200 ms therefore sends one request, at about 500 ms, for the second
                // keyword.
                searchJob = viewModelScope.launch {
                    delay(SEARCH_DEBOUNCE_MILLIS)
                    // Checked again after the delay in case the keyword or version moved while
                    // waiting.
                    if (!searchCtrl.isCurrentKeyword(version, keyword)) return@launch
                    // The load's Job is stored from inside this coroutine, so cancelPendingJobs
                    // can stop the request itself and not only the wait.
                    loadJob = launchLoad(false, null, ListTarget.SEARCH, keyword, version)
                }
            }
        }
    }

    /**
     * modelClass is not checked; each call builds a ShareArticleTabViewModel for the tab given to
     * the factory.
     */
    class Factory(private val tabType: TabType) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ShareArticleTabViewModel(tabType) as T
        }
    }

    private companion object {
        /**
         * Wait after the last keyword change before searching, in milliseconds.
         */
        const val SEARCH_DEBOUNCE_MILLIS = 300L
    }
}
