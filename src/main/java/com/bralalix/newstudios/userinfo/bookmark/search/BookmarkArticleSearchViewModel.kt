/*
 * Searches the articles in one bookmark folder by keyword and pages through the results, sending
 * each page both to LiveData observers and to an article playlist. refresh resets paging state,
 * cancels any pending load-more, builds a fresh playlist source and requests the first page.
 * loadMore follows the stored next-page URL. Two collector classes apply each response: they mark
 * data valid, store the absolute next URL, rebuild or extend the playlist, then publish the raw
 * list. loadMore does nothing until a refresh response has stored a next URL.
 */
package com.bralalix.newstudios.userinfo.bookmark.search

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.play.ArticlePlaylistSource
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class BookmarkArticleSearchViewModel : ViewModel(), IBookmarkArticleSearchViewModel {

    private var nextPageUrl: String? = null
    private var playlistSource: ArticlePlaylistSource? = null
    private var dataValid = false
    private var loadMoreJob: Job? = null

    override val loadingState = SingleLiveData(false)

    override val emptyState = SingleLiveData(false)

    override val errorState = SingleLiveData(false)

    override val errorMsg = SingleLiveData<String>()

    override val refreshData = SingleLiveData<List<BookmarkArticleBean>?>()

    override val loadMoreData = SingleLiveData<List<BookmarkArticleBean>?>()

    private fun updateNextPageUrl(nextPageUrl: String?) {
        // The server sends a relative path, and null or empty means no further page. For example,
        // "" becomes null, which hasMore reports as false and loadMore treats as a no-op.
        this.nextPageUrl = if (nextPageUrl.isNullOrEmpty()) null else ApiConfig.HTTP_BASE_URL + nextPageUrl
    }

    private fun updateList(list: List<BookmarkArticleBean>?, append: Boolean) {
        // Nothing happens until refresh has created a playlist source.
        playlistSource?.apply {
            // only playable, public articles go into the playlist
            val newList = (list ?: emptyList<BookmarkArticleBean>()).filterNotNull()
                .filter {
                    // Only entries with status "normal", a non-null item and a non-private item
                    // reach the playlist; the list published to observers stays unfiltered.
                    it.article_status == "normal"
                }
                .mapNotNull { it.item }
                .filter { !it.isIs_private }
            val resultList = ArrayList<VideoCardBean>()
            if (append) {
                // When appending, earlier pages stay first and the new page follows; on refresh
                // the playlist content is replaced.
                resultList.addAll(this.items)
            }
            resultList.addAll(newList)
            // The collectors call updateNextPageUrl before this, so the playlist gets the URL of
            // the page after the one just received.
            this.update(resultList, this@BookmarkArticleSearchViewModel.nextPageUrl, true)
        }
    }

    override fun hasMore(): Boolean {
        return !nextPageUrl.isNullOrEmpty()
    }

    /**
     * The flag is read without being reset: it is true after a successful response and false once
     * refresh starts or a request fails.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun loadMore() {
        val url = nextPageUrl
        if (url == null) {
            return
        }
        // The job is kept so a later refresh can cancel this request before it appends to the new
        // search.
        loadMoreJob = viewModelScope.launch {
            ApiRequests.create2(BookmarkDetailListResult::class.java)
                .withGetUrl(url)
                .asFlow()
                .onCompletion {
                    // onCompletion runs on success, failure and cancellation, so the loading flag
                    // is cleared in every case.
                    loadingState.value = false
                }
                .catch {
                    dataValid = false
                    // A failed page posts null to loadMoreData and an error message but leaves
                    // errorState untouched, unlike a failed refresh.
                    loadMoreData.value = null
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                }
                .collect(LoadMoreCollector(this@BookmarkArticleSearchViewModel))
        }
    }

    override fun refresh(keyword: String?, id: Long?) {
        this.nextPageUrl = null
        loadMoreJob?.cancel()
        val pageUrl = String.format(ApiConfig.FAVORITES_DETAIL, id)
        // The playlist stores the URL with the encoded keyword appended, while the request passes
        // it as a parameter; a null keyword becomes an empty kw value in the stored URL.
        val pageUrlWithKeyword = "$pageUrl?kw=${Uri.encode(keyword ?: "")}"
        this.playlistSource = ArticlePlaylistSource("bookmark_search", pageUrlWithKeyword)
        dataValid = false
        emptyState.value = false
        errorState.value = false
        viewModelScope.launch {
            ApiRequests.create2(BookmarkDetailListResult::class.java)
                .withGetUrl(pageUrl)
                .withParam("kw", keyword)
                .asFlow()
                .onCompletion {
                    loadingState.value = false
                }
                .catch {
                    it.printStackTrace()
                    dataValid = false
                    // Only a failed first page raises errorState.
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                }
                .collect(RefreshCollector(this@BookmarkArticleSearchViewModel))
        }
    }

    private class LoadMoreCollector(
        private val viewModel: BookmarkArticleSearchViewModel
    ) : FlowCollector<BookmarkDetailListResult> {

        private suspend fun handleResult(value: BookmarkDetailListResult) {
            viewModel.apply {
                // The validity flag is set before the lists change, so an observer reacting to
                // loadMoreData already sees it as true.
                this@apply.dataValid = true
                val list = value.list
                updateNextPageUrl(value.next_page_url)
                updateList(list, true)
                loadMoreData.value = list
            }
        }

        override suspend fun emit(value: BookmarkDetailListResult) {
            handleResult(value)
        }
    }


    private class RefreshCollector(
        private val viewModel: BookmarkArticleSearchViewModel
    ) : FlowCollector<BookmarkDetailListResult> {

        private suspend fun handleResult(value: BookmarkDetailListResult) {
            viewModel.apply {
                dataValid = true
                val list = value.list
                updateNextPageUrl(value.next_page_url)
                updateList(list, false)
                // The raw, unfiltered list is posted only after the playlist has been rebuilt from
                // it.
                refreshData.value = list
            }
        }

        override suspend fun emit(value: BookmarkDetailListResult) {
            handleResult(value)
        }
    }
}
