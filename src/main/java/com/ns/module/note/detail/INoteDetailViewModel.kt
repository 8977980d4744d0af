package com.ns.module.note.detail

import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.utils.SingleLiveData


interface INoteDetailViewModel {

  /**
   * Overload of getDetail(): this one takes an id and returns nothing, while the no-argument form
   * returns the SingleLiveData that holds the detail.
   */
    fun getDetail(articleId: Long)
    fun like(articleId: Long?, isLike: Boolean, activityId: String?)
    fun delete(articleId: Long?)
    val detail: SingleLiveData<NoteDetailBean>
    val editDetail: SingleLiveData<NoteDetailBean>
    val loadingState: SingleLiveData<Boolean>
    val errorState: SingleLiveData<Boolean>
    val emptyState: SingleLiveData<Boolean>
    val errorMsg: SingleLiveData<String>
    val showLoadProgressState: SingleLiveData<Boolean>
}
