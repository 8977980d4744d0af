package com.ns.module.note.list

import com.ns.module.common.bean.NoteFeedResult
import com.ns.module.common.bean.NoteListResult
import com.ns.module.common.utils.SingleLiveData


/**
 * Contract between the note list screen and its view model. Requests go in through the methods.
 * Results and the loading, error and empty states come back through the SingleLiveData getters.
 */
interface INoteListViewModel {
    val refreshData: SingleLiveData<NoteFeedResult>
    val loadMoreData: SingleLiveData<NoteListResult>
    val loadingState: SingleLiveData<Boolean>
    val errorState: SingleLiveData<Boolean>
    val emptyState: SingleLiveData<Boolean>
    val errorMsg: SingleLiveData<String>
    val showLoadProgressState: SingleLiveData<Boolean>
    val requestListWithFilter: SingleLiveData<NoteListResult>
    fun requestList(nodeId: Long, filter: String)
    fun refresh(topicId: String, contributorId: Long?)
    fun loadMore()
    fun like(noteId: Long?, isCancel: Boolean, filter: String?)
    fun isDataValidSinceLastCalled(): Boolean
    fun hasMore(): Boolean
}
