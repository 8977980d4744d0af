/*
 * Contract for a paged list: observers watch loading, empty, error and message streams, refresh()
 * pushes a fresh list through getRefreshData, loadMore() pushes a further page through
 * getLoadMoreData, and hasMore() tells callers whether loadMore is worth calling.
 */
package com.bralalix.newstudios.userinfo.comment.list;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IInviteCreatorForCooperateCommentListViewModel {

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getRefreshData();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getLoadMoreData();

    boolean hasMore();

    void refresh();

    void loadMore();

    boolean isDataValidSinceLastCalled();
}
