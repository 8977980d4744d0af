package com.bralalix.newstudios.search.note

import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.utils.SingleLiveData

interface ISearchNoteListViewModel {

    val errorState: SingleLiveData<Boolean>

    val loadingState: SingleLiveData<Boolean>

    val emptyState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<Exception>

    val refreshData: SingleLiveData<List<NoteDetailBean>?>

    val loadMoreData: SingleLiveData<List<NoteDetailBean>?>

    fun isDataValidSinceLastCalled(): Boolean

    val refreshAction: SingleLiveData<Long>

    fun hasMore(): Boolean

    fun loadMore()

    /**
     * This takes a sort type where the bookmark list takes a filter parameter; both may be null.
     */
    fun refresh(keyword: String?, sortType: String?)

}
