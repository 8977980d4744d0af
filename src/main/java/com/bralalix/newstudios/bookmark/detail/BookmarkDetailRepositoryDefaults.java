/*
 * Supplies the default-argument form of performRequestFirstDataHttp for any
 * IBookmarkDetailRepository.
 */
package com.bralalix.newstudios.bookmark.detail;

public final class BookmarkDetailRepositoryDefaults {

    public static void performRequestFirstDataHttp(IBookmarkDetailRepository iBookmarkDetailRepository, long j, BookmarkModule.OnFetchFirstDataCallback onFetchFirstDataCallback, BookmarkModule.OnFetchDataFinishCallback onFetchDataFinishCallback, String str, int i, Object obj) {
        // Any non-null obj throws before the repository is called.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: performRequestFirstDataHttp");
        } else {
            // Bit 8 marks the fourth argument as defaulted: i = 8 sends a null error toast, while
            // i = 0 sends str.
            iBookmarkDetailRepository.performRequestFirstDataHttp(j, onFetchFirstDataCallback, onFetchDataFinishCallback, (i & 8) != 0 ? null : str);
        }
    }
}
