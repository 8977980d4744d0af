/*
 * Handles a list request error with the non-null Throwable shape that Flow.catch takes. It first
 * clears the comments loading flag, then passes the error to the fragment's onRequestError.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.ns.module.common.bean.BookmarkDetailListResult
import kotlinx.coroutines.flow.FlowCollector

internal class ListLoadFailureHandler(private val fragment: BookmarkDetailNormalFragment): suspend (FlowCollector<BookmarkDetailListResult>, Throwable) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<BookmarkDetailListResult>, throwable: Throwable) {
        fragment.setCommentsLoading(false)
        fragment.onRequestError(throwable)
    }
}
