/*
 * Declares the state a picture search list exposes as SingleLiveData: error, loading and empty
 * flags, the error itself, and SearchPictureBean lists for a refresh and a load-more page, plus
 * paging calls.
 */
package com.bralalix.newstudios.search.picture;

import com.ns.module.common.bean.SearchPictureBean;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ISearchPictureListViewModel {

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Exception> getErrorMsg();

    @NotNull
    SingleLiveData<List<SearchPictureBean>> getRefreshData();

    @NotNull
    SingleLiveData<List<SearchPictureBean>> getLoadMoreData();

    boolean isDataValidSinceLastCalled();

    @NotNull
    SingleLiveData<Long> getRefreshAction();

    boolean hasMore();

    void loadMore();

    /**
     * Unlike the note and bookmark lists, a refresh takes one non-null SearchPictureParams object
     * instead of separate strings.
     */
    void refresh(@NotNull SearchPictureParams searchParams);

}
