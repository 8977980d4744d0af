package com.ns.module.bookmark.detail

import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse

/**
 * Loads a folder's detail pages from the server. Only the request sent last is kept, so
 * [cancel] stops that one.
 */
class BookmarkDetailRepository : IBookmarkDetailRepository {

    private var request: MagicApiRequest<*>? = null

    /**
     * The first page of the folder [bookmarkId]. The data callback gets the page or the error
     * (the other argument null); the finish callback runs after either.
     */
    override fun performRequestFirstDataHttp(
        bookmarkId: Long,
        firstPageCallback: BookmarkModule.OnFetchFirstDataCallback,
        finishCallback: BookmarkModule.OnFetchDataFinishCallback
    ) {
        request = MagicApiRequest.builder(BookmarkDetailListResult::class.java)
            .get(String.format(ApiConfig.FAVORITES_DETAIL, bookmarkId))
            .setResponseListener { response: MagicApiResponse<BookmarkDetailListResult> ->
                firstPageCallback.onFetchFirstPageData(null, response.data)
            }
            .setErrorListener { error: VolleyError ->
                firstPageCallback.onFetchFirstPageData(error, null)
            }
            .setFinishListener { finishCallback.onFetchDataFinish() }
            .send()
    }

    /**
     * The page at [nextPageUrl], the full address the previous page gave.
     */
    override fun performRequestMoreDataHttp(
        nextPageUrl: String?,
        nextPageCallback: BookmarkModule.OnFetchNextPageDataCallback,
        finishCallback: BookmarkModule.OnFetchDataFinishCallback
    ) {
        request = MagicApiRequest.builder(BookmarkDetailListResult::class.java)
            .get(nextPageUrl ?: "")
            .setResponseListener { response: MagicApiResponse<BookmarkDetailListResult> ->
                nextPageCallback.onFetchNextPageData(null, response.data)
            }
            .setErrorListener { error: VolleyError ->
                nextPageCallback.onFetchNextPageData(error, null)
            }
            .setFinishListener { finishCallback.onFetchDataFinish() }
            .send()
    }

    override fun cancel() {
        request?.cancel()
        request = null
    }
}
