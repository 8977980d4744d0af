/*
 * Handle the end of collecting the detail flow: an error clears the request flag, prints the trace
 * and reports failure; completion goes to onRequestCompleted.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

internal fun onBookmarkDetailCollectionError(
    fragment: BookmarkDetailNormalFragment,
    throwable: Throwable,
) {
    fragment.isRequesting = false
    throwable.printStackTrace()
    fragment.setLoadStatus(true, Exception(throwable))
}

internal fun onBookmarkDetailCollectionCompleted(fragment: BookmarkDetailNormalFragment) {
    fragment.onRequestCompleted()
}
