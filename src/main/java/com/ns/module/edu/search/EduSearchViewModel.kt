/*
 * Drives a search result list: refresh fetches the first page for the keyword, subject and grade,
 * loadMore follows the stored next-page URL, and once search pages run out a recommendation
 * request adds a titled block of cards. Each request captures requestVersion when it starts, and
 * every flow callback drops its result if a newer refresh has changed that value. Results build up
 * in refreshItems or loadMoreItems and are published through the SingleLiveData fields. refresh
 * must run first, because loadMore returns at once while nextPageUrl is null.
 */
package com.ns.module.edu.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.edu.bean.http.EduCardBean
import com.ns.module.edu.bean.http.EduSearchFilterBean
import com.ns.module.edu.statis.EduStatistics
import com.dorrono.libs.basiclib.Logger2
import edu.CardSource
import edu.TitleItemBean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 搜索业务 ViewModel 实现
 *
 * 管理搜索列表的刷新与加载更多，并通过请求版本号丢弃过期请求的结果。
 */
class EduSearchViewModel : ViewModel(), IEduSearchViewModel {

    companion object {
        private const val TAG = "edu_search"
    }

    // ---- 数据通知 ----
    override val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val emptyState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorMsg: SingleLiveData<String> = SingleLiveData()
    override val refreshData: SingleLiveData<List<AdapterData<*>>> = SingleLiveData()
    override val loadMoreData: SingleLiveData<List<AdapterData<*>>> = SingleLiveData()
    override val filterData: SingleLiveData<List<EduSearchFilterBean>> = SingleLiveData()

    // ---- 业务状态 ----
    private val repository = EduSearchRepository()
    /**
     * Only refresh increments this, so loadMore and loadRecommend reuse the version of the refresh
     * that started the current list; starting at -1 makes the first refresh use 0.
     */
    private var requestVersion = -1
    /**
     * Holds the absolute URL of the next page, or the recommendation URL while recommendPending is
     * set; null means nothing more to load, which hasMore reports.
     */
    private var nextPageUrl: String? = null
    /**
     * Grows for the whole first-page result, including any recommendation block that refresh
     * appends.
     */
    private val refreshItems = ArrayList<AdapterData<*>>()
    /**
     * Holds only the latest batch; loadMore clears it unless a batch is still waiting to be
     * published together with recommendations.
     */
    private val loadMoreItems = ArrayList<AdapterData<*>>()
    private var dataValid = false
    /**
     * Tells loadRecommend whether its cards join the refresh list or the load-more batch.
     */
    private var refreshing = true
    /**
     * Set when search pages end during load more; the next loadMore then fetches recommendations
     * instead of a search page.
     */
    private var recommendPending = false
    private var filterList: List<EduSearchFilterBean>? = null
    override fun hasMore(): Boolean = !nextPageUrl.isNullOrEmpty()
    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    // ---- 列表请求 API ----
    override fun refresh(keyword: String?, subject: String?, grade: String?, needFilter: Boolean?) {
        // Runs before the reset below, so it logs the filters published by the previous refresh.
        EduStatistics.logSearchView(
            keyword = keyword,
            subject = subject,
            grade = grade,
            filters = filterData.value
        )
        refreshing = true
        recommendPending = false
        refreshItems.clear()
        filterList = null
        // Bumping the version here makes every callback still running for an earlier refresh or
        // loadMore ignore its result.
        val version = ++requestVersion
        nextPageUrl = null
        dataValid = false
        emptyState.value = false
        errorState.value = false

        viewModelScope.launch {
            repository.search(
                url = ApiConfig.EDU_NATIVE_SEARCH,
                keyword = keyword, orderBy = subject, attrId = grade,
                pn = 1
            ).onCompletion {
                // onCompletion runs after both success and failure, so loading is cleared once for
                // each request that has not expired.
                if (requestVersion != version) {
                    Logger2.log(TAG, "refreshList onCompletion version expired")
                    return@onCompletion
                }
                loadingState.value = false
            }.catch { throwable ->
                throwable.printStackTrace()
                if (requestVersion != version) {
                    Logger2.log(TAG, "refreshList catch version expired")
                    return@catch
                }
                dataValid = false
                errorState.value = true
                errorMsg.value = HttpErrors.getErrorMessage(throwable)
            }.collect { result ->
                if (requestVersion != version) {
                    Logger2.log(TAG, "refreshList collect version expired")
                    return@collect
                }
                val data = result?.list
                dataValid = true
                if (!data.isNullOrEmpty()) {
                    refreshItems.addAll(wrapRefreshCards(data))
                    // Filters are kept only when needFilter is exactly true and the page had
                    // cards, so an empty first page publishes no filters.
                    filterList = if (needFilter == true) result?.attrs?.toList() else null
                } else {
                    // An empty first page becomes one item of type 10 with no payload, and the
                    // flow still goes on to check for a next page.
                    refreshItems.add(AdapterData(10, null))
                }
                buildNextPageUrl(result?.next_page_url)
                // With no next page, publishing waits until recommendations are appended, so the
                // observer receives one combined list.
                if (!nextPageUrl.isNullOrEmpty()) {
                    publishRefreshData()
                } else {
                    Logger2.log(TAG, "refresh: 延迟组装 load recommend 数据，然后再发出")
                    loadRecommend()
                }
            }
        }
    }

    override fun loadMore() {
        refreshing = false
        // A batch held back for recommendations must survive this call so that it is published
        // with them.
        if (!recommendPending) loadMoreItems.clear()
        val version = requestVersion
        // The version is read before this check, but with no URL nothing is launched.
        val baseUrl = nextPageUrl ?: return

        viewModelScope.launch {
            repository.search(
                url = baseUrl,
                pn = 1
            ).onCompletion {
                if (requestVersion != version) {
                    Logger2.log(TAG, "loadMore onCompletion version expired")
                    return@onCompletion
                }
                loadingState.value = false
            }.catch { throwable ->
                if (requestVersion != version) {
                    Logger2.log(TAG, "loadMore catch version expired")
                    return@catch
                }
                dataValid = false
                // A null value is how a failed load more reaches the observer.
                loadMoreData.value = null
                errorMsg.value = HttpErrors.getErrorMessage(throwable)
            }.collect { result ->
                if (requestVersion != version) {
                    Logger2.log(TAG, "loadMore collect version expired")
                    return@collect
                }
                val data = result?.list
                dataValid = true
                buildNextPageUrl(result?.next_page_url)

                // In this branch the response comes from the recommendation URL; nextPageUrl is
                // cleared whatever the server returned, so the list ends here.
                if (recommendPending) {
                    nextPageUrl = null
                    recommendPending = false
                    val items = ArrayList<AdapterData<*>>()
                    if (!data.isNullOrEmpty()) {
                        items.add(AdapterData(11, TitleItemBean("更多课程")))
                        items.addAll(wrapLoadMoreCards(data))
                    }
                    loadMoreItems.addAll(items)
                    publishLoadMoreData()
                } else {
                    if (!data.isNullOrEmpty()) {
                        loadMoreItems.addAll(wrapRefreshCards(data))
                    }
                    // Example: the last search page arrives with an empty next_page_url, so its
                    // cards are held, and the next loadMore asks for recommendations and publishes
                    // both together.
                    if (nextPageUrl.isNullOrEmpty()) {
                        // 搜索结果已无下一页：下一次 loadMore 请求推荐数据，本页数据随推荐一起发出
                        recommendPending = true
                        Logger2.log(TAG, "more: 延迟组装 load recommend 数据，然后再发出")
                        nextPageUrl = ApiConfig.EDU_NATIVE_SEARCH_RECOMMEND
                    } else {
                        publishLoadMoreData()
                    }
                }
            }
        }
    }

    // ---- 列表数据构建 ----

    private fun wrapRefreshCards(data: List<EduCardBean>): List<AdapterData<EduCardBean>> {
        // Each card's source is set in place; indexes count within this batch only, so the second
        // card of any page gets index 1.
        return data.mapIndexed { index, item ->
            item.from = CardSource(null, index)
            AdapterData(9, item)
        }
    }

    private fun wrapLoadMoreCards(data: List<EduCardBean>): List<AdapterData<EduCardBean>> {
        return data.mapIndexed { index, item ->
            item.from = CardSource("more", index)
            AdapterData(9, item)
        }
    }

    /**
     * Example: a relative path such as "/list?pn=2" becomes EDU_NATIVE_BASE_URL followed by that
     * path, and null or empty gives null.
     */
    private fun buildNextPageUrl(nextPageUrl: String?) {
        this.nextPageUrl = if (nextPageUrl.isNullOrEmpty()) null
        else ApiConfig.EDU_NATIVE_BASE_URL + nextPageUrl
    }

    private fun publishRefreshData() {
        // The ArrayList itself is published, so later changes to refreshItems are visible through
        // the value the LiveData holds.
        refreshData.value = refreshItems
        filterList?.let { filterData.value = it }
    }

    private fun publishLoadMoreData() {
        loadMoreData.value = loadMoreItems
    }

    private fun loadRecommend() {
        val version = requestVersion
        viewModelScope.launch {
            repository.recommend(pn = 1).catch { throwable ->
                throwable.printStackTrace()
                if (requestVersion != version) {
                    Logger2.log(TAG, "loadRecommend catch version expired")
                    return@catch
                }
                // A failed recommendation request still publishes what has built up, so the search
                // results already fetched are not lost.
                if (refreshing) publishRefreshData() else publishLoadMoreData()
            }.collect { result ->
                if (requestVersion != version) {
                    Logger2.log(TAG, "refreshList collect version expired")
                    return@collect
                }
                val data = result?.list
                val items = ArrayList<AdapterData<*>>()
                if (!data.isNullOrEmpty()) {
                    items.add(AdapterData(11, TitleItemBean("更多课程")))
                    items.addAll(wrapLoadMoreCards(data))
                }
                // With no recommendation cards, nothing is added, but the list is still published.
                if (refreshing) {
                    refreshItems.addAll(items)
                    publishRefreshData()
                } else {
                    loadMoreItems.addAll(items)
                    publishLoadMoreData()
                }
            }
        }
    }
}
