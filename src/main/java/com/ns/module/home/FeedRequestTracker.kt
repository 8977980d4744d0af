/*
 * Maps each bound feed item, by object identity, to the request ID header of the page response
 * that delivered it; a refresh clears earlier mappings before the new page is recorded.
 */
package com.ns.module.home

import android.util.Log
import com.ns.module.common.base.holder.ItemViewModel
import java.util.IdentityHashMap

class FeedRequestTracker {

    private val itemRequestIds = IdentityHashMap<ItemViewModel<*>, String?>()

    fun onPageBound(items: List<ItemViewModel<*>>, headers: Map<String, String>?, isRefresh: Boolean) {
        // Header name is matched case-insensitively; the result is null when the headers or that
        // header are absent, and items are still recorded with null.
        val requestId = headers?.entries
            ?.firstOrNull { entry -> entry.key.equals("X-Request-ID", true) }
            ?.value

        if (isRefresh) {
            itemRequestIds.clear()
        }

        items.forEach { item ->
            itemRequestIds[item] = requestId
        }

        if (Log.isLoggable("FeedTrace", Log.DEBUG)) {
            Log.d("FeedTrace", "filter_page_bound refresh=$isRefresh count=${items.size} request_id=$requestId")
        }
    }

    fun getRequestId(item: ItemViewModel<*>): String? = itemRequestIds[item]
}
