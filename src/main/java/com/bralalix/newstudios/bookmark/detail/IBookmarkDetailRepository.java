/*
 * Declares the data source for a bookmark detail list: a first page fetched by bookmark id,
 * further pages fetched by a next-page URL, and cancellation. Results and completion arrive
 * through BookmarkModule callbacks rather than return values, with a separate finish callback for
 * each request.
 */
package com.bralalix.newstudios.bookmark.detail;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBookmarkDetailRepository {

    /**
     * errorToast may be null, which is what the defaults helpers pass when bit 8 of their mask is
     * set.
     */
    void performRequestFirstDataHttp(long bookmarkId,
                                     @NotNull BookmarkModule.OnFetchFirstDataCallback callback,
                                     @NotNull BookmarkModule.OnFetchDataFinishCallback finishCallback,
                                     @Nullable String errorToast);

    void performRequestMoreDataHttp(@Nullable String nextPageUrl,
                                    @NotNull BookmarkModule.OnFetchNextPageDataCallback callback,
                                    @NotNull BookmarkModule.OnFetchDataFinishCallback finishCallback);

    void cancel();

    /**
     * Repeats the logic of BookmarkDetailRepositoryDefaults.performRequestFirstDataHttp: a
     * non-null obj throws, and otherwise the call is forwarded, with str dropped when bit 8 of i
     * is set.
     */
    final class RepositoryDefaults {

        public static void performRequestFirstDataHttp2(IBookmarkDetailRepository iBookmarkDetailRepository, long j, BookmarkModule.OnFetchFirstDataCallback onFetchFirstDataCallback, BookmarkModule.OnFetchDataFinishCallback onFetchDataFinishCallback, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: performRequestFirstDataHttp");
            } else {
                iBookmarkDetailRepository.performRequestFirstDataHttp(j, onFetchFirstDataCallback, onFetchDataFinishCallback, (i & 8) != 0 ? null : str);
            }
        }
    }
}
