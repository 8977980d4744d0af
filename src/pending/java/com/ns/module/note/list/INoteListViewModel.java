/*
 * Contract for a note list view model. Screens observe SingleLiveData streams for refreshed and
 * paged results and for loading, error, empty and progress state. They drive loading through
 * requestList, refresh, loadMore and like, and use hasMore and isDataValidSinceLastCalled to
 * decide whether to page or reload.
 */
package com.ns.module.note.list;

import com.ns.module.common.bean.NoteFeedResult;
import com.ns.module.common.bean.NoteListResult;
import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface INoteListViewModel {

    @NotNull
    SingleLiveData<NoteFeedResult> getRefreshData();

    @NotNull
    SingleLiveData<NoteListResult> getLoadMoreData();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getShowLoadProgressState();

    @NotNull
    SingleLiveData<NoteListResult> getRequestListWithFilter();

    void requestList(long nodeId, @NotNull String filter);

    void refresh(@NotNull String topicId, @Nullable Long contributorId);

    void loadMore();

    void like(@Nullable Long noteId, boolean isCancel, @Nullable String filter);

    boolean isDataValidSinceLastCalled();

    boolean hasMore();

}
