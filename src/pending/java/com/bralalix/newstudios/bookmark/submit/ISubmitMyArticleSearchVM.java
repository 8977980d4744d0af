/*
 * Interface pairing refresh(mgid, keyword, filter) and loadMore with SingleLiveData streams of
 * SearchPageState for each. It adds loading, empty and error flags, an Exception stream, and the
 * boolean checks hasMore and isDataValidSinceLastCalled.
 */
package com.bralalix.newstudios.bookmark.submit;

import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISubmitMyArticleSearchVM {

    @NotNull
    SingleLiveData<SearchPageState> getLoadMoreData();

    @NotNull
    SingleLiveData<SearchPageState> getRefreshData();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Exception> getErrorMsg();

    void loadMore();

    void refresh(int mgid, @NotNull String keyword, @Nullable String filter);

    boolean hasMore();

    boolean isDataValidSinceLastCalled();

}
