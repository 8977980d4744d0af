package com.ns.module.bookmark.detail

/**
 * Each request takes a data callback and a finish callback. BookmarkModule stops the loading
 * indicators only in the finish callback, and calls cancel when its view is destroyed.
 */
interface IBookmarkDetailRepository {

    /**
     * Perform request first data http
     *
     * @param firstPageCallback  the first data callback
     * @param finishCallback    the finish callback
     */
    fun performRequestFirstDataHttp(
        bookmarkId : Long,
        firstPageCallback: BookmarkModule.OnFetchFirstDataCallback,
        finishCallback: BookmarkModule.OnFetchDataFinishCallback
    )

    /**
     * Perform request next page data http
     *
     * @param nextPageUrl the next page url
     * @param nextPageCallback the next page callback
     * @param finishCallback the finish callback
     */
    fun performRequestMoreDataHttp(
        nextPageUrl: String?, nextPageCallback: BookmarkModule.OnFetchNextPageDataCallback,
        finishCallback: BookmarkModule.OnFetchDataFinishCallback
    )

    /**
     * Cancel
     */
    fun cancel()
}
