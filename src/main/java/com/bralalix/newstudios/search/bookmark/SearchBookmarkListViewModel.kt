/*
 * Drives a paged bookmark search: refresh requests the first page of /v2/search with folder,
 * keyword and sort parameters, and loadMore requests the path saved from the previous response's
 * next_page_url. Each response's non-null list entries become BookmarkCardItem rows, published
 * through SingleLiveData fields that the interface getters return. nextPageUrl and dataValid are
 * shared by both loaders. refresh clears them and cancels every running coroutine before it
 * starts. loadMore does nothing until a response has stored a next page, so refresh must run
 * first.
 */
package com.bralalix.newstudios.search.bookmark

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.card.holder.item.BookmarkCardItem
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class SearchBookmarkListViewModel : ViewModel(), ISearchBookmarkListViewModel {

    /**
     * Set back to false when a request ends normally or with an error, but not when it is
     * cancelled.
     */
    private val loadingState = SingleLiveData(false)
    private val emptyState = SingleLiveData(false)
    private val errorState = SingleLiveData(false)
    private val refreshAction = SingleLiveData(0L)
    private val errorMsg = SingleLiveData<Exception>()
    private val refreshData = SingleLiveData<MutableList<ItemViewModel<*>>>()
    private val loadMoreData = SingleLiveData<MutableList<ItemViewModel<*>>>()

    private val repository = BookmarkRepository()
    /**
     * Relative path that loadMore appends to ApiConfig.HTTP_BASE_URL; null means there is no
     * further page.
     */
    private var nextPageUrl: String? = null
    private var loadMoreJob: Job? = null
    /**
     * True once the latest request delivered a result, and false after refresh starts or a request
     * fails; isDataValidSinceLastCalled returns it without resetting it.
     */
    private var dataValid = false
    var validState = SingleLiveData(false)

    /**
     * An empty string counts as no next page: "" is stored as null, so hasMore() returns false.
     */
    private fun storeNextPageUrl(url: String?) {
        nextPageUrl = if (url.isNullOrEmpty()) null else url
    }

    override fun getEmptyState(): SingleLiveData<Boolean> {
        return emptyState
    }

    override fun getErrorMsg(): SingleLiveData<Exception> {
        return errorMsg
    }

    override fun getErrorState(): SingleLiveData<Boolean> {
        return errorState
    }

    override fun getLoadMoreData(): SingleLiveData<MutableList<ItemViewModel<*>>> {
        return loadMoreData
    }

    override fun getLoadingState(): SingleLiveData<Boolean> {
        return loadingState
    }

    override fun getRefreshAction(): SingleLiveData<Long> {
        return refreshAction
    }

    override fun getRefreshData(): SingleLiveData<MutableList<ItemViewModel<*>>> {
        return refreshData
    }

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * The job is kept in loadMoreJob, but refresh cancels it through cancelChildren, which reaches
     * every coroutine in viewModelScope.
     */
    override fun loadMore() {
        nextPageUrl?.let { url ->
            loadMoreJob = viewModelScope.launch {
                // A cancellation cause is skipped, so a refresh that cancelled this page does not
                // clear its own loading state.
                repository.fetchBookmarkList(ApiConfig.HTTP_BASE_URL + url)
                    .onCompletion { cause ->
                        if (cause !is CancellationException) loadingState.value = false
                    }
                    .catch {
                        // A failed page publishes null instead of a list, and unlike refresh it
                        // sets no error state or message.
                        dataValid = false
                        loadMoreData.value = null
                    }
                    .collect { bookmarkListResult ->
                        dataValid = true
                        storeNextPageUrl(bookmarkListResult?.next_page_url)
                        // An empty or missing list publishes nothing, but the next page URL has
                        // already been stored, so paging can still go on or end.
                        if (!bookmarkListResult?.list.isNullOrEmpty()) {
                            val items = mutableListOf<ItemViewModel<*>>()
                            bookmarkListResult?.list?.filterNotNull()?.map {
                                BookmarkCardItem(109, it, null)
                            }?.let { items.addAll(it) }
                            loadMoreData.value = items
                        }
                    }
            }
        }
    }

    /**
     * kw and sort are sent only when non-empty; for example, refresh("cat", null) sends
     * type=folder and kw=cat.
     */
    override fun refresh(kw: String?, sort: String?) {

        // Cleared before the request starts, so hasMore() is false and earlier empty or error
        // flags are dropped while loading. Requests still in flight are cancelled.
        nextPageUrl = null
        dataValid = false
        // This runs before the launch below, so the new request is not itself cancelled.
        viewModelScope.coroutineContext.cancelChildren()
        emptyState.value = false
        errorState.value = false

        viewModelScope.launch {
            val params = mutableMapOf("type" to "folder")
            if(!kw.isNullOrEmpty()) {
                params["kw"] = kw
            }
            if(!sort.isNullOrEmpty()) {
                params["folder_sort"] = sort
            }
            repository.fetchBookmarkList(ApiConfig.HTTP_BASE_URL + "/v2/search", params).onCompletion { cause ->
                if (cause !is CancellationException) loadingState.value = false
            }.catch {
                // On failure the cause is wrapped in a new Exception for errorMsg, errorState
                // turns on, and refreshData receives null.
                dataValid = false
                errorState.value = true
                errorMsg.value = java.lang.Exception(it)
                refreshData.value = null
            }.collect { bookmarkListResult ->
                dataValid = true
                storeNextPageUrl(bookmarkListResult?.next_page_url)
                // An empty result still publishes an empty list below, together with this empty
                // flag.
                if (bookmarkListResult?.list.isNullOrEmpty()) {
                    emptyState.value = true
                }
                val items = mutableListOf<ItemViewModel<*>>()
                bookmarkListResult?.list?.filterNotNull()?.map {
                    BookmarkCardItem(109, it, null)
                }?.let { items.addAll(it) }
                refreshData.value = items
                // The total falls back to 0 when the result or its total is null; unlike the other
                // fields here, it is set with postValue.
                refreshAction.postValue(bookmarkListResult?.total ?: 0L)
            }
        }
    }
}
