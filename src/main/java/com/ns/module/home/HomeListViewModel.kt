/*
 * Loads a paged home feed, turns each response into card view models and posts them through
 * single-shot live data, one stream for the first page and one for later pages. refresh() resets
 * paging, advances a generation counter, fetches and reshapes the first page, and replaces the
 * stored items. loadMore() follows the stored next URL and appends, dropping results from a
 * request whose generation is out of date. Both paths update the playlist with the unfiltered
 * items, then pass them through filterRecommendItems and applyVipColor before posting. The loading
 * flag, nextUrl, loadedCount and the item list are shared by both paths.
 */
package com.ns.module.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.card.export.BannerRefreshPolicy
import com.ns.module.card.export.FeedNodeParser
import com.ns.module.card.holder.item.BannerCardViewModel
import com.ns.module.card.holder.item.BookmarkArticleItemViewModel
import com.ns.module.card.holder.item.VideoCardItem2
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.play.ArticlePlaylistSource
import com.ns.module.common.utils.CreatorHelperProvider
import com.ns.module.common.utils.HomeListTabState
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.home.tab.HomeTabManager
import com.ns.module.home.tab.SearchFilterConfigCache
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class HomeListViewModel : ViewModel(), IHomeListViewModel {
    /**
     * An empty string is stored as null, so hasMore() is false when the server sends an empty next
     * link.
     */
    private fun setNextUrl(nextUrl: String?) {
        this.nextUrl = if (nextUrl.isNullOrEmpty()) null else nextUrl
    }

    /**
     * Gathers the video card of each VideoCardItem2 and bookmark article item; appending adds them
     * after the source's current items, otherwise they replace them. Does nothing until refresh()
     * has set a playlist source. It passes the current nextUrl, so callers call setNextUrl first.
     */
    private fun updatePlaylist(items: List<ItemViewModel<*>>, append: Boolean) {
        val videoBeans = ArrayList<VideoCardBean>()
        for (item in items) {
            when (item) {
                is VideoCardItem2 -> item.dataModel.getVideoCard()?.let { videoBeans.add(it) }
                is BookmarkArticleItemViewModel -> item.articleModel.dataModel.getVideoCard()?.let { videoBeans.add(it) }
            }
        }
        playlistSource?.also { source ->
            source.update(if (append) source.items + videoBeans else videoBeans, nextUrl, true)
        }
    }

    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<Exception>()
    /**
     * Set to null when a refresh fails; loadMoreData gets null the same way on a failed page.
     */
    override val refreshData = SingleLiveData<List<ItemViewModel<*>>>()
    override val loadMoreData = SingleLiveData<List<ItemViewModel<*>>>()

    override fun hasMore() = nextUrl != null
    /**
     * Reports the result of the latest finished fetch; reading it does not reset the flag.
     */
    override fun isDataValidSinceLastCalled() = dataValid

    /**
     * Starts true, so the list reports loading before the first refresh has run.
     */
    private var loading = true
    override fun isLoadingData() = loading

    private val repository = HomeFeedFetcher()
    /**
     * Does nothing when there is no next URL. The generation is captured at launch; if refresh()
     * runs meanwhile, the counter moves on and this request's catch and collect return without
     * touching state.
     */
    override fun loadMore() {
        val url = nextUrl
        if (url != null) {
            loading = true
            val generation = refreshGeneration
            viewModelScope.launch {
                repository.fetchHomeFeed(ApiConfig.HTTP_BASE_URL + url)
                    .onCompletion {
                        // Runs for stale requests too, so it clears the loading flags regardless
                        // of generation.
                        loadingState.value = false
                        loading = false
                    }
                    .catch {
                        if (generation != refreshGeneration) return@catch
                        dataValid = false
                        loadMoreData.value = null
                    }
                    .collect {
                        if (generation != refreshGeneration) return@collect
                        dataValid = true
                        setNextUrl(it?.nextUrl)
                        // Empty pages post nothing. loadedCount is the offset for new view models:
                        // after a first page of 10 items, the next page is built from offset 10
                        // and the count becomes 10 plus its size.
                        if (!it?.items.isNullOrEmpty()) {
                            val items = FeedNodeParser.buildViewModels(
                                it,
                                cardFrom,
                                loadedCount
                            )
                            updatePlaylist(items, true)
                            loadMoreData.value = applyVipColor(filterRecommendItems(items))
                            // The count and stored list grow by the unfiltered page size, even
                            // when filtering posted fewer items.
                            loadedCount += items.size
                            this@HomeListViewModel.items.addAll(items)
                        }
                    }
            }
        }
    }

    /**
     * Decides whether recommend-only reshaping and filtering apply, and supplies the tab code for
     * the playlist lookup.
     */
    val cardFrom: CardFromData = CardFromData()
    private var dataValid = false
    private var playlistSource: ArticlePlaylistSource? = null
    private var nextUrl: String? = null
    private var loadedCount = 0
    private var refreshGeneration = 0
    /**
     * Initialised from loadedCount at construction, so it starts at 0; refresh() later posts the
     * raw item count of each response.
     */
    val countData = SingleLiveData(loadedCount)

    /**
     * Holds the unfiltered view models of all loaded pages, not the filtered lists that were
     * posted.
     */
    var items: MutableList<ItemViewModel<*>> = ArrayList()
    var pendingState = SingleLiveData(false)
    override fun refreshWithBookmarkArticle(url: String?, showEmpty: Boolean, bookmarkArticleId: Long?) {
        com.ns.module.home.ListViewModelActions.refreshWithBookmarkArticleImpl(this, url, showEmpty, bookmarkArticleId)
    }

    /**
     * For types 101, 102 and 108, only VideoCardItem2 items are kept, and their author's user info
     * is flagged for VIP colour; all other types pass through. The returned list is new, but the
     * flagged cards are mutated in place.
     */
    fun applyVipColor(originList: List<ItemViewModel<*>>): List<ItemViewModel<*>> {
        val resultList = mutableListOf<ItemViewModel<*>>()
        originList.forEach { item ->
            // 101 大卡、102 中卡、108 置顶大卡
            if (item.viewType == 101 || item.viewType == 102 || item.viewType == 108) {
                if (item is VideoCardItem2) {
                    item.dataModel.getVideoCard()?.apply {
                        author?.userinfo?.setWithVipColor(true)
                    }
                    resultList.add(item)
                }
            } else {
                resultList.add(item)
            }
        }
        return resultList
    }

    /**
     * Applies only to the recommend feed. In mode 2 it releases the player holders of large and
     * medium video cards and returns the same list.
     */
    fun filterRecommendItems(originList: List<ItemViewModel<*>>): List<ItemViewModel<*>> {
        if (cardFrom.isRecommend()) {
            if (HomeListTabState.currentMode == 2) {
                originList.forEach { item ->
                    if (item.viewType == 101 || item.viewType == 102 || item.viewType == 108) {
                        if (item is VideoCardItem2) {
                            item.playerHolder?.release()
                        }
                    }
                }
            } else {
                // Otherwise the configured column names become a whitelist of view types and every
                // other item is dropped. With config ["uiMiddleCard"], the list is [102]: a 102
                // video card is rebuilt as type 101 and a 104 banner is removed. Unknown names are
                // ignored, and an empty config yields an empty list.
                val list = mutableListOf<ItemViewModel<*>>()
                val typeList = mutableListOf<Int>()
                AppConfigManager.getRecommendSingleColumnTypes().forEach {
                    when (it) {
                        "uiBigCard" -> {
                            typeList.add(101)
                        }
                        "uiMiddleCard" -> {
                            typeList.add(102)
                        }
                        "uiFunction" -> {
                            typeList.add(107)
                        }
                        "uiBanner" -> {
                            typeList.add(104)
                        }
                        "uiCollectionSlideOne" -> {
                            typeList.add(106)
                        }
                        "uiCollectionSlideOneNonVerify" -> {
                            typeList.add(106)
                        }
                        "uiBigCardTop" -> {
                            // This name allows two types, 108 and 103.
                            typeList.add(108)
                            typeList.add(103)
                        }
                        "uiBookmark" -> {
                            typeList.add(109)
                        }
                    }
                }
                originList.forEach { item ->
                    if (typeList.contains(item.viewType)) {
                        if (item.viewType == 101 || item.viewType == 102 || item.viewType == 108) {
                            if (item is VideoCardItem2) {
                                // Creates a new instance, so the posted card is not the one kept
                                // in items or given to the playlist.
                                val newItem: VideoCardItem2 = VideoCardItem2(101, item.resourceBean, item.fromData)
                                newItem.playerHolder?.release()
                                list.add(newItem)
                            }
                        } else {
                            list.add(item)
                        }
                    }
                }
                return list
            }
        }
        return originList
    }

    override fun refresh(url: String?) {
        //预加载搜索筛选配置
        SearchFilterConfigCache.prefetchFilter()
        // The next URL is cleared and the generation advanced first, so loadMore() cannot add an
        // old page after the refresh has started.
        nextUrl = null
        // Clearing nextUrl and advancing the generation happen before the fetch is launched.
        refreshGeneration++
        playlistSource = HomeTabManager.getArticlePlaylistSource(cardFrom.tabCode, url)
        dataValid = false
        emptyState.value = false
        errorState.value = false
        loading = true
        viewModelScope.launch {
            var url = url
            url = ApiConfig.HTTP_BASE_URL + url
            repository.fetchHomeFeed(url)
                .onCompletion {
                    loadingState.value = false
                    loading = false
                }
                .catch {
                    dataValid = false
                    // A failed refresh raises the error state and wraps the throwable for
                    // observers.
                    errorState.value = true
                    errorMsg.value = Exception(it)
                    refreshData.value = null
                }
                .collect {
                    if (cardFrom.isRecommend()) {
                        // The banner refresh count is raised only after a successful recommend
                        // response.
                        BannerRefreshPolicy.incrementRefreshCountAfterApiSuccess()
                    }
                    CreatorHelperProvider.creatorsHelper.resetShown()
                    dataValid = true
                    setNextUrl(it?.nextUrl)

                    // An empty response sets the empty state but still posts the result, an empty
                    // list.
                    if (it?.items.isNullOrEmpty()) {
                        emptyState.value = true
                    }

                    countData.value = it?.items?.size ?: 0
                    // Reset so the first page's view models are numbered from zero.
                    loadedCount = 0
                    val items = FeedNodeParser.buildViewModels(
                        it,
                        cardFrom,
                        loadedCount
                    ).toMutableList()

                    if (cardFrom.isRecommend()) {
                        // The reshaping runs only when there is no banner anywhere in the list and
                        // the first item is a medium 102 video card, which is then rebuilt as a
                        // large 101 card.
                        val bannerIndex = items.indexOfFirst { it is BannerCardViewModel }
                        val firstItem = items.firstOrNull()
                        // 如果没有 banner 且第一个元素是动态卡片
                        if (bannerIndex == -1 && firstItem is VideoCardItem2) {
                            if (firstItem.viewType == 102) {
                                val item = VideoCardItem2(
                                    101,
                                    firstItem.resourceBean,
                                    firstItem.fromData
                                )
                                items.remove(firstItem)
                                items.add(0, item)
                                // 第一个大屏动态元素之后如果两个中屏一组出现单列 则删掉一个
                                try {
                                    if (items.size > 1) {
                                        var index = 1 // 从1开始，因为0是大卡片
                                        // Walks from index 1 until the first video card whose type
                                        // is not 102; items that are not video cards do not stop
                                        // the walk. Given [101, 102, 102, 102, X], where X is a
                                        // video card of another type, the walk stops at 4. The
                                        // index becomes 3, which is odd, so items[3] is removed
                                        // and two middle cards remain. Given [101, 102, 102, X],
                                        // it stops at 3, becomes 2, and nothing is removed. If no
                                        // item stops the walk, the last item is checked.
                                        while (index < items.size) {
                                            val item = items[index]
                                            if (item is VideoCardItem2 && item.viewType != 102) {
                                                // 找到第一个非中屏动态卡片的位置
                                                break
                                            }
                                            index++
                                        }
                                        // 回退到该位置之前的最后一个元素
                                        index -= 1
                                        // 索引为奇数说明其前面（不含首个大屏）的元素为单数，删掉最后一个
                                        if (index < items.size && index % 2 == 1) {
                                            items.removeAt(index)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // The playlist is replaced with the reshaped but unfiltered first page.
                    updatePlaylist(items, false)
                    refreshData.value = applyVipColor(filterRecommendItems(items))

                    loadedCount += items.size
                    // An empty response keeps the items already stored, while the posted list is
                    // empty.
                    if (!(it?.items.isNullOrEmpty())) {
                        this@HomeListViewModel.items.clear()
                        this@HomeListViewModel.items.addAll(items)
                    }
                }
        }
    }
}
