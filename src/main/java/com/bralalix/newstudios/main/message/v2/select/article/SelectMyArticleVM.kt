/*
 * Loads the signed-in user's public articles page by page and publishes each result as
 * single-event live data for a screen to observe. refresh fetches the first page and resets paging
 * and validity. loadMore follows the next-page URL from the previous response, so it does nothing
 * until a response has supplied one. Both requests run in the view model scope, clear loading when
 * they finish, and record whether the latest request succeeded.
 */
package com.bralalix.newstudios.main.message.v2.select.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SelectMyArticleListBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class SelectMyArticleVM : ViewModel(), ISelectMyArticleVM {

    override val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)

    override val errorState: SingleLiveData<Boolean> = SingleLiveData(false)

    override val emptyState: SingleLiveData<Boolean> = SingleLiveData(false)

    override val errorMsg: SingleLiveData<Exception> = SingleLiveData()

    override val refreshData: SingleLiveData<List<VideoCardBean>> = SingleLiveData()

    override val loadMoreData: SingleLiveData<List<VideoCardBean>> = SingleLiveData()

    // An empty URL means there is no further page.
    private var nextPageUrl: String? = null
        set(value) {
            field = if (value.isNullOrEmpty()) null else value
        }

    /**
     * True only while the latest request succeeded; it is reset when a refresh starts and on any
     * failure.
     */
    private var dataValid: Boolean = false

    override fun hasMore(): Boolean {
        return nextPageUrl != null
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun loadMore() {
        // With no known next page, no request is launched and every state keeps its value.
        val nextUrl: String = nextPageUrl ?: return
        viewModelScope.launch {
            ApiRequests.create2(SelectMyArticleListBean::class.java)
                .withGetUrl(nextUrl)
                .asFlow()
                .onCompletion {
                    loadingState.value = false
                }
                .catch {
                    dataValid = false
                    // A null emission signals a failed page, but unlike refresh, errorState is
                    // left unchanged.
                    loadMoreData.value = null
                    errorMsg.value = Exception(it)
                    it.printStackTrace()
                }
                .collect {
                    dataValid = true
                    nextPageUrl = it.next_page_url?.toString()
                    loadMoreData.value = it.list?.toList()
                }
        }
    }

    override fun refresh() {
        // Clearing the cursor first means a loadMore call made while the first page is loading
        // returns immediately.
        nextPageUrl = null
        dataValid = false
        errorState.value = false
        loadingState.value = true
        viewModelScope.launch {
            val user = MagicSession.getInstance().user
            // With no signed-in user, null is passed into the format for the id.
            val targetUrl = String.format(ApiConfig.ARTICLES_V2, user?.id)
            ApiRequests.create2(SelectMyArticleListBean::class.java)
                .withGetUrl(targetUrl)
                .withParam("type", "allPublic")
                .asFlow()
                .onCompletion {
                    loadingState.value = false
                }
                .catch {
                    dataValid = false
                    refreshData.value = null
                    errorState.value = true
                    errorMsg.value = Exception(it)
                    it.printStackTrace()
                }
                .collect {
                    dataValid = true
                    nextPageUrl = it.next_page_url?.toString()
                    // An empty or absent list raises emptyState instead, so refreshData keeps its
                    // previous value.
                    it.list?.toList().run {
                        if (!this.isNullOrEmpty()) {
                            refreshData.value = this
                        } else {
                            emptyState.value = true
                        }
                    }
                }
        }
    }

}
