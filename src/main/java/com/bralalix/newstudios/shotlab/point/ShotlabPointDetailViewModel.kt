/*
 * Loads the signed-in user's point summary and reports it through SingleLiveData fields: the
 * loading flag brackets the request, a failure sets the error flag and message, and a success
 * posts the summary to detail.
 */
package com.bralalix.newstudios.shotlab.point

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.launch

class ShotlabPointDetailViewModel : ViewModel() {
    private val repository = ShotlabPointApi()
    val loadingState = SingleLiveData(false)
    val errorState = SingleLiveData(false)
    val errorMsg = SingleLiveData<String?>()
    val detail = SingleLiveData<ShotlabPointSummary?>()

    fun load() {
        val userId = MagicSession.getInstance().getUserId()
        // A non-positive user id stops before any request, and loadingState is not raised in that
        // case.
        if (userId <= 0L) {
            errorState.setValue(true)
            errorMsg.setValue("参数错误")
            return
        }
        loadingState.setValue(true)
        // Resets the error flag so a retry does not keep showing the previous error while loading.
        errorState.setValue(false)
        viewModelScope.launch {
            runCatching {
                repository.fetchPointSummary(userId)
            }.onSuccess { summary ->
                detail.setValue(summary)
            }.onFailure { throwable ->
                errorState.setValue(true)
                errorMsg.setValue(HttpErrors.getErrorMessage(throwable))
            }
            // Runs after either branch, so loading ends on success and failure alike.
            loadingState.setValue(false)
        }
    }
}
