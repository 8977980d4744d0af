/*
 * Drives a paged vertical article list: refresh fetches the first page and loadMore appends later
 * pages, each fetched as a flow from the repository using a relative URL joined to the API base
 * URL. Each response's list becomes card items numbered from 1 across pages. Its next-page URL is
 * kept so that hasMore and loadMore know whether another page exists. Results and failures reach
 * the UI through the SingleLiveData fields.
 */
package com.bralalix.newstudios.main.home.vertical

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.VerticalArticleResult
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.home.IHomeListViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class VerticalArticleListViewModel : ViewModel(), IHomeListViewModel {

    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<Exception>()
    override val refreshData = SingleLiveData<List<ItemViewModel<*>>>()
    override val loadMoreData = SingleLiveData<List<ItemViewModel<*>>>()

    private val repository: VerticalArticleRepository = VerticalArticleRepository()
    val cardFromData: CardFromData = CardFromData()
    /**
     * Relative URL of the next page; null means there is no further page, which hasMore reports
     * and loadMore treats as a no-op.
     */
    private var loadMoreUrl: String? = null
    private var itemCount: Int = 0
    /**
     * True only after the latest request delivered a result; refresh clears it up front, and any
     * failure clears it again.
     */
    private var dataValidSinceLastCalled = false

    private fun storeLoadMoreUrl(u: String?) {
        // An empty URL is stored as null, so a response with an empty next-page URL ends paging.
        loadMoreUrl = u.takeUnless { it.isNullOrEmpty() }
    }

    private fun toCardItems(
        result: VerticalArticleResult?,
        cardFromData: CardFromData,
        startIndex: Int = 0
    ): List<ItemViewModel<*>> {
        return result?.list?.mapIndexed { index, d ->
            cardFromData.index = index + startIndex + 1
            VideoCardItem(110, d, cardFromData)
        } ?: emptyList()
    }

    override fun hasMore(): Boolean {
        return loadMoreUrl != null
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValidSinceLastCalled
    }

    override fun isLoadingData(): Boolean {
        return false
    }

    override fun loadMore() {
        loadMoreUrl?.let { u ->
            viewModelScope.launch {
                repository.fetchArticles(ApiConfig.HTTP_BASE_URL + u)
                    .onCompletion {
                        // Placed before catch, so it runs on success and on failure alike.
                        loadingState.value = false
                    }
                    .catch {
                        dataValidSinceLastCalled = false
                        loadMoreData.value = null
                    }
                    .collect { result ->
                        dataValidSinceLastCalled = true
                        storeLoadMoreUrl(result?.loadMoreURL)
                        val data = result?.list
                        // An empty page posts nothing and leaves itemCount alone, but the
                        // next-page URL stored above still takes effect.
                        if (!data.isNullOrEmpty()) {
                            toCardItems(result, cardFromData, itemCount).let {
                                loadMoreData.value = it
                                itemCount += it.size
                            }
                        }
                    }
            }
        }
    }

    override fun refresh(u: String?) {
        // Cleared before the request, so hasMore reports false and loadMore does nothing until the
        // first page arrives.
        loadMoreUrl = null
        dataValidSinceLastCalled = false
        emptyState.value = false
        errorState.value = false
        viewModelScope.launch {
            repository.fetchArticles(ApiConfig.HTTP_BASE_URL + u)
                .onCompletion {
                    loadingState.value = false
                }
                .catch {
                    dataValidSinceLastCalled = false
                    errorState.value = true
                    errorMsg.value = Exception(it)
                    refreshData.value = null
                }
                .collect { result ->
                    dataValidSinceLastCalled = true
                    storeLoadMoreUrl(result?.loadMoreURL)
                    val data = result?.list
                    // A missing or empty list sets emptyState but, unlike loadMore, still posts an
                    // empty list to refreshData.
                    if (data.isNullOrEmpty()) {
                        emptyState.value = true
                    }
                    // Numbering restarts at 1 on refresh; itemCount then holds the first page's
                    // size, which loadMore uses as its offset.
                    itemCount = 0
                    toCardItems(result, cardFromData, itemCount).let {
                        refreshData.value = it
                        itemCount += it.size
                    }
                }
        }
    }
}
