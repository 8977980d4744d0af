/*
 * Contract for paging creator picker rows without a query: refresh reloads from the start,
 * loadMore asks for the next page, hasMore tells whether one remains, and states arrive through
 * SingleLiveData.
 */
package com.bralalix.newstudios.main.message.v2.select.creator;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ISelectCreatorVM {

    void refresh();

    void loadMore();

    boolean hasMore();

    boolean isDataValidSinceLastCalled();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Exception> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    /**
     * Results are bare AdapterData lists with no total, unlike the search contract's pages.
     */
    @NotNull
    SingleLiveData<List<AdapterData<?>>> getRefreshData();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getLoadMoreData();
}
