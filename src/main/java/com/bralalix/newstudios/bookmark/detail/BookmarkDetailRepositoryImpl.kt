/*
 * Loads a bookmark folder's detail list over HTTP, one page at a time, and reports each result
 * through the module's callbacks. The first page is fetched by folder id with a sort parameter.
 * Later pages are fetched from a URL the caller passes in. Each request reports either data or an
 * error, with the other argument null, and then sends a separate finish notification. The single
 * request field holds only the most recently sent request, and that is what cancel acts on.
 */
package com.bralalix.newstudios.bookmark.detail

import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse

class BookmarkDetailRepositoryImpl : IBookmarkDetailRepository {
    /**
     * Each perform call overwrites this without cancelling the previous request, so cancel reaches
     * only the latest one.
     */
    private var request: MagicApiRequest<*>? = null
    override fun performRequestFirstDataHttp(
        dataId: Long, fetchDataCallback: BookmarkModule.OnFetchFirstDataCallback,
        finished: BookmarkModule.OnFetchDataFinishCallback, timeLimitParam: String?
    ) {
        // The id is formatted into the FAVORITES_DETAIL template, and timeLimitParam is sent as
        // the "sort" query parameter.
        request = MagicApiRequest.builder(BookmarkDetailListResult::class.java)
            .get(String.format(ApiConfig.FAVORITES_DETAIL, dataId))
            .addParam("sort", timeLimitParam)
            .setResponseListener { notifyFirstPageSuccess(fetchDataCallback, it) }
            .setErrorListener { notifyFirstPageError(fetchDataCallback, it) }
            .setFinishListener { notifyFirstPageFinished(finished) }
            .send()
    }

    private fun notifyFirstPageSuccess(
        fetchDataCallback: BookmarkModule.OnFetchFirstDataCallback,
        response: MagicApiResponse<BookmarkDetailListResult>
    ) {
        // Success passes (null, data) and the error path passes (error, null), so callers tell the
        // outcomes apart by which argument is non-null.
        fetchDataCallback.onFetchFirstPageData(null, response.data)
    }

    private fun notifyFirstPageError(
        fetchDataCallback: BookmarkModule.OnFetchFirstDataCallback,
        error: VolleyError
    ) {
        fetchDataCallback.onFetchFirstPageData(error, null)
    }

    private fun notifyFirstPageFinished(finished: BookmarkModule.OnFetchDataFinishCallback) {
        // This runs from the finish listener, separately from the data or error callback, so
        // callers can end loading state in one place.
        finished.onFetchDataFinish()
    }

    override fun performRequestMoreDataHttp(
        url: String?,
        fetchDataCallback: BookmarkModule.OnFetchNextPageDataCallback,
        finished: BookmarkModule.OnFetchDataFinishCallback
    ) {
        // url must be non-null: the !! throws NullPointerException before any request is built.
        request = MagicApiRequest.builder(BookmarkDetailListResult::class.java)
            .get(url!!)
            .setResponseListener { notifyNextPageSuccess(fetchDataCallback, it) }
            .setErrorListener { notifyNextPageError(fetchDataCallback, it) }
            .setFinishListener { notifyNextPageFinished(finished) }
            .send()
    }

    private fun notifyNextPageFinished(finished: BookmarkModule.OnFetchDataFinishCallback) {
        finished.onFetchDataFinish()
    }

    private fun notifyNextPageSuccess(
        fetchDataCallback: BookmarkModule.OnFetchNextPageDataCallback,
        response: MagicApiResponse<BookmarkDetailListResult>
    ) {
        fetchDataCallback.onFetchNextPageData(null, response.data)
    }

    private fun notifyNextPageError(
        fetchDataCallback: BookmarkModule.OnFetchNextPageDataCallback,
        error: VolleyError
    ) {
        fetchDataCallback.onFetchNextPageData(error, null)
    }

    override fun cancel() {
        request?.cancel()
        // Clearing the field makes a second cancel call a no-op.
        request = null
    }


}
