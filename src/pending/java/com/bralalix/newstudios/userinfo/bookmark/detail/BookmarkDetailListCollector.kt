/*
 * Appends each emitted page to the fragment's list. It clears the request flag and stores
 * next_page_url as the cursor for the next page, even when the page is empty. It adds a non-empty
 * page through tryFillExtraData and notifies the inserted range, then posts onLoadFinish, which is
 * skipped if the fragment's view is gone.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.ns.module.common.bean.BookmarkDetailListResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects page content and updated next-page cursor.
 */
internal class BookmarkDetailListCollector(
    private val fragment: BookmarkDetailNormalFragment
) : FlowCollector<BookmarkDetailListResult> {
    override suspend fun emit(value: BookmarkDetailListResult) {
        with(fragment) {
            isRequesting = false
            val sort: String? = sortType
            nextUrl = value.next_page_url
            // The old size is where the insert starts: 10 items plus a page of 5 notifies
            // positions 10 to 14.
            val originSize = data.size

            value.list?.toList()?.takeIf { it.isNotEmpty() }?.let { list ->
                data.addAll(tryFillExtraData(list, sort))
                adapter?.notifyItemRangeInserted(originSize, list.size)
            }

            binding.recyclerView.post {
                if (view == null) return@post
                onLoadFinish()
            }
        }
    }
}
