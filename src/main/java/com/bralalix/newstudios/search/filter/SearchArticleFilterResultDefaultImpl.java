/*
 * Backs the deprecated allowDownloadResult helper: dispatchAllowDownloadResult passes its
 * arguments to allowDownloadResultStub, whose body is empty, so the call leaves the listener
 * untouched.
 */
package com.bralalix.newstudios.search.filter;

public final class SearchArticleFilterResultDefaultImpl {

    public static void dispatchAllowDownloadResult(SearchArticleFilterResultListener searchArticleFilterResultListener, boolean checked) {
        allowDownloadResultStub(searchArticleFilterResultListener, checked);
    }

    public static void allowDownloadResultStub(SearchArticleFilterResultListener searchArticleFilterResultListener, boolean checked) {
    }
}
