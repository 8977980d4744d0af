/*
 * Searches the user's articles in one favorites folder by keyword and pages through the results,
 * publishing UI state through single-shot LiveData. refresh cancels any running search or
 * load-more, resets paging and requests the first page. Each successful response stores
 * next_page_url, which hasMore and loadMore use to fetch later pages. dataValid records whether
 * the latest response succeeded.
 */
package com.bralalix.newstudios.bookmark.vote

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SelectMyArticleListBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * @Description:根据关键字搜索我的作品列表的ViewModel
 */
class VoteMyArticleSearchVM : ViewModel(), IVoteMyArticleSearchVM {

    /**
     * Stored by refresh and echoed in every VoteMyArticlePage, load-more pages included; it is not
     * sent with any request.
     */
    private var page: Int = 0

    //列表下一页的url
    private var nextPageUrl: String? = null

    private var searchJob: Job? = null
    private var loadMoreJob: Job? = null

    //数据是否还有效
    private var dataValid: Boolean = false

    override val loadingState = SingleLiveData(false)

    override val errorState = SingleLiveData(false)

    override val emptyState = SingleLiveData(false)

    override val errorMsg = SingleLiveData<Exception>()

    override val refreshData = SingleLiveData<VoteMyArticlePage>()

    override val loadMoreData = SingleLiveData<VoteMyArticlePage>()

    /**
     * True only if the most recent refresh or load-more succeeded; refresh clears it before
     * starting.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    /**
     * An empty string becomes null, so a blank next_page_url makes hasMore false and loadMore a
     * no-op.
     */
    private fun updateNextPageUrl(url: String?) {
        nextPageUrl = if (url.isNullOrEmpty()) {
            null
        } else {
            url
        }
    }

    override fun refresh(page: Int, kw: String, fid: String?) {
        this.page = page
        // Cancelling both jobs keeps an older response from overwriting new search results or
        // appending to the wrong list.
        searchJob?.cancel()
        loadMoreJob?.cancel()
        updateNextPageUrl(null)
        dataValid = false
        errorState.value = false
        loadingState.value = true
        // fid fills the %s path segment; a null fid is formatted as the text "null".
        searchJob = viewModelScope.launch {  val url = String.format(
            ApiConfig.HTTP_BASE_URL + "/v2/favfolder/%s/submit/article", fid
        )
            // loadingState is cleared on completion except on cancellation, so a superseded search
            // leaves the indicator to the newer one.
            ApiRequests.create(SelectMyArticleListBean::class.java).withGetUrl(url)
                .withParam(
                    "kw",
                    kw
                ).asFlow()
                .onCompletion { cause ->
                    if (cause !is CancellationException) loadingState.value = false
                }.catch {
                    dataValid = false
                    // A page with a null list is still posted on failure, alongside errorState and
                    // errorMsg.
                    refreshData.value = VoteMyArticlePage(page, null)
                    errorState.value = true
                    errorMsg.value = Exception(it)
                    it.printStackTrace()
                }.collect {
                    dataValid = true
                    updateNextPageUrl(it.next_page_url?.toString())
                    val list = it.list?.toList()
                    if (list.isNullOrEmpty()) {
                        refreshData.value = VoteMyArticlePage(page, null)
                        //只有刷新数据为空才展示空view
                        emptyState.value = true
                    } else {
                        refreshData.value = VoteMyArticlePage(page, list)
                    }
                }
        }
    }


    override fun loadMore() {
        // No next URL means the last page was reached, so nothing is launched.
        val url = nextPageUrl ?: return
        loadMoreJob = viewModelScope.launch {  ApiRequests.create(SelectMyArticleListBean::class.java).withGetUrl(url)
            .asFlow()
            .onCompletion { cause ->
                if (cause !is CancellationException) loadingState.value = false
            }.catch {
                dataValid = false
                // Failure posts null instead of a page and leaves errorState untouched, so the
                // loaded list stays visible.
                loadMoreData.value = null
                errorMsg.value = Exception(it)
                it.printStackTrace()
            }.collect {
                dataValid = true
                updateNextPageUrl(it.next_page_url?.toString())
                val list = it.list?.toList()
                loadMoreData.value = VoteMyArticlePage(page, list)
            }
        }
    }

}
