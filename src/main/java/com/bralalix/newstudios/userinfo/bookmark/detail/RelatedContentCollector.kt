/*
 * Forwards each emitted related-content value straight to the fragment's setRelatedContent, with
 * no filtering or transformation.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.ns.module.common.bean.BookmarkRelatedContent
import kotlinx.coroutines.flow.FlowCollector

internal class RelatedContentCollector(private val fragment: BookmarkDetailNormalFragment) : FlowCollector<BookmarkRelatedContent> {
    override suspend fun emit(value: BookmarkRelatedContent) {
        fragment.setRelatedContent(value)
    }
}
