/*
 * Runs a cloud keyword search across all conversations, wrapping each result item as a SearchHit
 * in a shared list and deciding whether another page is needed. Each follow-up page is a new
 * instance built by MessageSearchService.searchCloudPage. The list, keyword and result callback
 * pass unchanged from page to page while only the cursor advances.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

class KeywordSearchCallback implements V2TIMValueCallback<V2TIMMessageSearchResult> {
    final MessageSearchService service;
    final List output;
    final String cursor;
    final MessageSearchService.Result callback;
    final String keyword;

    KeywordSearchCallback(final MessageSearchService service,
                               final List output,
                               final String cursor,
                               final MessageSearchService.Result callback,
                               final String keyword) {
        this.service = service;
        this.output = output;
        this.cursor = cursor;
        this.callback = callback;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(V2TIMMessageSearchResult result) {
        List<V2TIMMessageSearchResultItem> items = result == null ? null : result.getMessageSearchResultItems();
        if (items != null) {
            for (V2TIMMessageSearchResultItem item : items) {
                output.add(new MessageSearchService.SearchHit(item));
            }
        }
        int total = result == null ? 0 : result.getTotalCount();
        String nextCursor = result == null ? "" : result.getSearchCursor();
        // Ends on an empty or null page, once the hit count reaches the reported total, or when
        // the cursor comes back blank or unchanged. For example, with a reported total of 3 and 3
        // hits collected, the search ends even if the returned cursor is non-empty and new.
        if (items == null || items.isEmpty() || output.size() >= total
                || TextUtils.isEmpty(nextCursor) || TextUtils.equals(cursor, nextCursor)) {
            callback.onResult(output, null);
            return;
        }
        // Waits 550 ms on the main looper before the next page. The hit list keeps growing across
        // pages and is reported whole at the end.
        service.mainHandler.postDelayed(() -> service.searchCloudPage(keyword, nextCursor, output, callback),
                550L);
    }

    @Override
    public void onError(int code, String desc) {
        // Return the results already loaded; with none, fall back to the local search.
        if (!output.isEmpty()) {
            callback.onResult(output, null);
            return;
        }
        service.searchLocalHitPage(keyword, 0, new ArrayList<>(), callback);
    }
}
