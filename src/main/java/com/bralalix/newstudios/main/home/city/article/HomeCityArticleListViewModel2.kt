/*
 * Loads a same-city article feed page by page and publishes each outcome through single-event
 * LiveData fields. refresh builds a GET request from the filter map and flags, resets paging,
 * builds item view models from the first page and replaces the cached items list. loadMore follows
 * the nextUrl kept from the previous response, filters and marks the new items, and then appends
 * them. The paging fields nextUrl, isLoading, dataValid, loadedCount and items are shared by both
 * paths and are changed inside flow callbacks. loadMore does nothing until a response has supplied
 * a nextUrl, so refresh has to run first.
 */
package com.bralalix.newstudios.main.home.city.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.keys.BannerItem
import com.ns.module.card.export.FeedNodeParser
import com.ns.module.card.holder.item.VideoCardItem2
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.CreatorHelperProvider
import com.ns.module.common.utils.HomeListTabState
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.home.HomeFeedFetcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class HomeCityArticleListViewModel2 : ViewModel(),
    IHomeCityArticleListViewModel2 {

    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val refreshFinish = SingleLiveData(false)
    override val errorMsg = SingleLiveData<Exception?>()
    override val refreshData = SingleLiveData<List<ItemViewModel<*>>?>()
    override val loadMoreData = SingleLiveData<List<ItemViewModel<*>>?>()

    private val repository = HomeFeedFetcher()
    private var nextUrl: String? = null
    /**
     * Starts as true, so isLoadingData reports loading before any request; the onCompletion step
     * of either flow clears it.
     */
    private var isLoading = true
    /**
     * Set true for each collected response and false when a request fails or a refresh starts;
     * isDataValidSinceLastCalled returns it unchanged.
     */
    private var dataValid = false

    override fun hasMore(): Boolean {
        return nextUrl != null
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * An empty string is stored as null, so a response with nextUrl "" makes hasMore return false
     * and stops loadMore.
     */
    private fun setNextUrl(nextUrl: String?) {
        this.nextUrl = if (nextUrl == null || nextUrl.toString().isEmpty()) null else nextUrl
    }

    override fun isLoadingData(): Boolean {
        return isLoading
    }

    override fun loadMore() {
        // Copying the field into a local lets the null check smart-cast it for the URL built
        // below.
        val nextUrl = this.nextUrl
        if (nextUrl == null) {
            return
        }
        isLoading = true
        viewModelScope.launch {
            repository.fetchHomeFeed(ApiConfig.HTTP_BASE_URL + nextUrl)
                .onCompletion {
                    loadingState.value = false
                    isLoading = false
                }
                .catch {
                    // A failed page only publishes null to loadMoreData; unlike refresh, it sets
                    // neither errorState nor errorMsg.
                    dataValid = false
                    loadMoreData.value = null
                }
                .collect { result: BannerItem? ->
                    dataValid = true
                    setNextUrl(result?.nextUrl)
                    if (!result?.items.isNullOrEmpty()) {
                        // loadedCount is passed as the position offset. The observer receives the
                        // filtered list, but the counter and the cache grow by the unfiltered
                        // count: if 20 items are built and 15 survive, 15 are published and
                        // loadedCount rises by 20.
                        val items = FeedNodeParser.buildViewModels(result, cardFromData, loadedCount)
                        val filtered = filterRecommendItems(items)
                        val marked = markVipAuthors(filtered)
                        loadMoreData.value = marked
                        loadedCount += items.size
                        this@HomeCityArticleListViewModel2.items.addAll(items)
                    }
                }
        }
    }

    /**
     * Keeps types 101, 102 and 108 only when they are VideoCardItem2 and sets the VIP colour flag
     * on their author; any other type passes through unchanged. The flag is set on the existing
     * item objects.
     */
    fun markVipAuthors(originList: List<ItemViewModel<*>>): List<ItemViewModel<*>> {
        val itemViewModels = mutableListOf<ItemViewModel<*>>()
        for (model in originList) {
            if ((model.viewType == 101 || model.viewType == 102 || model.viewType == 108)) {
                if (model is VideoCardItem2) {
                    model.dataModel.getVideoCard()?.author?.userinfo?.isWithVipColor = true
                    itemViewModels.add(model)
                }
            } else {
                itemViewModels.add(model)
            }
        }
        return itemViewModels
    }

    val cardFromData = CardFromData()
    val itemCount = SingleLiveData(0)
    /**
     * Counts the view models built since the last refresh and serves as the position offset for
     * the next buildViewModels call.
     */
    private var loadedCount = 0
    var items: MutableList<ItemViewModel<*>> = ArrayList()
    var pendingState = SingleLiveData(false)

    override fun refresh(
        city: String?,
        filterMap: MutableMap<String, String?>,
        includeCoverPlay: Boolean,
        onlyVip: Boolean,
        onlyEnterprise: Boolean
    ) {
        // Paging is cleared before the request starts, so hasMore returns false while a refresh is
        // in flight.
        nextUrl = null
        dataValid = false
        emptyState.value = false
        errorState.value = false
        isLoading = true
        viewModelScope.launch {
            val url = ApiConfig.HTTP_BASE_URL + "/home/sameCity/article"
            val request = ApiRequests.create2(BannerItem::class.java)
                .withGsonBuilder(FeedNodeParser.createGsonBuilder())
                .withGetUrl(url)

            // Entries with null values are left out of the query.
            for ((key, value) in filterMap) {
                if (value != null) {
                    request.withParam(key, value)
                }
            }

            // Each boolean filter adds its parameter with value "1" only when it is true.
            if (includeCoverPlay) {
                request.withParam("allow_download", "1")
            }
            if (onlyVip) {
                request.withParam("author_is_vip", "1")
            }
            if (onlyEnterprise) {
                request.withParam("is_enterprise_article", "1")
            }

            request.asFlow()
                .onCompletion {
                    loadingState.value = false
                    isLoading = false
                }
                .catch { cause ->
                    dataValid = false
                    errorState.value = true
                    errorMsg.value = java.lang.Exception(cause)
                    refreshData.value = null
                }
                .collect { result: BannerItem? ->
                    CreatorHelperProvider.creatorsHelper.resetShown()
                    dataValid = true
                    // A null body counts as an empty feed: paging stops and refreshData receives
                    // null.
                    if (result == null) {
                        setNextUrl(null)
                        emptyState.value = true
                        refreshData.value = null
                        // postValue delivers later, so observers see refreshData, which is set
                        // synchronously, before refreshFinish.
                        refreshFinish.postValue(true)
                        return@collect
                    }

                    setNextUrl(result.nextUrl)

                    if (result.items.isNullOrEmpty()) {
                        emptyState.value = true
                    }

                    // Only fires when earlier content exists, for example on a pull-to-refresh,
                    // and reports the raw item count of the new page.
                    if (loadedCount > 0) {
                        itemCount.value = result.items?.size ?: 0
                    }
                    // Reset before building so positions restart at 0 for the new first page.
                    loadedCount = 0

                    val items = FeedNodeParser.buildViewModels(result, cardFromData, loadedCount)
                    refreshData.value = items

                    refreshFinish.postValue(true)
                    loadedCount += items.size

                    // An empty page still publishes its view models, but it leaves the previous
                    // cache in place.
                    if (!result.items.isNullOrEmpty()) {
                        this@HomeCityArticleListViewModel2.items.clear()
                        this@HomeCityArticleListViewModel2.items.addAll(items)
                    }
                }
        }
    }

    fun filterRecommendItems(originList: List<ItemViewModel<*>>): List<ItemViewModel<*>> {
        // Unless the feed is the recommend feed, the list is returned as it is.
        if (!cardFromData.isRecommend()) {
            return originList
        }

        val itemViewModels = mutableListOf<ItemViewModel<*>>()

        // In any mode other than 2, only view types enabled by the configured single-column names
        // are kept, and the rest are dropped.
        if (HomeListTabState.getCurrentMode() != 2) {
            val recommendSingleColumnTypes = AppConfigManager.getRecommendSingleColumnTypes()
            val soloTypes = ArrayList<Int?>()
            for (str in recommendSingleColumnTypes) {
                when (str) {
                    "uiBigCard" -> soloTypes.add(101)
                    "uiMiddleCard" -> soloTypes.add(102)
                    "uiBigCardTop" -> {
                        // "uiBigCardTop" enables two types at once.
                        soloTypes.add(108)
                        soloTypes.add(103)
                    }
                    "uiBanner" -> soloTypes.add(104)
                    "uiFunction" -> soloTypes.add(107)
                    "uiCollectionSlideOneNonVerify", "uiCollectionSlideOne" -> soloTypes.add(106)
                    "uiBookmark" -> soloTypes.add(109)
                }
            }

            for (model in originList) {
                val type = model.viewType
                if (soloTypes.contains(type)) {
                    // Large cards are rebuilt as a new type-101 VideoCardItem2 from the same
                    // resource, and the old item's player handler is released; for example, a 102
                    // card comes out as 101. Large types that are not VideoCardItem2 are dropped.
                    if ((type == 101 || type == 102 || type == 108)) {
                        if (model is VideoCardItem2) {
                            val item = VideoCardItem2(
                                101,
                                model.resourceBean,
                                model.fromData
                            )
                            model.handler?.release()
                            itemViewModels.add(item)
                        }
                    } else {
                        itemViewModels.add(model)
                    }
                }
            }
            return itemViewModels
        } else {
            // Release all player holders for large video cards
            for (model in originList) {
                val viewType = model.viewType
                if ((viewType == 101 || viewType == 102 || viewType == 108)) {
                    (model as? VideoCardItem2)?.handler?.release()
                }
            }
        }

        // Reached in mode 2 and for non-recommend feeds. In mode 2 the list is returned whole,
        // including the cards whose handlers were just released.
        return originList
    }
}
