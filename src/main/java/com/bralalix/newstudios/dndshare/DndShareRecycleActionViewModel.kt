/*
 * Runs a batch restore or permanent delete of recycled items as a server task and publishes the
 * progress as a UiState in LiveData. startAction sets Loading and calls the repository. handleTask
 * turns the completed and failed statuses into Success or Failure. Any other status is polled
 * again through fetchTask one second later on the main handler, until a final status arrives. The
 * cleared flag and the handler cleanup in onCleared stop polling and state writes after the
 * ViewModel is discarded.
 */
package com.bralalix.newstudios.dndshare

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ns.module.common.bean.DndShareTask
import com.ns.module.common.bean.DndShareTaskEnvelope
import java.io.IOException

class DndShareRecycleActionViewModel : ViewModel() {
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Success(val message: String) : UiState()
        data class Failure(val message: String) : UiState()
    }

    private val _state = MutableLiveData<UiState>(UiState.Idle)
    private val mainHandler = Handler(Looper.getMainLooper())
    val state: MutableLiveData<UiState> get() = _state

    /**
     * Kept from startAction so that results reached through later polls still pick the restore or
     * delete message.
     */
    private var restore = false
    private var cleared = false

    fun startAction(spaceId: String, ids: List<String>, restore: Boolean) {
        // Only one task runs at a time: a call made while loading is ignored.
        if (_state.value is UiState.Loading) return
        this.restore = restore
        // State is written with setValue, which LiveData allows only on the main thread, so the
        // repository callbacks must arrive there.
        _state.value = UiState.Loading
        DndShareRepository.batchRestoreOrDeleteRecycled(
            spaceId,
            ids,
            restore,
            object : DndShareApi.ResultCallback<DndShareTaskEnvelope> {
                override fun onSuccess(data: DndShareTaskEnvelope) {
                    val task = data.task
                    // A response with no task is reported as a failure rather than polled.
                    if (task == null) {
                        showFailure(IOException("任务信息为空"))
                        return
                    }
                    handleTask(task)
                }

                override fun onFailure(error: Throwable) {
                    showFailure(error)
                }
            }
        )
    }

    fun reset() {
        // Reset is refused during Loading, so a running task's outcome cannot be overwritten by
        // Idle.
        if (_state.value is UiState.Loading) return
        _state.value = UiState.Idle
    }

    private fun handleTask(task: DndShareTask) {
        if (cleared) return
        when (task.status) {
            "completed" -> {
                // A completed task that moved nothing counts as a failure: fileNum 0 and folderNum
                // 0 fail, while fileNum 0 and folderNum 2 succeed.
                val success = !(task.fileNum == 0 && task.folderNum == 0)
                if (!success) {
                    showFailure(IOException(if (restore) "还原失败" else "永久删除失败"))
                } else {
                    _state.value = UiState.Success(if (restore) "还原成功" else "永久删除成功")
                }
            }
            "failed" -> showFailure(IOException(if (restore) "还原失败" else "永久删除失败"))
            else -> {
                // Polling needs the task id, so a pending task with a blank id ends in failure
                // instead.
                if (task.id.isBlank()) {
                    showFailure(IOException("任务信息为空"))
                    return
                }
                mainHandler.postDelayed({ pollTask(task) }, 1_000L)
            }
        }
    }

    private fun pollTask(task: DndShareTask) {
        fetchTask(task.id)
    }

    private fun fetchTask(taskId: String) {
        if (cleared) return
        DndShareRepository.fetchTask(taskId, object : DndShareApi.ResultCallback<DndShareTask> {
            override fun onSuccess(data: DndShareTask) {
                handleTask(data)
            }

            override fun onFailure(error: Throwable) {
                showFailure(error)
            }
        })
    }

    private fun showFailure(error: Throwable) {
        if (cleared) return
        // An error with no message falls back to a generic failure text.
        _state.value = UiState.Failure(error.message ?: "操作失败")
    }

    override fun onCleared() {
        cleared = true
        // This drops any pending poll; a request already in flight is ignored through the cleared
        // checks.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
