/*
 * Contract for paging article search results: refresh starts a query for a type and keyword,
 * loadMore asks for the next page, and results and states arrive through SingleLiveData streams.
 */
package com.bralalix.newstudios.main.message.v2.select.article;

import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;

public interface ISelectMyArticleSearchVM {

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
     * Pages carry a total, unlike the plain article contract's bare lists.
     */
    @NotNull
    SingleLiveData<SelectMyArticlePage> getRefreshData();

    @NotNull
    SingleLiveData<SelectMyArticlePage> getLoadMoreData();
}
