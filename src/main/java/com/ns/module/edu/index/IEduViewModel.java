/*
 * Contract for a paged edu list: refresh and loadMore publish their results through the refresh
 * and load-more LiveData. Loading, error, error message and empty state are published separately,
 * and hasMore tells whether another page can be requested.
 */
package com.ns.module.edu.index;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IEduViewModel {
    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getRefreshData();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getLoadMoreData();

    void refresh();

    void loadMore();

    boolean isDataValidSinceLastCalled();

    boolean hasMore();
}
