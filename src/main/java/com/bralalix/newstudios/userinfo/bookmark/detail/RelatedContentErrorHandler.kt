/*
 * Error handler with the Flow.catch shape that only prints the stack trace. It emits nothing, so
 * the flow ends without a value.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.ns.module.common.bean.BookmarkRelatedContent
import kotlinx.coroutines.flow.FlowCollector

internal class RelatedContentErrorHandler : suspend (FlowCollector<BookmarkRelatedContent>, Throwable) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<BookmarkRelatedContent>, throwable: Throwable) {
        throwable.printStackTrace()
    }
}
