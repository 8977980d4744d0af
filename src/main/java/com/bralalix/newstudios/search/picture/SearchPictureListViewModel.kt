/*
 * Backs a picture search list. refresh() sends a GET to the search endpoint with the non-empty
 * filter values, and loadMore() follows the next-page path returned by the previous response. Both
 * requests run as flows in viewModelScope and publish through SingleLiveData: results go to
 * refreshData or loadMoreData, loadingState is set to false when the flow completes, and a failure
 * sets the data to null. nextPageUrl and dataValidSinceLastCalled are shared by both calls, and
 * refresh resets them, so loadMore does nothing until a refresh response has supplied a next page.
 */
package com.bralalix.newstudios.search.picture

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SearchPictureBean
import com.ns.module.common.bean.SearchPictureListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class SearchPictureListViewModel : ViewModel(), ISearchPictureListViewModel {

    /**
     * 下一页地址
     */
    private var nextPageUrl: String? = null
    /**
     * Kept only so refresh can cancel a page load that is still running; otherwise a late page
     * from the old query could arrive after the new results.
     */
    private var loadMoreJob: Job? = null
    /**
     * True after the latest request delivered a result, and false after a failure or at the start
     * of a refresh.
     */
    private var dataValidSinceLastCalled = false

    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val refreshAction = SingleLiveData(0L)
    override val errorMsg = SingleLiveData<Exception>()
    override val refreshData =
        SingleLiveData<List<SearchPictureBean>?>()
    override val loadMoreData =
        SingleLiveData<List<SearchPictureBean>?>()
    var loadMoreState = SingleLiveData(false)
    /**
     * 设置下一页地址，空地址视为没有下一页
     */
    private fun setNextPageUrl(url: String?) {
        // An empty string is stored as null, so hasMore() returns false; null stays null, and any
        // non-empty path is kept unchanged.
        nextPageUrl = url?.run {
            if (isEmpty()) null else this
        }
    }

    override fun hasMore() = nextPageUrl != null

    override fun isDataValidSinceLastCalled() = dataValidSinceLastCalled

    override fun loadMore() {
        // Does nothing when there is no next page; the stored value is a path that is appended to
        // ApiConfig.HTTP_BASE_URL.
        nextPageUrl?.also { url ->
            loadMoreJob = viewModelScope.launch {
                ApiRequests.create2(SearchPictureListResult::class.java)
                    .withGetUrl(ApiConfig.HTTP_BASE_URL + url)
                    .asFlow()
                    .onCompletion {
                        loadingState.value = false
                    }.catch { e ->
                        dataValidSinceLastCalled = false
                        // A null page tells observers that loading failed; unlike refresh, no
                        // error state or message is set.
                        loadMoreData.value = null
                    }.collect { result ->
                        dataValidSinceLastCalled = true
                        // Safe calls are used because the result may be null here, which also
                        // clears the next page.
                        setNextPageUrl(result?.next_page_url)
                        loadMoreData.value = result?.list?.toList()
                    }
            }
        }
    }

    override fun refresh(params: SearchPictureParams) {
        // Paging is cleared before the new query is sent, so hasMore() reports false until the new
        // response arrives.
        nextPageUrl = null
        dataValidSinceLastCalled = false
        loadMoreJob?.cancel()
        emptyState.value=false
        errorState.value=false
        viewModelScope.launch {
            ApiRequests.create2(SearchPictureListResult::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + "/v2/vsearch")
                .withParam("type","picture")
                .withParam("page",params.page?.toString())
                .withParam("color_rgb",params.colorRgb?.takeIf { it.isNotEmpty()})
                .withParam("kw",params.kw?.takeIf { it.isNotEmpty()})
                .withParam("wh_rate",params.whRate?.takeIf { it.isNotEmpty()})
                .withParam("image_url",params.imageUrl?.takeIf { it.isNotEmpty()})
                .withParam("shot_size",params.shotSize?.takeIf { it.isNotEmpty()})
                .withParam("framing",params.framing?.takeIf { it.isNotEmpty()})
                .withParam("cateId",params.cateId?.takeIf { it.isNotEmpty()})
                .withParam("duration",params.duration?.takeIf { it.isNotEmpty()})
                .withParam("location_tag",params.locationTag?.takeIf { it.isNotEmpty()})
                .withParam("year",params.year?.takeIf { it.isNotEmpty()})
                .withParam("resolution",params.resolution?.takeIf { it.isNotEmpty()})
                .withParam("system_tags",params.systemTags?.takeIf { it.isNotEmpty()})
                .asFlow()
                .onCompletion {
                    loadingState.value = false
                }.catch { cause ->
                    dataValidSinceLastCalled = false
                    errorState.value=true
                    errorMsg.value=Exception(cause)
                    refreshData.value = null
                }.collect { result ->
                    dataValidSinceLastCalled = true
                    setNextPageUrl(result.next_page_url)
                    // The empty flag covers both a null list and an empty list, and refreshData
                    // still receives that list.
                    if(result.list.isNullOrEmpty()){
                        emptyState.value=true
                    }
                    val dataValue = result.list?.toList()
                    refreshData.value = dataValue
                    // Posts the number of results, for example 20L for twenty items and 0L when
                    // the list is null.
                    refreshAction.postValue(dataValue?.size?.toLong() ?: 0L)
                }
        }

    }
}
