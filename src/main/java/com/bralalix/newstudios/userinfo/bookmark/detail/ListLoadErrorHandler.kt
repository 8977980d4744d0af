/*
 * Ends the fragment's load-more state. The nullable Throwable shape is the one Flow.onCompletion
 * takes, and the cause is ignored, so finishLoadMore runs on both success and error.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.ns.module.common.bean.BookmarkDetailListResult
import kotlinx.coroutines.flow.FlowCollector

internal class ListLoadErrorHandler(private val fragment: BookmarkDetailNormalFragment) : suspend (FlowCollector<BookmarkDetailListResult>, Throwable?) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<BookmarkDetailListResult>, throwable: Throwable?) {
        fragment.finishLoadMore()
    }
}
