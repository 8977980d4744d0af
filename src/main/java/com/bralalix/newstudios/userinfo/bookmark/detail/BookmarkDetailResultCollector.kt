/*
 * Hands each BookmarkDetailListResult emitted to this collector to the fragment's
 * applyDetailResult, which runs with the fragment as receiver, so the fragment handles every
 * loaded page.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.ns.module.common.bean.BookmarkDetailListResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each loaded page to the fragment.
 */
internal class BookmarkDetailResultCollector(
    private val fragment: BookmarkDetailNormalFragment
) : FlowCollector<BookmarkDetailListResult> {
    override suspend fun emit(value: BookmarkDetailListResult) {
        with(fragment) {
            applyDetailResult(value)
        }
    }
}
