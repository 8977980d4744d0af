/*
 * Turns an ArticlePlaybackSession, taken from ArticlePlaybackQueue in attachSession, into the list
 * LiveData that the vertical fullscreen list observes. Session changes, loads, retries, selections
 * and refreshes all end in syncListState. It reads the session items from startOffset on and,
 * checked against the ids it posted last, emits a full refresh, an appended page, or an empty
 * load-more when nothing was added and the session is idle. While the current item is only
 * restored, its full detail is fetched, and requestToken plus a current-id check drop answers that
 * arrive after the position moved or the model was cleared. Nothing is emitted until startLoading
 * or refresh sets loadRequested.
 */
package com.bralalix.newstudios.videodetail.fullscreen.vertical

import android.content.Context
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.home.IHomeListViewModel
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackQueue
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackSession
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class FullscreenVerticalArticleListViewModel : ViewModel(), IHomeListViewModel {

    var playbackSession: ArticlePlaybackSession? = null
        private set
    private var apiRequest: MagicApiRequest<VideoDetailBean>? = null
    /**
     * Raised by each detail request, by a position change and in onCleared; callbacks holding an
     * older value are ignored.
     */
    private var requestToken = 0
    /**
     * Id whose detail request is in flight, so the same id is not requested twice; cleared when
     * that request answers or the position changes.
     */
    private var detailId: Long? = null
    /**
     * Detail-request error, kept apart from session.error; while set, no new detail request is
     * sent and errorState stays on.
     */
    private var loadError: Exception? = null
    /**
     * Session error already posted, so each distinct error reaches errorMsg once.
     */
    private var lastError: Exception? = null
    /**
     * Items already posted; 0 makes the next sync post a full refresh.
     */
    private var loadedCount = 0
    /**
     * Session index where this list starts; nonzero only for legacy session states.
     */
    private var startOffset = 0
    private var currentCard: VideoCardBean? = null
    private var loadRequested = false

    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<Exception>()
    override val refreshData = SingleLiveData<List<ItemViewModel<*>>>()
    override val loadMoreData = SingleLiveData<List<ItemViewModel<*>>>()

    /** Current position in the list, relative to the start offset, after the list is rebuilt */
    val newItemCountState = SingleLiveData<Int>()

    val cardFrom = CardFromData()
    private var lastIds = emptyList<Long>()

    /**
     * Positions in CardFromData are 1-based and continue from offset: with offset 10 the first
     * bean gets 11, so appended pages keep the numbering.
     */
    private fun toCardItems(list: List<VideoCardBean>, offset: Int): List<ItemViewModel<*>> = list.mapIndexed { index, bean ->
        VideoCardItem(
            111,
            VideoCardResourceDataBean().apply {
                resource = bean
                attributes = bean.attr
            },
            CardFromData(cardFrom.from, cardFrom.tabCode, index + offset + 1).apply {
                pageStack = cardFrom.pageStack
                lastPageStack = cardFrom.lastPageStack
                verticalFullscreenHandoffToken = cardFrom.verticalFullscreenHandoffToken
                verticalFullscreenSharedPlayer = cardFrom.verticalFullscreenSharedPlayer
            }
        )
    }.toMutableList()

    private val sessionListener = ArticlePlaybackSession.Listener { onSessionChanged(this) }

    private fun onSessionChanged(model: FullscreenVerticalArticleListViewModel) {
        model.syncListState()
    }

    private fun syncListState() {
        if (!loadRequested) return
        val session = playbackSession
        // Without a session only the stored current card, if any, is shown, and an error is
        // reported.
        if (session == null) {
            if (loadedCount == 0) {
                val current = listOfNotNull(currentCard)
                refreshData.value = toCardItems(current, 0)
                loadedCount = current.size
            }
            loadingState.value = false
            errorState.value = true
            errorMsg.value = IllegalStateException("播放队列无法恢复，请返回后重试")
            return
        }
        // A restored current item needs its detail first; on first load the list waits for it,
        // showing loading or, after a failure, the error.
        if (session.isRestored(session.current.id)) {
            if (loadError == null) requestArticleDetail()
            if (loadedCount == 0) {
                loadingState.value = loadError == null
                errorState.value = loadError != null
                return
            }
        }
        val list = session.getItemsFrom(startOffset)
        if (loadedCount == 0) {
            refreshData.value = toCardItems(list, 0)
            loadedCount = list.size
        } else if (list.size >= loadedCount && list.take(loadedCount).map { it.id } == lastIds) {
            // New items appended to end
            if (list.size > loadedCount) {
                // E.g. 10 posted and 15 now: the last 5 are sent as a page numbered 11 to 15.
                val newList = toCardItems(list.drop(loadedCount), loadedCount)
                loadedCount = list.size
                loadMoreData.value = newList
            } else if (!session.isLoading()) {
                loadMoreData.value = arrayListOf()
            }
        } else {
            // List changed otherwise: rebuild it and report the current position
            newItemCountState.value = computeNewItemCount()
            loadedCount = list.size
            refreshData.value = toCardItems(list, 0)
        }
        lastIds = list.map { it.id }
        loadingState.value = false
        emptyState.value = list.isEmpty()
        // A session error shows the error state only when nothing is on screen.
        errorState.value = loadError != null || (session.error != null && loadedCount == 0)
        if (session.error != lastError) {
            lastError = session.error
            session.error?.let { errorMsg.value = it }
        }
    }

    private fun requestArticleDetail() {
        val session = playbackSession ?: return
        val itemId = session.current.id
        // Skips when this id is already being fetched or is no longer only restored.
        if (detailId == itemId || !session.isRestored(itemId)) return
        apiRequest?.cancel()
        detailId = itemId
        val token = ++requestToken
        apiRequest = MagicApiRequest.builder(VideoDetailBean::class.java)
            .get(ApiConfig.ARTICLE_DETAIL.format(itemId.toString()))
            .addParam("expand", "user_status,team_operating,stills")
            .setResponseListener { onDetailLoaded(token, this, session, itemId, it) }
            .setErrorListener { onDetailError(token, this, session, itemId, it) }
            .send()
    }

    /**
     * On success the session item is replaced, and loadedCount is reset so the sync posts a full
     * refresh after the current position is reported; a bean with another id counts as a failure.
     */
    private fun onDetailLoaded(token: Int, model: FullscreenVerticalArticleListViewModel, session: ArticlePlaybackSession, itemId: Long, response: MagicApiResponse<VideoDetailBean>) {
        if (token != model.requestToken || session.current.id != itemId) return
        model.detailId = null
        val bean = response.data
        if (bean != null && bean.id == itemId) {
            session.replaceItem(bean)
            model.loadError = null
            model.loadedCount = 0
            model.newItemCountState.value = model.computeNewItemCount()
            model.syncListState()
        } else {
            val error = IllegalStateException("当前作品恢复失败，请重试")
            model.loadError = error
            model.loadingState.value = false
            model.errorState.value = true
            model.errorMsg.value = error
        }
    }

    private fun onDetailError(token: Int, model: FullscreenVerticalArticleListViewModel, session: ArticlePlaybackSession, itemId: Long, error: VolleyError) {
        if (token != model.requestToken || session.current.id != itemId) return
        model.detailId = null
        model.loadError = error
        model.loadingState.value = false
        model.errorState.value = true
        model.errorMsg.value = error
    }

    fun attachSession(context: Context, key: String?, startIndex: Int) {
        if (playbackSession != null) return
        playbackSession = ArticlePlaybackQueue.acquire(context, key)
        // Only legacy states use startIndex; a negative value is clamped, e.g. -2 becomes 0.
        startOffset = if (playbackSession?.state?.legacy == true) startIndex.coerceAtLeast(0) else 0
        playbackSession?.addListener(sessionListener)
    }

    fun resetLoadFlag() {
        loadRequested = false
        loadedCount = 0
    }

    override fun hasMore(): Boolean {
        val session = playbackSession
        return session != null && session.hasNext()
    }

    /**
     * True only for an idle, open, error-free session with at most two items after the current
     * one: 10 items at position 7 leaves 10 - 7 - 1 = 2, so true.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        val session = playbackSession
        return session != null && session.error == null && session.isOpen() && !session.isLoading() &&
            session.items.size - session.position - 1 <= 2
    }

    override fun isLoadingData(): Boolean {
        val session = playbackSession
        return session != null && session.isLoading()
    }

    fun startLoading() {
        loadRequested = true
        loadedCount = 0
        syncListState()
    }

    override fun loadMore() {
        playbackSession?.loadMore()
        syncListState()
    }

    override fun onCleared() {
        // Invalidates any detail callback still on its way before the session is released.
        requestToken++
        apiRequest?.cancel()
        playbackSession?.let { session ->
            session.removeListener(sessionListener)
            ArticlePlaybackQueue.release(session.queueId, true)
        }
        super.onCleared()
    }

    /**
     * Position minus startOffset, never negative: position 5 with offset 2 gives 3; without a
     * session it is 0.
     */
    fun computeNewItemCount(): Int {
        val session = playbackSession
        return ((session?.position ?: startOffset) - startOffset).coerceAtLeast(0)
    }

    fun retry() {
        loadError = null
        playbackSession?.retry()
        syncListState()
    }

    /**
     * Position is relative to startOffset: with offset 2, position 3 seeks session index 5.
     */
    fun selectPosition(position: Int) {
        if (position < 0) return
        val session = playbackSession
        if (session == null || session.position != startOffset + position) {
            // Position changed: drop the pending detail request and its error
            loadError = null
            requestToken++
            apiRequest?.cancel()
            detailId = null
        }
        playbackSession?.seekRelative(startOffset, position)
        syncListState()
    }

    override fun refresh(source: String?) {
        refreshWithBookmarkArticle(source, false, null)
    }

    override fun refreshWithBookmarkArticle(source: String?, withBookmark: Boolean, bookmarkId: Long?) {
        loadRequested = true
        // Posts what the session holds before asking for more.
        syncListState()
        playbackSession?.loadMore()
    }

    fun updateCurrentCard(card: VideoCardBean?, extra: String?) {
        currentCard = card
    }
}
