/*
 * Loads a note's detail, sends like and delete requests through NoteApi flows, and publishes the
 * outcomes to SingleLiveData fields for the screen and to NoteActionHub for other listeners. Each
 * request runs in viewModelScope, so collection stops when the view model is cleared. getDetail
 * resets the empty flag and the cached note before loading. A failed load marks the error state,
 * and a server body whose code is NOTE_DELETED also marks the note as empty.
 */
package com.ns.module.note.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import event.LikeResult

@ExperimentalCoroutinesApi
class NoteDetailViewModel: ViewModel(),INoteDetailViewModel {

    override val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val emptyState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val showLoadProgressState: SingleLiveData<Boolean> = SingleLiveData(false)

    override val errorMsg: SingleLiveData<String> = SingleLiveData()

    override val detail: SingleLiveData<NoteDetailBean>
        get() = detailLiveData

    private val detailLiveData: SingleLiveData<NoteDetailBean> = SingleLiveData()

    override val editDetail: SingleLiveData<NoteDetailBean>
        get() = editDetailLiveData
    private val editDetailLiveData = SingleLiveData<NoteDetailBean>()

    private val repository: NoteApi = NoteApi()
    /**
     * Last note received. It is cleared when each load starts and set only from a non-null result.
     */
    private var currentDetail: NoteDetailBean? = null
    override fun getDetail(noteId: Long) {
        emptyState.value = false
        // Resetting first means a failed load leaves no earlier note behind.
        currentDetail = null
        viewModelScope.launch {
            repository.getNoteDetail(noteId)
                .onCompletion {
                    // onCompletion runs after success and after failure, so the loading flag is
                    // cleared either way.
                    loadingState.value = false
                }
                .catch {

                    errorState.value = true
                    // Clearing the published detail keeps stale content from showing next to the
                    // error.
                    detailLiveData.value = null
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                    if (it is MagicException) {
                        val networkResponse = it.networkResponse
                        if (null != networkResponse) {
                            try {
                                val body =
                                    MagicApiResponse.parseContent(networkResponse)
                                val obj =
                                    JSONObject(body)
                                val code =
                                    obj.getString("code")
                                // For example, a body of {"code":"NOTE_DELETED"} sets the empty
                                // state as well as the error state, while any other code leaves
                                // only the error state. A body without "code" throws
                                // JSONException, which is caught below.
                                if ("NOTE_DELETED" == code) {
                                    emptyState.setValue(true)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }

                }
               .collect {
                   // A null result counts as an empty note, not as an error.
                   if (null == it) {
                       emptyState.value = true
                   }else{
                       errorState.value = false
                       currentDetail =  it.note
                   }
                   // This runs in both branches, so a null result also clears the shown detail.
                   detailLiveData.value = it?.note
               }
        }
    }


    override fun like(noteId: Long?, like: Boolean, actionPropertyJson: String?) {
        viewModelScope.launch {
          repository.likeNote(noteId,like,actionPropertyJson)
              .catch {
                  errorMsg.value = HttpErrors.getErrorMessage(it)
                  // On failure, publish the opposite of the requested like state
                  NoteActionHub.getLikeAction().value = LikeResult(noteId,!like)
              }
              .collect {
                  // Only a non-null response confirms the requested state. A null one publishes
                  // nothing.
                  if (null != it){
                      NoteActionHub.getLikeAction().value = LikeResult(noteId,like)
                  }
              }


        }
    }

    override fun delete(noteId: Long?) {

        // The progress indicator appears before the request, and onCompletion hides it after
        // success or failure.
        showLoadProgressState.value = true
        viewModelScope.launch {
            repository.deleteNote(noteId)
                .onCompletion { showLoadProgressState.value = false }
                .catch {
                    errorMsg.value = HttpErrors.getErrorMessage(it)
                }
                .collect {
                    // Every emitted value broadcasts the deleted id. A failure broadcasts nothing.
                    NoteActionHub.getDeleteAction().value = noteId
                }

        }
    }

}
