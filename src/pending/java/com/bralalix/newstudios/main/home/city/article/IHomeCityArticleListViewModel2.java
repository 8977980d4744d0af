/*
 * View model contract for the city article list. SingleLiveData streams publish the loading, error
 * and empty states, the refreshed and appended item lists, and refresh completion. hasMore,
 * loadMore and refresh drive paging, and refresh takes an optional link, a query map and flags
 * that choose whether errors and emptiness are shown.
 */
package com.bralalix.newstudios.main.home.city.article;

import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IHomeCityArticleListViewModel2 {
    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Exception> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<List<ItemViewModel<?>>> getRefreshData();

    @NotNull
    SingleLiveData<List<ItemViewModel<?>>> getLoadMoreData();

    @NotNull
    SingleLiveData<Boolean> getRefreshFinish();

    boolean hasMore();

    boolean isDataValidSinceLastCalled();

    boolean isLoadingData();

    void loadMore();

    void refresh(@Nullable String link, @NotNull Map<String, String> queryMap, boolean showError, boolean showEmpty, boolean refresh);
}
