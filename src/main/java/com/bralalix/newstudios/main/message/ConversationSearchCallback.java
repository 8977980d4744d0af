/*
 * Runs a cloud keyword search inside one conversation, one page per instance. Each page's messages
 * are flattened into a shared output list, and the callback then either finishes or asks
 * MessageSearchService for the next page. Paging goes on until the list reaches the reported total
 * or the cursor stops advancing. A failure with nothing collected restarts the search locally from
 * page 0.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

class ConversationSearchCallback implements V2TIMValueCallback<V2TIMMessageSearchResult> {
    final MessageSearchService service;
    final List output;
    /**
     * The cursor this page was requested with. Comparing it with the returned cursor stops an
     * endless loop when the SDK hands back the same position.
     */
    final String cursor;
    final MessageSearchService.Result callback;
    final String conversationId;
    final String keyword;

    ConversationSearchCallback(final MessageSearchService service,
                                    final List output,
                                    final String cursor,
                                    final MessageSearchService.Result callback,
                                    final String conversationId,
                                    final String keyword) {
        this.service = service;
        this.output = output;
        this.cursor = cursor;
        this.callback = callback;
        this.conversationId = conversationId;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(V2TIMMessageSearchResult result) {
        service.appendMessages(result, output);
        int total = result == null ? 0 : result.getTotalCount();
        String nextCursor = result == null ? "" : result.getSearchCursor();
        if (output.size() >= total || TextUtils.isEmpty(nextCursor) || TextUtils.equals(cursor, nextCursor)) {
            callback.onResult(output, null);
            return;
        }
        // The next page is posted on the main looper after 550 ms, not requested at once. It
        // carries the same output list so pages keep accumulating into it.
        service.mainHandler.postDelayed(() -> service.searchCloudInConversationPage(conversationId, keyword,
                nextCursor, output, callback), 550L);
    }

    @Override
    public void onError(int code, String desc) {
        if (!output.isEmpty()) {
            callback.onResult(output, null);
            return;
        }
        service.searchLocalMessagePage(conversationId, keyword, 0, new ArrayList<>(), callback);
    }
}
