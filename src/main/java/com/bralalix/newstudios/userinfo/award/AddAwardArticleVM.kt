/*
 * Fetches a keyword-filtered, paged list of video cards and publishes each page through
 * SingleLiveData for an observer. refresh requests the first page and loadMore follows the
 * next_page_url saved from the last successful response, so loadMore does nothing until a refresh
 * has succeeded. Both collectors write the shared nextPageUrl and dataValid. A failed request
 * publishes null on the matching LiveData.
 */
package com.bralalix.newstudios.userinfo.award

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.AddAwardArticleListBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class AddAwardArticleVM : ViewModel(),IAddAwardArticleVM{

    private var nextPageUrl: String? = null
    private var loadMoreJob: Job? = null
    private var refreshJob: Job? = null
    /**
     * True only after the latest response of either request arrived without error; it is cleared
     * by each failure and by each refresh.
     */
    private var dataValid = false
    override val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorMsg: SingleLiveData<Exception> = SingleLiveData()
    override val refreshData: SingleLiveData<MutableList<VideoCardBean>?> = SingleLiveData()
    override val loadMoreData: SingleLiveData<MutableList<VideoCardBean>?> = SingleLiveData()

    // An empty next page url means there are no more pages
    private fun setNextPageUrl(url: String?) {
        nextPageUrl = if (url.isNullOrEmpty()) {
            null
        } else {
            url
        }
    }

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun loadMore() {
        val loadMoreUrl = nextPageUrl
        // The URL is copied to a local before launching, so a later refresh that clears
        // nextPageUrl cannot change this request; with no next page nothing is launched or
        // emitted.
        if (loadMoreUrl != null) {
            loadMoreJob = viewModelScope.launch {
                ApiRequests
                    .create2(AddAwardArticleListBean::class.java)
                    .withGetUrl("${ApiConfig.HTTP_BASE_URL}${loadMoreUrl}")
                    .asFlow()
                    .onCompletion {
                        loadingState.value = false
                    }.catch {
                        dataValid = false
                        loadMoreData.value = null
                        it.printStackTrace()
                    }.collect {
                        dataValid = true
                        setNextPageUrl(it.next_page_url)
                        loadMoreData.value = it.list?.toMutableList()
                    }
            }

        }
    }

    override fun refresh(kw: String?) {
        // Clearing the page URL and cancelling both jobs stops a stale page from being published
        // after the new first page.
        nextPageUrl = null;
        dataValid = false;
        loadMoreJob?.cancel()
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            var uid = MagicSession.getInstance().user?.id
            ApiRequests
                .create2(AddAwardArticleListBean::class.java)
                .withGetUrl(String.format(ApiConfig.ADD_AWARD_ARTICLE_LIST,uid))
                .withParam("kw",kw)
                .withParam("order","new")
                .withParam("public_status","0")
                .withParam("per_page","15")
                .asFlow()
                .catch {
                    dataValid = false
                    refreshData.value = null
                    it.printStackTrace()
                }.collect {
                    dataValid = true
                    setNextPageUrl(it.next_page_url)
                    refreshData.value = it.list?.toMutableList()
                }
        }

    }

}
