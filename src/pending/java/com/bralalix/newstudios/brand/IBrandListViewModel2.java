/*
 * Interface for a brand list view model: refresh takes a nullable BrandQuery and pairs with a
 * BrandFilterData stream, and loadMore pairs with a stream of adapter rows. Loading, empty and
 * error flags and a String error message arrive as SingleLiveData, hasMore and
 * isDataValidSinceLastCalled answer paging questions, and RefreshDefaults offers a static refresh
 * entry point.
 */
package com.bralalix.newstudios.brand;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBrandListViewModel2 {

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getLoadMoreData();

    @NotNull
    SingleLiveData<BrandFilterData> getRefreshData();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    void loadMore();

    void refresh(@Nullable BrandQuery query);

    boolean hasMore();

    boolean isDataValidSinceLastCalled();

    //region Compat for kotlin default parameters
    final class RefreshDefaults {
        /**
         * Passes viewModel, query, flags and defaultMarker unchanged to
         * BrandListViewModelKt.refreshWithDefaults and has no logic of its own.
         */
        public static void refreshWithDefaults(IBrandListViewModel2 viewModel, BrandQuery query, int flags, Object defaultMarker) {
            BrandListViewModelKt.refreshWithDefaults(viewModel, query, flags, defaultMarker);
        }
    }
    //endregion
}
