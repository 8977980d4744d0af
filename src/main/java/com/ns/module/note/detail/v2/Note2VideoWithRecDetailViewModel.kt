/*
 * Backs a video note detail page that shows the note as its first card and recommended videos
 * below it, all exposed as StateFlows. initialize stores the arguments once, may seed the list
 * from passed JSON, then starts the note detail fetch and the recommendation fetch side by side.
 * The detail fetch also sets noteState, and a non-null state stops the card list from being built.
 * The recommendation side resolves a list URL from the shorts tab config and keeps listUrl and
 * loadMoreUrl for refresh and loadMore. The related search query is loaded separately, with note
 * ids used to skip repeated or stale requests.
 */
package com.ns.module.note.detail.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.ai.NSAIChatLauncher
import com.ns.module.common.bean.AIChatRelatedSearchBean
import com.ns.module.common.bean.HomeTabBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.ShortsTabDetailBean
import com.ns.module.common.bean.VerticalArticleResult
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.CacheManager2
import com.ns.module.note.NoteApi
import com.dorrono.libs.basiclib.Logger2
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.random.Random

class Note2VideoWithRecDetailViewModel : ViewModel() {

    companion object {
        private const val TAG = "Note2VideoListDetailViewModel"

        /**
         * 由短视频 tab 配置解析出的推荐视频列表地址，在类级别共享，
         * 已解析过后后续实例直接复用，不再重复请求配置。
         */
        @Volatile
        private var cachedRecommendedVideoUrl: String? = null
    }

    // 详情页入参（在 initialize 时写入）
    var noteId: Long = 0L
        /**
         * Stays 0 until initialize runs, and loadRelatedSearch does nothing while it is 0 or
         * negative.
         */
        private set
    var noteDetailJson: String? = null
        private set
    var referrer: String? = null
        private set
    var prefetched: Boolean? = false
        private set
    var sourceTag: String? = null
        private set

    // 推荐列表成功刷新的次数
    var page: Long = 0
        /**
         * Only a successful refresh increments this; the first load and loadMore leave it
         * unchanged.
         */
        private set

    // 保证同一实例只 initialize 一次
    private var initialized: Boolean = false

    /**
     * The related search request in flight, cancelled when loadRelatedSearch starts a new one.
     */
    private var pendingRequest: MagicApiRequest<AIChatRelatedSearchBean>? = null
    /**
     * Id of the note whose related search was sent last; -1 means none, and the callbacks drop
     * results when it no longer equals noteId.
     */
    private var requestingNoteId: Long = -1L
    /**
     * Id whose related search has finished, with success or error; without force,
     * loadRelatedSearch skips a note that has already loaded.
     */
    private var loadedNoteId: Long = -1L

    // 推荐视频列表第一页 url（由 HomeTabBean.apiLink 穿透 ShortsTabDetailBean.list 得出）
    private var listUrl: String? = null

    // 推荐视频列表下一页 url（由 VerticalArticleResult.loadMoreURL 返回）
    private var loadMoreUrl: String? = null

    /**
     * Null while loading or after success, Idle when the server reports the note deleted, and
     * LoadException for other failures.
     */
    private val mutableNoteState = MutableStateFlow<LoadResult?>(null)
    val noteState: StateFlow<LoadResult?> = mutableNoteState.asStateFlow()

    private val mutableNoteDetail = MutableStateFlow<NoteDetailBean?>(null)
    val noteDetail: StateFlow<NoteDetailBean?> = mutableNoteDetail.asStateFlow()

    private val mutableRelatedQuery = MutableStateFlow<String?>(null)
    val relatedQuery: StateFlow<String?> = mutableRelatedQuery.asStateFlow()

    // 详情卡 + 各推荐卡的有序列表，交给 Note2VideoWithRecListAdapter 渲染
    private val mutableCards = MutableStateFlow<List<Note2VideoWithRecListAdapter.ItemData>>(emptyList())
    val cards: StateFlow<List<Note2VideoWithRecListAdapter.ItemData>> = mutableCards.asStateFlow()

    private val mutableRefreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = mutableRefreshing.asStateFlow()

    private val mutableLoadingMore = MutableStateFlow(false)
    val loadingMore: StateFlow<Boolean> = mutableLoadingMore.asStateFlow()

    // 推荐视频列表原始数据
    private var videoList: List<VideoCardResourceDataBean> = emptyList()

    // 上一次推荐列表请求是否成功
    var lastLoadSucceeded: Boolean = false
        /**
         * Written by the first load, refresh and loadMore; a missing list URL also counts as a
         * failure.
         */
        private set

    // 推荐列表尚未成功刷新过（buildInitialCards 据此决定是否重建列表）
    private var firstLoad = true

    /** 详情里是否有有效 id 且包含可播放视频。 */
    private fun NoteDetailBean.hasVideo(): Boolean {
        // A null id counts as 0, so for example id = null or vid = "" both give false.
        return (id ?: 0L) > 0L && video?.vid?.isNotEmpty() == true
    }

    // 是否还有下一页推荐
    fun hasMore(): Boolean = !loadMoreUrl.isNullOrEmpty()

    /**
     * 对同一实例只初始化一次。
     */
    fun initialize(
        noteId: Long,
        noteDetailJson: String?,
        referrer: String?,
        prefetched: Boolean?,
        sourceTag: String?
    ) {
        // Later calls are ignored, even with different arguments, so the fields keep their first
        // values.
        if (initialized) return
        initialized = true
        this.noteId = noteId
        this.noteDetailJson = noteDetailJson
        this.referrer = referrer
        this.prefetched = prefetched
        this.sourceTag = sourceTag

        // 传入了详情 JSON 时先解析；含可播放视频则直接作为首条目先铺一张，
        // 推荐拉取回来后再把后续推荐卡拼上去。
        noteDetailJson?.let {
            // Malformed JSON makes Gson throw here, out of initialize; a bean without a playable
            // video is kept in noteDetail but adds no card.
            mutableNoteDetail.value = Gson().fromJson(it, NoteDetailBean::class.java)
            mutableNoteDetail.value?.takeIf { bean -> bean.hasVideo() }?.let { detail ->
                mutableCards.value = listOf(Note2VideoWithRecListAdapter.ItemData.NoteItemData(detail))
            }
        }

        // Runs even when a seeded card is shown; the fetched detail later replaces that card.
        loadDetailAndRecommendations()
    }

    /**
     * 两路并行：
     *  1. 详情（NoteApi.getNoteDetail）——首条目
     *  2. 推荐配置（ApiRequests<ShortsTabDetailBean>）→ 穿透 HomeTabBean.apiLink → VerticalArticleResult
     * 详情到位后把自身作为首条目、推荐列表到位后拼成「详情 → 推荐」的有序列表。
     */
    private fun loadDetailAndRecommendations() {
        viewModelScope.launch {
            // collectRelatedNotes first resets noteState to null, so the checks after await see
            // only this fetch's outcome.
            val detailJob = async { collectRelatedNotes() }
            val recsJob = async {
                // Saved so refresh can reload page one; it stays null when no URL can be resolved,
                // and refresh then does nothing.
                listUrl = resolveRecommendedUrl()?.let { toAbsoluteUrl(it) }
                val result = listUrl?.let { requestVerticalArticle(it).getOrNull() }
                lastLoadSucceeded = result != null
                if (result != null) {
                    // A null or blank loadMoreURL leaves this null, so hasMore() reports false.
                    loadMoreUrl = toAbsoluteUrl(result.loadMoreURL)
                    result.list
                } else {
                    null
                }
            }
            // 等详情返回；没有详情或详情出错时不再组装列表
            detailJob.await()
            // noteDetail may still hold the bean parsed in initialize after a failed fetch, so the
            // noteState check below decides whether the fetch failed.
            val detail = noteDetail.value ?: return@launch
            // On failure recsJob is not awaited, but it keeps running and still sets listUrl and
            // loadMoreUrl.
            if (noteState.value != null) return@launch
            val detailItem = Note2VideoWithRecListAdapter.ItemData.NoteItemData(detail)
            // 先铺首条目
            mutableCards.value = listOf(detailItem)
            // A failed recommendation request gives null, so the list holds just the detail card;
            // null entries in a page are dropped.
            val list = recsJob.await()?.filterNotNull() ?: emptyList()
            videoList = list
            // 再把推荐拼到详情之后
            val recItems = list.map { item -> Note2VideoWithRecListAdapter.ItemData.RecItemData(item) }
            mutableCards.value = listOf(detailItem) + recItems
        }
    }

    /**
     * 从短视频 tab 配置中找出 VerticalRecommend 一项，取其 apiLink 作为推荐视频列表地址。
     * 请求成功时缓存配置；请求失败时回退到本地缓存的配置。
     */
    private suspend fun resolveRecommendedUrl(): String? {
        // The cache is shared by all instances, and only a non-null URL is ever stored, so a
        // missing entry is looked up again next time.
        cachedRecommendedVideoUrl?.let { return it }
        val configResult = runCatching {
            ApiRequests.create2(ShortsTabDetailBean::class.java)
                .withGetUrl(ApiConfig.SHORTS_TAB)
                .await()
        }
        // On success the raw config is cached even when it has no VerticalRecommend entry; the
        // result is then null and the stored config is not used as a fallback.
        return configResult.fold(onSuccess = { bean ->
            CacheManager2.getInstance().putString("key_last_shorts_tab", Gson().toJson(bean))
            pickVerticalRecommendUrl(bean)?.also { cachedRecommendedVideoUrl = it }
        }, onFailure = {
            Logger2.e(TAG, "request shorts tab config error: ", it)
            readCachedShortsTabUrl()?.also { url ->
                cachedRecommendedVideoUrl = url
            }
        })
    }

    /**
     * Errors while reading the cache or parsing it with Gson are logged and give null.
     */
    private fun readCachedShortsTabUrl(): String? {
        return try {
            CacheManager2.getInstance().getString("key_last_shorts_tab")
                ?.takeIf { it.isNotBlank() }
                ?.let { Gson().fromJson(it, ShortsTabDetailBean::class.java) }
                ?.let(::pickVerticalRecommendUrl)
        } catch (e: Throwable) {
            Logger2.e(TAG, "read cached shorts tab config error: ", e)
            null
        }
    }

    /**
     * A blank URL makes error() throw, and runCatching turns that into a failed Result like any
     * network error.
     */
    private suspend fun requestVerticalArticle(url: String): Result<VerticalArticleResult> {
        return runCatching {
            ApiRequests.create2(VerticalArticleResult::class.java)
                .withGetUrl(toAbsoluteUrl(url) ?: error("recommended video url is empty"))
                .await()
        }.onFailure {
            Logger2.e(TAG, "fetchRecVideoList $url error: ", it)
        }
    }

    /**
     * 依次取 code / tabCode / tabType 中第一个在支持列表里的取值。
     */
    private fun resolveTabCode(bean: HomeTabBean): String? {
        // Example: code "X" is not in the valid list but tabCode is, so tabCode is returned; if
        // none of the three is valid the result is null.
        return (bean.code?.takeIf { it in ShortsTabConfig.getValidShortsTabCodes() }
            ?: bean.tabCode?.takeIf { it in ShortsTabConfig.getValidShortsTabCodes() }
            ?: bean.tabType.takeIf { it in ShortsTabConfig.getValidShortsTabCodes() })
    }

    /**
     * Only the first matching item is used; if its apiLink is blank the result is null and later
     * items are not checked.
     */
    private fun pickVerticalRecommendUrl(bean: ShortsTabDetailBean?): String? {
        return bean?.list
            ?.firstOrNull { item -> resolveTabCode(item) == "VerticalRecommend" }
            ?.apiLink
            ?.takeIf { it.isNotBlank() }
    }

    /**
     * Example: "/list" becomes HTTP_BASE_URL + "/list" by plain string joining, so the base and
     * the path together must supply the single slash.
     */
    private fun toAbsoluteUrl(url: String?): String? {
        val value = url?.takeIf { it.isNotBlank() } ?: return null
        if (value.startsWith("http://") || value.startsWith("https://")) return value
        // 相对路径基于 HTTP_BASE_URL 补全
        return ApiConfig.HTTP_BASE_URL + value
    }

    fun loadRelatedSearch(force: Boolean = false) {
        val targetId = noteId
        if (targetId <= 0) return
        // Without force, a note already in flight or already loaded is skipped; force cancels and
        // sends again.
        if (!force && (requestingNoteId == targetId || loadedNoteId == targetId)) return

        pendingRequest?.cancel()
        pendingRequest = null
        // Set before sending so the callbacks can tell this request's results apart from older
        // ones.
        requestingNoteId = noteId
        loadedNoteId = -1
        // Observers see null while the new request is pending.
        mutableRelatedQuery.value = null

        pendingRequest = MagicApiRequest
            .builder(AIChatRelatedSearchBean::class.java)
            .url(NSAIChatLauncher.relatedSearchUrl(noteId))
            .setShouldCache(true)
            .setResponseListener { response -> onRelatedSearchSuccess(response) }
            .setErrorListener { error -> onRelatedSearchError(error) }
            .send()
    }

    /**
     * Runs on the request library's callback; a response for an older note id is ignored.
     */
    private fun onRelatedSearchSuccess(response: MagicApiResponse<*>?) {
        if (requestingNoteId != noteId) return
        pendingRequest = null
        // Null data gives a null bean and so a null query.
        val bean = response?.data as AIChatRelatedSearchBean?
        loadedNoteId = noteId
        mutableRelatedQuery.value = randomNonBlankQuery(bean)
    }

    private fun onRelatedSearchError(error: VolleyError) {
        if (requestingNoteId != noteId) return
        pendingRequest = null
        // An error also marks the note as loaded, so only a call with force = true retries it.
        loadedNoteId = noteId
        mutableRelatedQuery.value = null
    }

    /**
     * Example: [" a ", null, "  "] becomes ["a"] and returns "a"; if nothing is left the result is
     * null.
     */
    private fun randomNonBlankQuery(bean: AIChatRelatedSearchBean?): String? {
        return bean
            ?.queries
            ?.filterNotNull()
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() }
            ?.randomOrNull(Random)
    }

    /**
     * 下拉刷新：以推荐列表首页地址重新拉取，用新的推荐卡替换当前列表。
     */
    fun refresh() {
        // Ignored while a refresh is running.
        if (refreshing.value) return
        mutableRefreshing.value = true
        // Cleared up front, so hasMore() is false during the refresh and stays false if the
        // refresh fails.
        loadMoreUrl = null
        lastLoadSucceeded = false
        viewModelScope.launch {
            val url = listUrl
            // listUrl is set only by the first load, so refresh never retries resolving the
            // config.
            if (url.isNullOrEmpty()) {
                mutableRefreshing.value = false
                return@launch
            }
            val result = requestVerticalArticle(url).getOrNull()
            lastLoadSucceeded = result != null
            if (result != null) {
                // After this, buildInitialCards no longer rebuilds the list.
                firstLoad = false
                videoList = result.list?.filterNotNull() ?: emptyList()
                // The new list keeps only the first NoteItemData and drops the old
                // recommendations; with no detail card, it holds the recommendations alone.
                page += 1
                // 推荐列表的 item 是 VideoCardResourceDataBean，需包装成 RecItemData
                mutableCards.value = cards.value.filterIsInstance<Note2VideoWithRecListAdapter.ItemData.NoteItemData>().take(1) +
                        videoList.map { item -> Note2VideoWithRecListAdapter.ItemData.RecItemData(item) }
                loadMoreUrl = toAbsoluteUrl(result.loadMoreURL)
            }
            mutableRefreshing.value = false
        }
    }

    /**
     * 以 loadMoreUrl 续拉下一页推荐。
     */
    fun loadMore() {
        // Ignored while a load is running.
        if (loadingMore.value) return
        mutableLoadingMore.value = true
        viewModelScope.launch {
            val url = loadMoreUrl
            // No next page: the last page was reached, or a refresh cleared the URL.
            if (url.isNullOrEmpty()) {
                mutableLoadingMore.value = false
                return@launch
            }
            val result = requestVerticalArticle(url).getOrNull()
            lastLoadSucceeded = result != null
            if (result != null) {
                val list = result.list?.filterNotNull() ?: emptyList()
                // Pages are appended as they come; repeated items across pages are not removed.
                videoList = videoList + list
                val newItems = list.map { item -> Note2VideoWithRecListAdapter.ItemData.RecItemData(item) }
                mutableCards.value = cards.value + newItems
                // A page without loadMoreURL ends paging.
                loadMoreUrl = toAbsoluteUrl(result.loadMoreURL)
            }
            mutableLoadingMore.value = false
        }
    }

    /**
     * Suspends until the detail flow completes; used by loadDetailAndRecommendations and
     * buildInitialCards, which then read noteDetail and noteState.
     */
    suspend fun collectRelatedNotes() {
        // Reset so that a non-null state afterwards always comes from this fetch.
        mutableNoteState.value = null
        // Each value the flow emits overwrites noteDetail, even when its note is null.
        NoteApi().getNoteDetail(noteId)
            .catch { e ->
                // 笔记已被删除
                if (e is MagicException) {
                    val response = e.networkResponse
                    if (response != null) {
                        try {
                            val result = MagicApiResponse.parseContent(response)
                            // A body without a "code" key makes getString throw JSONException,
                            // which is printed, and the error then becomes a LoadException.
                            if ("NOTE_DELETED" == JSONObject(result).getString("code")) {
                                mutableNoteState.value = LoadResult.Idle
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    }
                }
                // Set only when the note was not found to be deleted, so Idle is kept in that
                // case.
                if (noteState.value == null) {
                    mutableNoteState.value = LoadResult.LoadException(e)
                }
                // Clears every card, including one seeded by initialize.
                mutableCards.value = emptyList()
            }.collect { note ->
                mutableNoteDetail.value = note?.note
            }
    }

    /**
     * Fetches the detail again and rebuilds the detail card plus the stored recommendations.
     */
    fun buildInitialCards() {
        viewModelScope.launch {
            collectRelatedNotes()
            val detail = noteDetail.value ?: return@launch
            // Once a refresh has succeeded, the cards are left as they are.
            if (noteState.value == null && firstLoad) {
                mutableCards.value = listOf(Note2VideoWithRecListAdapter.ItemData.NoteItemData(detail)) +
                        videoList.map { item -> Note2VideoWithRecListAdapter.ItemData.RecItemData(item) }
            }
        }
    }
}
