/*
 * View-model contract for an @-user picker. loadRecommend, refresh with an optional keyword, and
 * loadMore start work whose results arrive through separate SingleLiveData streams for
 * recommendations, fresh search results and appended pages. Two further streams report error
 * messages and the loading state.
 */
package com.ns.module.common.rich.select;

import com.ns.module.common.bean.TeamAddUserBean;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAtSelectCreatorVM {


    void loadRecommend();

    void loadMore();

    void refresh(@Nullable String keyword);



    @NotNull
    SingleLiveData<List<TeamAddUserBean>> getLoadRecommend();

    @NotNull
    SingleLiveData<List<TeamAddUserBean>> getRefreshSearch();

    @NotNull
    SingleLiveData<List<TeamAddUserBean>> getLoadMoreSearch();

    boolean hasMore();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    boolean isDataValidSinceLastCalled();

}
