/*
 * Feeds a vertical video list by first requesting a friend-liked article feed and, when that feed
 * yields no displayable items, falling back to a recommended-articles feed whose pages are then
 * followed to the end. refresh() resets the paging state and runs loadFriendFirstPage, which
 * replaces the list through refreshData. loadMore() picks the next URL, or RECOMMEND_URL once the
 * friend feed has ended, and requestNextPage routes it by path to the friend or recommend loader;
 * both loaders append through loadMoreData. The fields currentSource, nextPageUrl,
 * pendingRecommendAfterFriend, loadedCount and the single cardFrom instance are read and written
 * by the coroutines these entry points launch in viewModelScope. First-screen failures raise
 * errorState via handleLoadError, while paging failures only reset loading via resetLoadingState.
 */
package com.bralalix.newstudios.main.shorts

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FriendLikeArticleResult
import com.ns.module.common.bean.FriendLikedArticle
import com.ns.module.common.bean.VerticalArticleResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.home.IHomeListViewModel
import com.ns.module.home.ListViewModelActions
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.main.home.vertical.VerticalArticleRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Shorts 首页数据源：
 * 1. 首次进入优先拉取朋友点赞流；
 * 2. 若朋友流为空，必须串行降级请求推荐流第一页；
 * 3. 当前 source 一旦降级到 recommend，后续分页只继续请求推荐流。
 */
@ExperimentalCoroutinesApi
class FriendLikeVerticalArticleListViewModel : ViewModel(), IHomeListViewModel {

    /**
     * These LiveData fields are the contract with the list screen: refreshData replaces the list,
     * loadMoreData appends to it, and null on either signals a failure. Within this class
     * loadingState is only ever written as false, when a request path finishes.
     */
    override val loadingState = SingleLiveData(false)
    /**
     * Set true only when the recommend fallback's first page binds zero items; refresh() clears it
     * together with errorState.
     */
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<Exception>()
    override val refreshData = SingleLiveData<List<ItemViewModel<*>>>()
    override val loadMoreData = SingleLiveData<List<ItemViewModel<*>>>()

    /**
     * 当前上游数据源：
     * FRIEND -> 当前仍处于朋友流分页/首屏阶段。
     * RECOMMEND -> 当前已经允许进入推荐流分页。
     */
    private enum class SourceType(val path: String) {
        // The path strings serve as the match key in resolveSource and as the source label in
        // every log line.
        FRIEND(FRIEND_LIKE_URL),
        RECOMMEND(RECOMMEND_URL)
    }

    /**
     * 推荐流数据请求仓库。
     */
    private val recommendRepository = VerticalArticleRepository()

    /**
     * Gson 用于解析朋友流原始结构，以及在日志中序列化解析结果。
     */
    private val gson = Gson()

    /**
     * 当前数据源。
     */
    private var currentSource = SourceType.FRIEND

    /**
     * 下一次分页请求地址。
     * 朋友流优先读 `loadMoreURL`，若不存在再回退到 `next_page_url`。
     */
    private var nextPageUrl: String? = null

    /**
     * 当前已经追加/刷新到列表中的条目数量，用于条目连续编号。
     */
    private var loadedCount = 0

    /**
     * 朋友流没有下一页时，标记后续分页应切到推荐流第一页。
     */
    private var pendingRecommendAfterFriend = false

    /**
     * 自上次查询以来数据是否有效。
     */
    private var dataValid = false

    /**
     * 条目共享的来源信息，index 在生成条目时更新。
     */
    val cardFrom: CardFromData = CardFromData()

    /**
     * 递增请求编号，便于在日志里区分同一入口被多次触发的多次请求。
     */
    private var requestCounter = 0

    /**
     * Always returns false; this class keeps no request-in-progress flag.
     */
    override fun isLoadingData(): Boolean = false

    /**
     * Set true when a response is accepted, and cleared at the start of refresh and loadMore and
     * on every failure path.
     */
    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * 是否还有下一页。
     * 满足任一条件即可继续：
     * - 当前已拿到显式 nextPageUrl；
     * - 当前虽无 nextPageUrl，但处于“朋友流结束后等待切换推荐流”的中间态。
     */
    override fun hasMore(): Boolean =
        (nextPageUrl != null || pendingRecommendAfterFriend).also { hasMore ->
            logEntry(
                "hasMore",
                currentSource,
                "nextPageUrl=$nextPageUrl, pendingRecommendAfterFriend=$pendingRecommendAfterFriend, hasMore=$hasMore"
            )
        }

    /**
     * 分页入口只负责根据当前 nextPageUrl 再请求下一页，并交给统一路由函数分发到 source 链。
     * 链路切换由 `nextPageUrl` 决定。
     */
    override fun loadMore() {
        // Cleared before deciding whether a next page exists, so it stays false even when this
        // call returns without a request.
        dataValid = false
        // Example: after a friend page with no next link, nextPageUrl is null and
        // pendingRecommendAfterFriend is true, so nextUrl becomes RECOMMEND_URL and the recommend
        // feed's first page is appended.
        val nextUrl = nextPageUrl ?: if (pendingRecommendAfterFriend) RECOMMEND_URL else null
        // Used only for the log; requestNextPage derives the source again from the same URL.
        val effectiveSource = nextUrl?.let(::resolveSource) ?: currentSource
        logEntry(
            "loadMore",
            effectiveSource,
            "入口=分页, nextPageUrl=$nextPageUrl, pendingRecommendAfterFriend=$pendingRecommendAfterFriend, resolvedNext=$nextUrl"
        )
        // With neither a URL nor a pending switch, nothing is requested and no LiveData is
        // written.
        if (nextUrl == null) return
        viewModelScope.launch {
            requestNextPage(nextUrl)
        }
    }

    /**
     * 刷新入口默认先回到朋友流。
     * 若上级显式传入了朋友流路径，则仍尊重该入口；否则即使原转发目标是推荐流，也固定从朋友流开始执行。
     */
    override fun refresh(url: String?) {
        // 每次全新刷新都从最开始的数据源重新判断，不沿用上一次分页结束后的 source。
        nextPageUrl = null
        currentSource = SourceType.FRIEND
        pendingRecommendAfterFriend = false
        loadedCount = 0
        dataValid = false
        // Clearing the empty and error flags up front keeps a previous failure screen from
        // persisting while the new request runs.
        emptyState.value = false
        errorState.value = false

        // Only a non-blank URL whose path resolves to the friend feed is honoured. For example,
        // "/v2/friend_like?tab=1" is kept, while null, "" or "/home/verticalArticles" fall back to
        // FRIEND_LIKE_URL.
        val finalizedUrl = url
            ?.takeIf { it.isNotBlank() && resolveSource(it) == SourceType.FRIEND }
            ?: FRIEND_LIKE_URL

        logEntry(
            "refresh",
            SourceType.FRIEND,
            "入口=第一页刷新, argumentUrl=$url, finalPath=$finalizedUrl, requestUrl=${buildRequestUrl(finalizedUrl)}"
        )

        viewModelScope.launch {
            loadFriendFirstPage(finalizedUrl)
        }
    }

    /**
     * 书签来源刷新交给通用实现。
     */
    override fun refreshWithBookmarkArticle(url: String?, isBookmark: Boolean, bookmarkId: Long?) {
        // Delegates to the shared implementation, passing this ViewModel so it can call back into
        // refresh.
        ListViewModelActions.refreshWithBookmarkArticleImpl(this, url, isBookmark, bookmarkId)
    }

    /**
     * 当前数据源对应的接口路径。
     */
    fun currentSourcePath(): String {
        // Reflects the last accepted response. currentSource becomes RECOMMEND once a recommend
        // page is collected, and returns to FRIEND on refresh or on a non-empty friend page.
        if (currentSource == SourceType.RECOMMEND) {
            return RECOMMEND_URL
        }
        return FRIEND_LIKE_URL
    }

    /**
     * 当前是否仍处于朋友流。
     */
    fun isFriendSource(): Boolean = currentSource == SourceType.FRIEND

    /**
     * 请求朋友流，打印接口原始返回并解析为结构化结果。
     */
    private fun requestFriendFlow(path: String, entry: String): Flow<FriendLikeArticleResult?> {
        val requestUrl = buildRequestUrl(path)
        logRequest(entry, SourceType.FRIEND, requestUrl)
        // Requests a raw JsonElement so the body can be logged untouched before parseFriendResult
        // maps it. A body that fails to parse becomes a null result rather than an error in the
        // flow.
        return ApiRequests.create2(JsonElement::class.java)
            .withGetUrl(requestUrl)
            .asFlow()
            .onEach { rawJson ->
                logRawResponse(entry, SourceType.FRIEND, path, rawJson)
            }
            .map { rawJson ->
                parseFriendResult(rawJson)
            }
    }

    /**
     * 请求推荐流。
     */
    private fun requestRecommendFlow(path: String, entry: String): Flow<VerticalArticleResult> {
        val requestUrl = buildRequestUrl(path)
        logRequest(entry, SourceType.RECOMMEND, requestUrl)
        // Errors raised by this flow reach the catch operators of the calling loaders.
        return recommendRepository.fetchArticles(requestUrl)
    }

    /**
     * 首次进入朋友点赞流时，统一覆盖：
     * 1. 朋友流第一页成功且有数据；
     * 2. 朋友流第一页成功但 list 为空；
     * 3. 朋友流第一页接口失败。
     *
     * 第 3 条停留在朋友流错误态，不自动切推荐流。
     */
    private suspend fun loadFriendFirstPage(path: String) {
        // The catch covers only the request and parsing upstream. The recommend fallback started
        // inside collect handles its own errors.
        requestFriendFlow(path, "friend_like.first")
            .catch { throwable ->
                logErrorEntry("friend_like.first", SourceType.FRIEND, path, throwable)
                // A failed first page clears the list and shows the error state; no fallback to
                // the recommend feed happens.
                handleLoadError(throwable)
            }
            .collect { result ->
                dataValid = true
                // A null result (unparseable body), an empty list, or a list whose articles all
                // fail conversion gives zero items and takes the same fallback path as an empty
                // feed.
                val items = createFriendItems(result, bindPosition = 0)
                logParsedFriendResponse("friend_like.first", path, result, items.size)

                if (items.isNotEmpty()) {
                    currentSource = SourceType.FRIEND
                    nextPageUrl = resolveNextUrl(result)
                    // When neither next link survives sanitizeUrl, the pending flag keeps
                    // hasMore() true, so the next loadMore switches to the recommend feed.
                    pendingRecommendAfterFriend = nextPageUrl == null
                    logNextPageUrl("friend_like.first", SourceType.FRIEND, nextPageUrl)
                    logEntry(
                        "friend_like.first",
                        SourceType.FRIEND,
                        "有可展示朋友赞数据, bindSize=${items.size}, 不请求推荐流"
                    )
                    // 首页只展示当前拿到的朋友流结果，不做“朋友流 + 推荐流”混排。
                    refreshData.value = items
                    // Restarting the count at the page size makes the first loadMore number its
                    // items from size + 1.
                    loadedCount = items.size
                    loadingState.value = false
                    return@collect
                }

                // 朋友流空数据属于正常业务分支，不是异常分支，因此这里才触发串行降级请求。
                nextPageUrl = null
                // With both cleared, hasMore() returns false if the fallback fails, so no paging
                // request follows the error screen.
                pendingRecommendAfterFriend = false
                logEntry(
                    "friend_like.first.empty",
                    SourceType.RECOMMEND,
                    "朋友流没有可展示数据, 串行降级请求推荐流"
                )
                // Runs inside collect, so the fallback executes sequentially in the same
                // coroutine, and its own onCompletion clears loading.
                loadRecommendAfterFriend()
            }
    }

    /**
     * 只在“朋友流第一页为空”后调用。
     */
    private suspend fun loadRecommendAfterFriend() {
        // onCompletion sits before catch, so loading is cleared whether the request completes or
        // throws.
        requestRecommendFlow(
            RECOMMEND_URL,
            "recommend.first.after_friend_empty"
        )
            .onCompletion {
                // 串行 downgrade 期间整个首页仍属于“首屏加载中”，只有推荐首页处理结束后才统一收口 loading。
                loadingState.value = false
            }
            .catch { throwable ->
                logErrorEntry(
                    "recommend.first.after_friend_empty",
                    SourceType.RECOMMEND,
                    RECOMMEND_URL,
                    throwable
                )
                // Treated as a first-screen failure: the list is cleared and errorState set.
                handleLoadError(throwable)
            }
            .collect { result ->
                dataValid = true
                currentSource = SourceType.RECOMMEND
                pendingRecommendAfterFriend = false
                // From here on, paging follows the recommend feed only. A missing or blank
                // loadMoreURL ends paging, because the pending flag is false.
                nextPageUrl = sanitizeUrl(result?.loadMoreURL)
                val items = createRecommendItems(result, bindPosition = 0)
                logParsedRecommendResponse(
                    "recommend.first.after_friend_empty",
                    RECOMMEND_URL,
                    result,
                    items.size
                )
                logNextPageUrl(
                    "recommend.first.after_friend_empty",
                    SourceType.RECOMMEND,
                    nextPageUrl
                )
                // 这里首帧为空也展示真实空态，避免“请求了推荐流但 UI 永远像没有结果”。
                emptyState.value = items.isEmpty()
                // The list is replaced even when empty, with emptyState set just before.
                refreshData.value = items
                loadedCount = items.size
            }
    }

    /**
     * 分页请求的路由入口。
     * 它只根据当前传入的 path 反推当前分页 source，并交给对应链路继续处理。
     */
    private suspend fun requestNextPage(path: String) {
        // Routing depends only on the URL path. Any path not equal to FRIEND_LIKE_URL, including
        // RECOMMEND_URL and recommend paging links, goes to loadRecommendNextPage.
        val effectiveSource = resolveSource(path)
        logEntry(
            "requestNextPage",
            effectiveSource,
            "分页分流, path=$path, requestUrl=${buildRequestUrl(path)}"
        )
        when (effectiveSource) {
            SourceType.FRIEND -> loadFriendNextPage(path)
            SourceType.RECOMMEND -> loadRecommendNextPage(path)
        }
    }

    /**
     * 分页阶段的朋友流逻辑：
     * 1. 请求成功、list 非空：仅在此时接受分页结果，并把列表追加更新；
     * 2. 若朋友流下一页没有可展示数据，则直接串行请求推荐流第一页；
     * 3. 朋友流下一页请求失败，不降级推荐，直接忽略本次结果并恢复 loading。
     */
    private suspend fun loadFriendNextPage(path: String) {
        // This onCompletion fires after the whole collect, including the nested recommend
        // fallback.
        requestFriendFlow(path, "friend_like.next")
            .onCompletion {
                // load more 的 loading 只覆盖单次远端分页请求，拿到朋友下一页/推荐第一页结果后立刻解除。
                loadingState.value = false
            }
            .catch { throwable ->
                logErrorEntry("friend_like.next", SourceType.FRIEND, path, throwable)
                // 朋友流下一页失败时不降级，只复位加载状态。
                resetLoadingState()
            }
            .collect { result ->
                val items = createFriendItems(result, bindPosition = loadedCount)
                logParsedFriendResponse("friend_like.next", path, result, items.size)

                // Unlike the first page, dataValid is set only when items exist. An empty page
                // falls through to the recommend fallback, which sets it on success.
                if (items.isNotEmpty()) {
                    dataValid = true
                    currentSource = SourceType.FRIEND
                    nextPageUrl = resolveNextUrl(result)
                    // Same rule as the first page: no surviving next link means the next loadMore
                    // switches to the recommend feed.
                    pendingRecommendAfterFriend = nextPageUrl == null
                    logNextPageUrl("friend_like.next", SourceType.FRIEND, nextPageUrl)
                    logEntry(
                        "friend_like.next",
                        SourceType.FRIEND,
                        "朋友流下一页有可展示数据, loadMoreSize=${items.size}"
                    )
                    // 只有拿到朋友下一页的可展示数据后，才把这批结果分页追加到现有列表。
                    loadMoreData.value = items
                    // Example: 10 shown items plus 5 appended gives 15, so the next batch is
                    // numbered from 16.
                    loadedCount += items.size
                    return@collect
                }

                pendingRecommendAfterFriend = false
                // Set before the request. On success loadRecommendNextPage overwrites it with the
                // recommend loadMoreURL; on failure it stays RECOMMEND_URL, so the next loadMore
                // requests the recommend first page again.
                nextPageUrl = RECOMMEND_URL
                logNextPageUrl("friend_like.next.empty", SourceType.RECOMMEND, nextPageUrl)
                logEntry(
                    "friend_like.next.empty",
                    SourceType.RECOMMEND,
                    "朋友流下一页没有可展示数据, 串行降级请求推荐流第一页"
                )
                // 这里后续收到的是推荐流第一页，仍通过 loadMoreData 追加到原列表，不触发列表替换刷新。
                loadRecommendNextPage(RECOMMEND_URL)
            }
    }

    /**
     * 推荐流分页只复用推荐流仓库，不再混入朋友流解析。
     * 它既服务于“朋友流空数据后的第一页降级”，也服务于“后续纯推荐流分页加载”。
     */
    private suspend fun loadRecommendNextPage(path: String) {
        // onCompletion precedes catch, so loading is cleared on both success and failure.
        requestRecommendFlow(path, "recommend.next")
            .onCompletion {
                // recommend 首页 / 下一页分页请求都在 onCompletion 里统一解除 loading，保证成功与失败路径一致。
                loadingState.value = false
            }
            .catch { throwable ->
                logErrorEntry("recommend.next", SourceType.RECOMMEND, path, throwable)
                // 推荐流下一页失败时只结束 loading，不影响当前已展示数据。
                resetLoadingState()
            }
            .collect { result ->
                dataValid = true
                currentSource = SourceType.RECOMMEND
                pendingRecommendAfterFriend = false
                // A missing or blank loadMoreURL, or one carrying an empty key parameter, becomes
                // null and ends paging, since the pending flag was just cleared.
                nextPageUrl = sanitizeUrl(result?.loadMoreURL)
                val items = createRecommendItems(result, bindPosition = loadedCount)
                logParsedRecommendResponse("recommend.next", path, result, items.size)
                logNextPageUrl("recommend.next", SourceType.RECOMMEND, nextPageUrl)
                // 推荐流阶段后续的分页结果统一走 loadMoreData，保持“继续追加”的列表语义。
                loadMoreData.value = items
                loadedCount += items.size
            }
    }

    /**
     * 把上游数据转成列表 item。
     * bindPosition / 起始编号由调用方传入：
     * - 刷新首屏固定从 0 开始；
     * - 加载更多按当前已追加条目数继续顺延。
     */
    private fun createFriendItems(
        result: FriendLikeArticleResult?,
        bindPosition: Int
    ): List<ItemViewModel<*>> {
        // Null entries and articles rejected by toVideoCardResource are dropped before numbering,
        // so indexes stay contiguous over kept items. Example: bindPosition 10 with 3 kept items
        // sets 11, 12, 13.
        return result?.list.orEmpty()
            .filterNotNull()
            .mapNotNull { original -> toVideoCardResource(original) }
            .mapIndexed { index, resourceDataBean ->
                // cardFrom 是同一个实例，这里在构造每个条目前更新其 index。
                cardFrom.index = bindPosition + index + 1
                // The same cardFrom instance is handed to every item, so after the loop its index
                // holds the last item's number.
                VideoCardItem(110, resourceDataBean, cardFrom)
            }
    }

    /**
     * 推荐流条目转成列表 item。
     * 与朋友流不同，这里不会把朋友点赞标签再包一层，而是按普通视频卡片输出。
     */
    private fun createRecommendItems(
        result: VerticalArticleResult?,
        bindPosition: Int
    ): List<ItemViewModel<*>> {
        // Recommend beans are used directly; only null entries are removed before numbering.
        return result?.list.orEmpty()
            .filterNotNull()
            .mapIndexed { index, bean ->
                cardFrom.index = bindPosition + index + 1
                VideoCardItem(110, bean, cardFrom)
            }
    }

    /**
     * 解析路径对应的数据源：路径为朋友流地址时为 FRIEND，否则为 RECOMMEND。
     * 若地址解析失败或 path 为空白，则取 `?` 之前的部分作为路径。
     */
    private fun resolveSource(pathOrUrl: String): SourceType {
        val pathPart = runCatching { Uri.parse(pathOrUrl).path }.getOrNull()
            ?.takeIf { it.isNotBlank() }
            ?: pathOrUrl.substringBefore("?")
        // An exact string comparison: only a path equal to FRIEND_LIKE_URL after slash
        // normalisation is FRIEND, and every other path is RECOMMEND.
        return when (ensureLeadingSlash(pathPart)) {
            SourceType.FRIEND.path -> SourceType.FRIEND
            else -> SourceType.RECOMMEND
        }
    }

    /**
     * nextPageUrl 的优先级固定为：
     * 1. 先用 loadMoreURL；
     * 2. 只有 loadMoreURL 不存在时，才用 next_page_url 兜底。
     */
    private fun resolveNextUrl(result: FriendLikeArticleResult?): String? {
        // Each candidate goes through sanitizeUrl, so a blank or rejected loadMoreURL falls
        // through to next_page_url.
        return sanitizeUrl(result?.loadMoreURL) ?: sanitizeUrl(result?.nextPageUrl)
    }

    /**
     * 统一打印接口原始返回结构，用于排查接口实际返回了什么 data。
     */
    private fun logRawResponse(
        entry: String,
        source: SourceType,
        path: String,
        rawJson: JsonElement?
    ) {
        // A null body is logged as the text "null".
        logEntry(entry, source, "raw response path=$path, data=${rawJson?.toString()}")
    }

    /**
     * 统一输出“解析后的结构化结果 + 绑定 UI 后的 item 数量”，
     * 方便后续根据日志继续判断：
     * 1. 是接口本身为空；
     * 2. 还是解析失败；
     * 3. 还是视频结构异常导致最终未过滤进 bindSize。
     */
    private fun logParsedFriendResponse(
        entry: String,
        path: String,
        result: FriendLikeArticleResult?,
        bindSize: Int
    ) {
        // The full parsed result is serialised into the message, so large pages are split by
        // logLongMessage.
        logEntry(
            entry,
            SourceType.FRIEND,
            "parsed response path=$path, " +
                "total=${result?.total}, pageSize=${result?.pageSize}, rawListSize=${result?.list?.size}, " +
                "bindSize=$bindSize, next_page_url=${result?.nextPageUrl}, " +
                "loadMoreURL=${result?.loadMoreURL}, data=${gson.toJson(result)}"
        )
    }

    /**
     * 推荐流也统一打印解析后的结构，避免朋友流空降级后只看到首屏结果、
     * 却看不到推荐首页请求到底是否真的成功返回过数据。
     */
    private fun logParsedRecommendResponse(
        entry: String,
        path: String,
        result: VerticalArticleResult?,
        bindSize: Int
    ) {
        // Mirrors the friend log, so both feeds can be compared by bindSize and loadMoreURL.
        logEntry(
            entry,
            SourceType.RECOMMEND,
            "parsed response path=$path, " +
                "bindSize=$bindSize, loadMoreURL=${result?.loadMoreURL}, " +
                "data=${gson.toJson(result)}"
        )
    }

    /**
     * 超长日志按 LOG_CHUNK_SIZE 分片打印，并标注分片序号。
     */
    private fun logLongMessage(message: String) {
        // Messages up to LOG_CHUNK_SIZE are logged as they are, without a chunk label.
        if (message.length <= LOG_CHUNK_SIZE) {
            Logger2.log(LOG_TAG, message)
            return
        }
        // Ceiling division. Example: 7000 characters gives (7000 + 2999) / 3000 = 3 chunks,
        // covering 0–3000, 3000–6000 and 6000–7000, labelled [1/3] to [3/3].
        val totalChunks = (message.length + LOG_CHUNK_SIZE - 1) / LOG_CHUNK_SIZE
        var start = 0
        var chunkIndex = 1
        while (start < message.length) {
            val end = minOf(start + LOG_CHUNK_SIZE, message.length)
            Logger2.log(LOG_TAG, "[$chunkIndex/$totalChunks] ${message.substring(start, end)}")
            start = end
            chunkIndex++
        }
    }

    /**
     * 打印 nextPageUrl 的变更。
     */
    private fun logNextPageUrl(entry: String, source: SourceType, url: String?) {
        logEntry(entry, source, "nextPageUrl=$url")
    }

    /**
     * 统一打印“入口动作 + 当前 source + 请求地址”，
     * 这样日志里既能区分首页/分页，也能直接看到最终实际请求的是 friend 还是 recommend 链路。
     */
    private fun logRequest(entry: String, source: SourceType, requestUrl: String) {
        // Each call increments the counter, so request numbers are unique within one ViewModel
        // instance.
        logEntry(entry, source, "request#${nextRequestId()} url=$requestUrl")
    }

    /**
     * 统一打印“入口动作 + 当前 source + 自由文本内容”，
     * 用于表达分页发生、分流决策、空数据降级等业务节点。
     */
    private fun logEntry(entry: String, source: SourceType, message: String) {
        // Every line is prefixed with the entry name and the source's path before chunking.
        logLongMessage("[entry=$entry][source=${source.path}] $message")
    }

    /**
     * requestId 只用于日志串联，不参与真实业务逻辑。
     */
    private fun nextRequestId(): Int = ++requestCounter

    /**
     * 解析请求错误时，不只打印 message，还要把本次请求 path / source 一起带入日志，
     * 这样排查“推荐流第一页失败”还是“推荐流下一页失败”时能立即区分。
     */
    private fun logErrorEntry(entry: String, source: SourceType, path: String, throwable: Throwable) {
        // Only throwable.message is logged, not the stack trace.
        logEntry(entry, source, "error path=$path, message=${throwable.message}")
    }

    /**
     * 首次加载或首次 downgrade 仍在过程中时，失败都统一按“首页错误态”收口。
     * 若处于 load more 阶段，则不能污染首页 error/empty 状态，只需要把 loading 复位。
     */
    private fun handleLoadError(throwable: Throwable) {
        // Reached only from the friend first page and the recommend fallback, the two first-screen
        // paths.
        dataValid = false
        loadingState.value = false
        errorState.value = true
        // The throwable is wrapped in a new Exception, so observers find the original as its
        // cause.
        errorMsg.value = Exception(throwable)
        // 首页错误态优先，必须清掉旧列表数据，避免 UI 同时停留在“报错”和“历史列表”两种结果。
        refreshData.value = null
    }

    /**
     * load more 失败只回退 loading，不触发首页错误态，也不清空当前列表。
     */
    private fun resetLoadingState() {
        // A null loadMoreData tells observers that a page failed; errorState and the shown list
        // are left as they are.
        dataValid = false
        loadingState.value = false
        loadMoreData.value = null
    }

    /**
     * path 和 nextPageUrl 都可能是：
     * - 已经带协议的绝对地址；
     * - 只带 `/v2/friend_like` 的相对地址。
     * 因此请求前统一经此函数完成请求地址收敛。
     */
    private fun buildRequestUrl(pathOrUrl: String): String {
        return when {
            // Absolute http(s) URLs pass through unchanged; anything else is treated as relative.
            // Example: "v2/friend_like?page=2" becomes HTTP_BASE_URL + "/v2/friend_like?page=2".
            pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://") -> pathOrUrl
            else -> ApiConfig.HTTP_BASE_URL + ensureLeadingSlash(pathOrUrl)
        }
    }

    /**
     * 去掉首尾空白后，空字符串视为“无下一页”。
     * 地址含 `key=` 但 key 的值为空白时，整个地址同样视为“无下一页”。
     */
    private fun sanitizeUrl(url: String?): String? {
        // Whitespace-only input trims to empty and returns null.
        return url?.trim()?.takeIf { it.isNotEmpty() }
            ?.takeIf { sanitizedUrl ->
                val keyValue = runCatching {
                    Uri.parse(sanitizedUrl).getQueryParameter("key")
                }.getOrNull()

                // Examples: "/home/verticalArticles?key=abc" is kept,
                // "/home/verticalArticles?key=" has an empty key and is dropped, and
                // "/home/verticalArticles?page=2" contains no "key=" and is kept.
                !sanitizedUrl.contains("key=") || !keyValue.isNullOrBlank()
            }
    }

    /**
     * path 和 nextPageUrl 可能被不同上游拼接方式处理过。
     * 若最终缺少前导 `/`，这里统一补齐，避免解析 source 或拼接请求地址时因为路径格式不一致而出错。
     */
    private fun ensureLeadingSlash(pathOrUrl: String): String {
        // Adds a slash only when missing, so "/v2/friend_like" is never doubled.
        return if (pathOrUrl.startsWith("/")) pathOrUrl else "/$pathOrUrl"
    }

    private fun asJsonObjectOrNull(element: JsonElement?): JsonObject? {
        // Returns null for null, arrays, primitives and JSON null alike.
        return element?.takeIf { it.isJsonObject }?.asJsonObject
    }

    private fun JsonObject.getJsonObjectField(name: String): JsonObject? {
        return asJsonObjectOrNull(get(name))
    }

    private fun parseFriendResult(rawJson: JsonElement?): FriendLikeArticleResult? {
        // If the body is an object with a "data" object, that object is parsed; otherwise the
        // whole body is parsed. A null body returns null, and a parse failure also returns null,
        // which downstream yields zero items.
        val sourceJson = asJsonObjectOrNull(rawJson)?.getJsonObjectField("data") ?: rawJson ?: return null
        return runCatching {
            gson.fromJson(sourceJson, FriendLikeArticleResult::class.java)
        }.getOrNull()
    }

    private fun parseCreators(likedFriendListJson: JsonElement?): List<CreatorCardBean> {
        // Anything other than a JSON array yields no creators.
        if (likedFriendListJson == null || !likedFriendListJson.isJsonArray) {
            return emptyList()
        }
        // Each creator is parsed on its own, so one malformed entry is dropped without losing the
        // rest.
        return likedFriendListJson.asJsonArray.mapNotNull { creatorJson ->
            runCatching {
                gson.fromJson(creatorJson, CreatorCardBean::class.java)
            }.getOrNull()
        }
    }

    private fun toVideoCardResource(original: FriendLikedArticle): VideoCardResourceDataBean? {
        // An article that fails to parse, or parses to null, drops the whole liked entry.
        val videoCardBean = runCatching {
            gson.fromJson(original.article, VideoCardBean::class.java)
        }.getOrNull() ?: return null
        val creators = parseCreators(original.likedFriendList)
        // 点赞计数取解析出的点赞用户数量
        videoCardBean.friendsLikeCount = creators.size
        // Stores the same parsed list whose size was just used as the count.
        videoCardBean.friendsLikeUsers = creators
        return VideoCardResourceDataBean().apply {
            resource = videoCardBean
            // isFriendLikeSource is set only here; recommend beans never pass through this
            // conversion.
            isFriendLikeSource = true
        }
    }

    companion object {
        /**
         * Default refresh path and the only path that resolveSource treats as the friend feed.
         */
        const val FRIEND_LIKE_URL = "/v2/friend_like"

        /**
         * 推荐流第一页路径。
         */
        const val RECOMMEND_URL = "/home/verticalArticles"

        /**
         * 单条日志最大分片长度。
         */
        private const val LOG_CHUNK_SIZE = 3000

        /**
         * 本页面的日志 TAG。
         */
        private const val LOG_TAG = "shorts_friend_like"
    }
}
