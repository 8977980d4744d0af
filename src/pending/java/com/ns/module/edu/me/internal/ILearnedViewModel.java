/*
 * Contract for the paged learned-courses list. It is like IEduViewModel, but the empty state
 * carries a CourseEmptyBean, a total count is published, and refresh takes a source string.
 * Results arrive through the refresh and load-more LiveData.
 */
package com.ns.module.edu.me.internal;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;
import com.ns.module.edu.bean.http.CourseEmptyBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ILearnedViewModel {
    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<CourseEmptyBean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getRefreshData();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getLoadMoreData();

    @NotNull
    SingleLiveData<Long> getTotalCount();

    boolean isDataValidSinceLastCalled();

    void refresh(@NotNull String source);

    void loadMore();

    boolean hasMore();
}
