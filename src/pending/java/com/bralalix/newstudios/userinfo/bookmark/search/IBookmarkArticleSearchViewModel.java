/*
 * Declares a search view model over bookmark articles. Observers read the error, error message,
 * empty, loading, refreshed-list and loaded-more-list streams. Callers start a refresh with an
 * optional keyword and sort type, page with hasMore and loadMore, and can query
 * isDataValidSinceLastCalled.
 */
package com.bralalix.newstudios.userinfo.bookmark.search;

import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBookmarkArticleSearchViewModel {

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<List<BookmarkArticleBean>> getRefreshData();

    @NotNull
    SingleLiveData<List<BookmarkArticleBean>> getLoadMoreData();

    void refresh(@Nullable String keyword,
                 @Nullable Long sortType);

    boolean hasMore();

    void loadMore();

    boolean isDataValidSinceLastCalled();
}
