/*
 * Declares the state a bookmark search list exposes to its screen as SingleLiveData: error,
 * loading and empty flags, the error itself, and separate item lists for a refresh and for a
 * load-more page, plus calls to page and refresh.
 */
package com.bralalix.newstudios.search.bookmark;

import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISearchBookmarkListViewModel {

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Exception> getErrorMsg();

    @NotNull
    SingleLiveData<List<ItemViewModel<?>>> getRefreshData();

    @NotNull
    SingleLiveData<List<ItemViewModel<?>>> getLoadMoreData();

    boolean isDataValidSinceLastCalled();

    @NotNull
    SingleLiveData<Long> getRefreshAction();

    boolean hasMore();

    void loadMore();

    /**
     * Takes a keyword and a filter string, either of which may be null; it returns void, leaving
     * the getters above as the result channel.
     */
    void refresh(@Nullable String keyword, @Nullable String filterParameter);

}
