/*
 * Contract for a paged article search. refresh starts a new query and loadMore fetches the next
 * page while hasMore is true. Results, loading and error state arrive through SingleLiveData
 * streams, with refresh results and load-more results kept separate.
 */
package com.bralalix.newstudios.userinfo.award;

import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAddAwardArticleVM {

    /**
     * q may be null.
     */
    public void refresh(@Nullable String q);


    public void loadMore();

    public boolean hasMore();

    public boolean isDataValidSinceLastCalled();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<List<VideoCardBean>> getRefreshData();

    @NotNull
    SingleLiveData<List<VideoCardBean>> getLoadMoreData();

    @NotNull
    SingleLiveData<Exception> getErrorMsg();
}
