/*
 * Loads a bookmark recommendation feed through the repository, turns each section into typed
 * adapter rows and publishes them as single-shot live data for the UI. refresh() clears paging and
 * error flags, cancels any pending page load, then fetches the first page. loadMore() follows the
 * absolute next-page URL that the last successful response left in loadMoreUrl. Both paths share
 * dataValid, loadingState and errorMsg, and both pass results through getAdapterList, which also
 * fills cache and changes "official" entries in place. loadMore() does nothing when no URL is
 * stored, so callers check hasMore() first.
 */
package com.bralalix.newstudios.recommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig as ApiConstants
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkRecommendBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import com.bralalix.newstudios.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import com.ns.module.common.bean.BaseResult as ResultData
import model.CardResIds as SectionHeader

@ExperimentalCoroutinesApi
class BookmarkRecommendViewModel: ViewModel(), IBookmarkRecommendViewModel{

    /**
     * Full next-page URL, built as base URL plus the response's relative loadMoreURL; null once
     * the server sends null or empty, which ends paging.
     */
    private var loadMoreUrl: String? = null

    /**
     * Only load-more jobs are kept, so refresh can stop a stale page from appending to the new
     * list; the refresh job itself is not stored.
     */
    private var loadMoreJob: Job? = null

    /**
     * Set true by every successful emission and false by refresh or any failure; reading it does
     * not reset it.
     */
    private var dataValid = false

    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<String?>()
    override val refreshData = SingleLiveData<List<AdapterData<*>>>()
    override val loadMoreData = SingleLiveData<List<AdapterData<*>>>()

    var cache: ResultData<List<BookmarkBean>>? = null   //作为强关注的缓存数据

    private val repository = BookmarkRecommendRepository()

    companion object{
        // Given to official entries by index modulo size, so index 4 gets blue50 again.
        private val OFFICIAL_BG_LIST = listOf(R.color.blue50, R.color.green50, R.color.yellow50, R.color.red50)
        fun getBgColors() = OFFICIAL_BG_LIST
    }

    override fun refresh() {
        loadMoreUrl = null
        // Cancelling here keeps an in-flight older page from being appended after the first page
        // arrives.
        loadMoreJob?.cancel()
        dataValid = false
        emptyState.value = false
        errorState.value = false
        viewModelScope.launch {
            repository.load(ApiConstants.BOOKMARK_RECOMMEND)
                .onCompletion { loadingState.value = false }
                .catch {
                    dataValid = false
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                    // Posting null lets observers clear the shown list on failure.
                    refreshData.value = null
                }
                .collect {
                    val originalList = it?.data
                    dataValid = true
                    // When empty, only emptyState is posted; refreshData keeps its previous value.
                    if (originalList.isNullOrEmpty()) {
                        emptyState.value = true
                    } else {
                        refreshData.value = getAdapterList(originalList)
                    }
                    // Plain let, not ?.let, so a null URL still reaches isNullOrEmpty; "/p?page=2"
                    // becomes HTTP_BASE_URL + "/p?page=2".
                    loadMoreUrl = it?.loadMoreURL.let { url ->
                        if (url.isNullOrEmpty()) null
                        else ApiConstants.HTTP_BASE_URL + url
                    }
                }
        }
    }

    override fun loadMore() {
        loadMoreUrl?.also {
            loadMoreJob = viewModelScope.launch {
                repository.load(it)
                    .onCompletion {
                        loadingState.value = false
                    }
                    .catch {
                        dataValid = false
                        // errorState is left unchanged here and loadMoreUrl is kept, so another
                        // loadMore retries the same page.
                        loadMoreData.value = null
                        errorMsg.value = HttpErrors.getErrorMessage(it)
                    }
                    .collect {
                        val originalList = it?.data
                        dataValid = true
                        // An empty page posts nothing, but the next URL below is still updated.
                        if (!originalList.isNullOrEmpty()) {
                            loadMoreData.value = getAdapterList(originalList)
                        }
                        loadMoreUrl = it?.loadMoreURL.let { url ->
                            if (url.isNullOrEmpty()) null
                            else ApiConstants.HTTP_BASE_URL + url
                        }
                    }
            }
        }
    }

    /**
     * View types: 1 section header, 2 the hot list, 6 one per new item, 4 the whole official list.
     * A section without children is skipped along with its header; an unknown type yields only its
     * header.
     */
    private fun getAdapterList(originalList: List<BookmarkRecommendBean>?) : List<AdapterData<*>> {
        val adapterList = mutableListOf<AdapterData<*>>()
        if (null != originalList) {
            for (type in originalList) {
                val title = type.title
                val subType = type.type
                val children = type.list
                if (children.isNullOrEmpty()) {
                    continue
                }
                if (!title.isNullOrEmpty()) {
                    // The header's flag is true only for the hot section.
                    adapterList.add(
                        AdapterData(
                            1,
                            SectionHeader(title, subType == "hot")
                        )
                    )
                }
                when (subType) {
                    "hot" -> {
                        // The wrapper exists to fill cache; the row gets just the list, and cache
                        // ends up holding the last hot section seen on any page.
                        adapterList.add(AdapterData(
                            2,
                            ResultData<List<BookmarkBean>>().also { resultData ->
                                resultData.data = children
                                cache = resultData
                            }.data
                        ))
                    }
                    "new" -> {
                        adapterList.addAll(children.map { adapterChild ->
                            AdapterData(6, adapterChild)
                        })
                    }
                    "official" -> {
                        // each official entry cycles through the background colours
                        children.forEachIndexed { index, follow ->
                            follow.bg = OFFICIAL_BG_LIST[index % OFFICIAL_BG_LIST.size]
                            // -1 and 1 map to "subscribe"; every other status maps to
                            // "un_subscribe".
                            when(follow.subscribe_status) {
                                -1, 1 -> follow.subscribeStatusString = "subscribe"
                                0 -> follow.subscribeStatusString = "un_subscribe"
                                else -> follow.subscribeStatusString = "un_subscribe"
                            }
                        }
                        adapterList.add(
                            AdapterData(
                                4,
                                children
                            )
                        )
                    }
                }
            }
        }
        return adapterList
    }

    /**
     * True only while a next-page URL is stored.
     */
    override fun hasMore() = !loadMoreUrl.isNullOrEmpty()

    override fun isDataValidSinceLastCalled() = dataValid

}
