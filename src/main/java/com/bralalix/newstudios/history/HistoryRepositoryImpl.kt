/*
 * Loads play-history pages over HTTP and reports them to HistoryModule callbacks. Both request
 * methods build a cached MagicApiRequest, keep it in the single request field and send it. Success
 * and error both go to one fetch callback as an (error, data) pair, and a separate finish callback
 * is wired to the request's finish listener. cancel() acts only on the most recently started
 * request.
 */
package com.bralalix.newstudios.history

import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.HistoryGroupListResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse

class HistoryRepositoryImpl : IHistoryRepository {

    /**
     * Holds only the latest request; it is null before any request and after cancel().
     */
    private var request: MagicApiRequest<*>? = null

    override fun cancel() {
        // Does nothing when no request has been started.
        request?.cancel()
        request = null
    }

    override fun performRequestFirstDataHttp(
        fetchDataCallback: HistoryModule.OnFetchFirstDataCallback,
        finishCallback: HistoryModule.OnFetchDataFinishCallback,
    ) {
        request = MagicApiRequest.builder(HistoryGroupListResult::class.java)
            .url(ApiConfig.ARTICLE_PLAY_HISTORY)
            .setShouldCache(true)
            .setResponseListener {
                deliverFirstPage(fetchDataCallback, it)
            }.setErrorListener {
                deliverFirstPageError(fetchDataCallback, it)
            }.setFinishListener {
                notifyFirstFinish(finishCallback)
            }.send()
    }

    override fun performRequestMoreDataHttp(
        url: String?,
        fetchDataCallback: HistoryModule.OnFetchNextPageDataCallback,
        finishCallback: HistoryModule.OnFetchDataFinishCallback
    ) {
        request = MagicApiRequest.builder(HistoryGroupListResult::class.java)
            .url(url!!)
            .setShouldCache(true)
            .setResponseListener {
                deliverNextPage(fetchDataCallback, it)
            }.setErrorListener {
                deliverNextPageError(fetchDataCallback, it)
            }.setFinishListener {
                notifyNextFinish(finishCallback)
            }.send()
    }

    private fun deliverFirstPage(
        fetchDataCallback: HistoryModule.OnFetchFirstDataCallback,
        json: MagicApiResponse<HistoryGroupListResult>
    ) {
        val data = json.data

        // A null error marks success; the error branches mirror this by passing null data.
        fetchDataCallback.onFetchFirstPageData(null, data)
    }

    private fun deliverFirstPageError(
        fetchDataCallback: HistoryModule.OnFetchFirstDataCallback,
        error: VolleyError
    ) {
        fetchDataCallback.onFetchFirstPageData(error, null)
    }

    private fun notifyFirstFinish(finishCallback: HistoryModule.OnFetchDataFinishCallback) {
        finishCallback.onFetchDataFinish()
    }

    private fun deliverNextPage(
        fetchNextPageDataCallback: HistoryModule.OnFetchNextPageDataCallback,
        json: MagicApiResponse<HistoryGroupListResult>
    ) {
        val data = json.data

        fetchNextPageDataCallback.onFetchNextPageData(null, data)
    }

    private fun deliverNextPageError(
        fetchNextPageDataCallback: HistoryModule.OnFetchNextPageDataCallback,
        error: VolleyError
    ) {
        fetchNextPageDataCallback.onFetchNextPageData(error, null)
    }

    private fun notifyNextFinish(finishCallback: HistoryModule.OnFetchDataFinishCallback) {
        // Does the same as notifyFirstFinish, kept separate per page kind.
        finishCallback.onFetchDataFinish()
    }
}
