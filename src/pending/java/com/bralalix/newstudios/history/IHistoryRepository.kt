/*
 * Fetches history data over HTTP, first a first page, then further pages from a nullable URL,
 * reporting through separate data and finish callbacks, with a cancel entry point.
 */
package com.bralalix.newstudios.history

interface IHistoryRepository {
    fun cancel()
    fun performRequestFirstDataHttp(
        onFetchFirstDataCallback: HistoryModule.OnFetchFirstDataCallback,
        onFetchFinishCallback: HistoryModule.OnFetchDataFinishCallback
    )

    fun performRequestMoreDataHttp(
        moreUrl: String?,
        onFetchNextDataCallback: HistoryModule.OnFetchNextPageDataCallback,
        onFetchFinishCallback: HistoryModule.OnFetchDataFinishCallback
    )
}
