/*
 * Contract for paging creator search results: refresh starts a query for a type and keyword,
 * loadMore asks for the next page, and results and states arrive through SingleLiveData streams.
 */
package com.bralalix.newstudios.main.message.v2.select.creator;

import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;

public interface ISelectCreatorSearchVM {

    void refresh(int type, @NotNull String keyword);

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
     * Pages carry a total and mixed AdapterData rows.
     */
    @NotNull
    SingleLiveData<SelectCreatorPage> getRefreshData();

    @NotNull
    SingleLiveData<SelectCreatorPage> getLoadMoreData();
}
