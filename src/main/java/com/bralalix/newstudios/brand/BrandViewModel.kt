/*
 * Drives a paged brand list for a screen by publishing loading, error and result state through
 * SingleLiveData fields the screen observes. The first refresh fetches the filter options, caches
 * them, then loads page one with their default order and category. Later refreshes load page one
 * with the caller's query. Each page response stores the next page's URL, which loadMore follows
 * and hasMore checks. A refresh cancels any running load-more job before it resets the paging
 * state.
 */
package com.bralalix.newstudios.brand

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BrandFilterResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class BrandViewModel : ViewModel(), IBrandListViewModel2 {
    /**
     * Absolute URL of the next page, or null when no further page is known; only updateNextPageUrl
     * sets it, and refresh clears it.
     */
    private var nextPageUrl: String? = null
    /**
     * True after a page is collected and false after a refresh starts or a load fails; reading it
     * through isDataValidSinceLastCalled does not reset it.
     */
    private var dataValid = false
    /**
     * Only the load-more job is kept so refresh can cancel it; refresh's own coroutine is not
     * stored.
     */
    private var loadMoreJob: Job? = null

    override val loadingState = SingleLiveData(false)
    override val emptyState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<String>()
    override val refreshData = SingleLiveData<BrandFilterData>()
    override val loadMoreData = SingleLiveData<List<AdapterData<*>>?>()

    /**
     * Once set, refresh skips the filter request and builds the page URL from the query passed in.
     */
    var filterResult: BrandFilterResult? = null
    private val repository = BrandResultRepository()

    private fun updateNextPageUrl(pageUrl: String?) {
        // The response carries a path that gets a base prefix, e.g. "/p?page=2" becomes
        // HTTP_BASE_URL + "/p?page=2"; null or empty marks the last page.
        nextPageUrl = if (pageUrl.isNullOrEmpty()) null else ApiConfig.HTTP_BASE_URL + pageUrl
    }

    override fun hasMore(): Boolean {
        return !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun loadMore() {
        // Does nothing until a response has supplied a next-page URL, and nothing after the last
        // page.
        nextPageUrl?.let {
            loadMoreJob = viewModelScope.launch {
                repository.fetchBrandResult(it)
                    .onCompletion {
                        // Runs after success, failure or cancellation; loadMore itself never sets
                        // loadingState to true.
                        loadingState.value = false
                    }.catch { error ->
                        dataValid = false
                        // A null emission tells observers that this page failed.
                        loadMoreData.value = null
                        errorMsg.value = HttpErrors.getErrorMessage(error)
                    }.collect { result ->
                        val showList = result?.list?.map { brand ->
                            AdapterData(139, brand)
                        }
                        dataValid = true
                        // An empty or missing list emits nothing, but the next-page URL below is
                        // still updated from the response.
                        if (showList?.isNotEmpty() == true) {
                            loadMoreData.value = showList
                        }

                        updateNextPageUrl(result?.next_page_url)
                    }
            }
        }
    }

    override fun refresh(data: BrandQuery?) {
        // Cancelling first keeps an older load-more from overwriting nextPageUrl after the reset
        // below.
        loadMoreJob?.cancel()
        nextPageUrl = null
        dataValid = false
        emptyState.value = false
        errorState.value = false
        loadingState.value = true

        viewModelScope.launch {
            if (filterResult == null) {
                // Filters not loaded yet: fetch them, then load the first page with the default filters
                val flow: Flow<BrandFilterResult> =
                    ApiRequests.create2(BrandFilterResult::class.java)
                        .withGetUrl(ApiConfig.BRAND_FILTER)
                        .asFlow()
                flow
                    .onCompletion {
                        loadingState.value = false
                    }.catch { error ->
                        error.printStackTrace()
                        dataValid = false
                        errorState.value = true
                        errorMsg.value = HttpErrors.getErrorMessage(error)
                        refreshData.value = null
                    }.collect { result ->
                        filterResult = result
                        // With no default order this is null, and the URL then reads "order=null".
                        val order = filterResult?.order?.firstOrNull { it.is_default }?.value
                        // A default value that is not a Long, or a missing default, falls back to
                        // category 0.
                        val cate_id = filterResult?.brand_category
                            ?.firstOrNull { it.is_default }?.value as? Long ?: 0L

                        val pageFlow =
                            repository.fetchBrandResult("${ApiConfig.BRAND}?order=${order}&cate_id=${cate_id}")
                        // This flow is collected inside the outer collect, so the outer
                        // onCompletion runs only after it finishes; loadingState is cleared twice.
                        pageFlow.onCompletion {
                            loadingState.value = false
                        }.catch { error ->
                            error.printStackTrace()
                            dataValid = false
                            errorState.value = true
                            errorMsg.value = HttpErrors.getErrorMessage(error)
                            refreshData.value = null
                        }.collect { brandResult ->
                            val showList = brandResult?.list?.map { brand ->
                                AdapterData(139, brand)
                            }
                            dataValid = true
                            // filterResult was assigned just above.
                            refreshData.value = BrandFilterData(filterResult!!, showList)
                            updateNextPageUrl(brandResult?.next_page_url)
                        }
                    }
            } else {
                val pageFlow =
                    repository.fetchBrandResult("${ApiConfig.BRAND}?order=${data?.keyword}&cate_id=${data?.id ?: 0L}")
                pageFlow.onCompletion {
                    loadingState.value = false
                }.catch { error ->
                    error.printStackTrace()
                    dataValid = false
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(error)
                    refreshData.value = null
                }.collect { brandResult ->
                    val showList = brandResult?.list?.map { brand ->
                        AdapterData(139, brand)
                    }
                    dataValid = true
                    // This branch is entered only when filterResult was non-null at launch.
                    refreshData.value = BrandFilterData(filterResult!!, showList)
                    updateNextPageUrl(brandResult?.next_page_url)
                }
            }
        }

    }

}
