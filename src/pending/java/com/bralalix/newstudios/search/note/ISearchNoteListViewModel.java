/*
 * Declares the state a note search list exposes as SingleLiveData: error, loading and empty flags,
 * the error itself, and NoteDetailBean lists delivered separately for a refresh and for a
 * load-more page, plus calls to page and refresh.
 */
package com.bralalix.newstudios.search.note;

import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISearchNoteListViewModel {

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Exception> getErrorMsg();

    @NotNull
    SingleLiveData<List<NoteDetailBean>> getRefreshData();

    @NotNull
    SingleLiveData<List<NoteDetailBean>> getLoadMoreData();

    boolean isDataValidSinceLastCalled();

    @NotNull
    SingleLiveData<Long> getRefreshAction();

    boolean hasMore();

    void loadMore();

    /**
     * Takes a keyword and a sort type, either possibly null; it returns void, leaving the getters
     * above as the result channel.
     */
    void refresh(@Nullable String keyword, @Nullable String sortType);

}
