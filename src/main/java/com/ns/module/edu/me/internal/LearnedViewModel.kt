/*
 * Loads a paged list of courses: refresh fetches the first page from a URL the caller gives, and
 * loadMore follows the next-page link saved from the last response. Both collect the repository
 * Flow in viewModelScope, wrap each list item in AdapterData, and publish list, total, empty,
 * error and loading states through SingleLiveData. nextPageUrl is the shared paging state,
 * replaced after each successful page. refresh cancels the running loadMore job before resetting
 * that state.
 */
package com.ns.module.edu.me.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.edu.bean.http.CourseEmptyBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class LearnedViewModel : ViewModel(), ILearnedViewModel {
    companion object {
        private const val TAG = "edu_learned"
    }

    private var nextPageUrl: String? = null

    private var loadMoreJob: Job? = null

    /**
     * Set true once a page has been collected, and false on reset or failure.
     */
    private var dataValidSinceLastCalled: Boolean = false

    override val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val emptyState: SingleLiveData<CourseEmptyBean> = SingleLiveData(CourseEmptyBean(false))
    override val errorState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorMsg: SingleLiveData<String> = SingleLiveData()

    override val refreshData: SingleLiveData<List<AdapterData<*>>> = SingleLiveData()
    override val loadMoreData: SingleLiveData<List<AdapterData<*>>> = SingleLiveData()
    override val totalCount: SingleLiveData<Long> = SingleLiveData()

    /**
     * A relative link such as "/list?page=2" becomes the base URL plus that text; null or ""
     * clears it, which makes hasMore false and loadMore do nothing.
     */
    private fun setNextPageUrl(value: String?) {
        nextPageUrl = if (value.isNullOrEmpty()) {
            null
        } else {
            ApiConfig.EDU_NATIVE_BASE_URL + value
        }
    }

    private val repository = CourseRepository()

    override fun hasMore(): Boolean = !nextPageUrl.isNullOrEmpty()

    override fun isDataValidSinceLastCalled(): Boolean = dataValidSinceLastCalled

    override fun loadMore() {
        // Captures the URL up front, so later changes to nextPageUrl do not affect this request.
        val nextPageUrlTemp = nextPageUrl ?: return

        loadMoreJob = viewModelScope.launch {
            repository.fetchCourses(nextPageUrlTemp)
                .onCompletion {
                    // Runs on success, failure or cancellation, so the loading flag is always
                    // cleared.
                    loadingState.value = false
                }.catch { e ->
                    dataValidSinceLastCalled = false
                    // Unlike refresh, errorState is not set here, so the list already shown stays
                    // in place.
                    loadMoreData.value = null

                    errorMsg.value = HttpErrors.getErrorMessage(e)
                }.collect { value ->
                    val valueTemp = value?.data?.list?.map {
                        AdapterData(12, it)
                    }

                    dataValidSinceLastCalled = true
                    // An empty page posts nothing but still advances the next-page link.
                    if (valueTemp.isNullOrEmpty().not()) {
                        loadMoreData.value = valueTemp
                    }
                    setNextPageUrl(value?.next_page_url)
                }
        }
    }

    override fun refresh(url: String) {
        // Without this, a pending page could be appended to the new list.
        loadMoreJob?.cancel()
        nextPageUrl = null
        dataValidSinceLastCalled = false

        emptyState.value = CourseEmptyBean(false)
        errorState.value = false

        viewModelScope.launch {
            repository.fetchCourses(url).onCompletion {
                loadingState.value = false
            }.catch { e ->
                dataValidSinceLastCalled = false

                // Before errorState: the null emission shows the list, which the error then hides.
                refreshData.value = null

                errorState.value = true
                errorMsg.value = HttpErrors.getErrorMessage(e)
            }.collect { value ->
                val valueTemp = value?.data?.list?.map {
                    AdapterData(12, it)
                }

                dataValidSinceLastCalled = true

                // Falls back to 0 when the response or its total is null.
                totalCount.value = value?.total ?: 0L

                // For a null or empty list, refreshData is left unchanged and only the empty state
                // is shown.
                if (valueTemp.isNullOrEmpty()) {
                    emptyState.value = CourseEmptyBean(true, "")
                } else {
                    refreshData.value = valueTemp
                }

                setNextPageUrl(value?.next_page_url)
            }
        }
    }
}
