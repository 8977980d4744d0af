/*
 * Loads a shot-lab task's detail for display and toggles favorites on it, publishing results
 * through two single-event LiveData streams. load and reload both go through startLoad, which
 * cancels the previous job, checks the arguments and launches one coroutine. Depending on the
 * flags, that coroutine probes the detail first, loads it directly, or waits for the task result
 * and then loads it. The detail and currentId fields are shared with toggleFavorite, which needs a
 * load with valid arguments to have run first.
 */
package com.bralalix.newstudios.shotlab.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import com.bralalix.newstudios.shotlab.OnceTaskRunner
import com.bralalix.newstudios.shotlab.assets.AssetRevisionTracker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShotlabTaskResultViewModel : ViewModel() {
    private val repository = ShotlabTaskResult()
    private val actionLauncher = OnceTaskRunner(viewModelScope)
    /**
     * Stays 0 until a load passes argument checks; hasNoId treats any value ≤ 0 as "not loaded",
     * so toggleFavorite fails until then.
     */
    private var currentId: Long = 0L
    /**
     * The in-flight load coroutine, kept so the next load or onCleared can cancel it and a stale
     * request cannot post over a newer one.
     */
    private var job: Job? = null

    val uiState = SingleLiveData<TaskDetailState>()
    val favoriteEvents = SingleLiveData<TaskResult>()
    /**
     * Cleared at the start of every load and set only when the loaded state is Content, so it is
     * null while loading or for any other state.
     */
    var detail: ShotlabTaskDetailBean? = null
        private set

    /** checkExists 为 true 时直接加载详情，否则等待任务结果，成功后再加载详情 */
    fun load(taskId: String, id: Long, checkExists: Boolean = false) {
        startLoad(taskId, id, checkExists, forceLoad = false)
    }

    /** 与 load 相同，但 checkExists 为 false 时先尝试直接获取详情，命中后不再等待任务结果 */
    fun reload(taskId: String, id: Long, checkExists: Boolean = false) {
        startLoad(taskId, id, checkExists, forceLoad = true)
    }

    private fun startLoad(taskId: String, id: Long, checkExists: Boolean, forceLoad: Boolean) {
        job?.cancel()
        detail = null
        // For example, taskId "" or id 0 posts Error with the flag true, launches nothing and
        // leaves currentId at its old value.
        if (taskId.isBlank() || id <= 0L) {
            uiState.value = TaskDetailState.Error("参数错误", true)
            return
        }
        currentId = id
        uiState.value = TaskDetailState.Empty
        job = viewModelScope.launch {
            try {
                // With reload and checkExists false, the detail is probed first; if toTaskResult
                // already yields a state, the wait for the task result is skipped.
                if (forceLoad && !checkExists) {
                    if (checkTaskExists(taskId, id)) return@launch
                }
                if (checkExists) {
                    loadDetailInternal(taskId, id)
                    return@launch
                }
                // Suspends until the repository reports an outcome; only SuccessState goes on to
                // load the detail, passing true for releaseOnFinish.
                when (val result = repository.awaitTaskResult(taskId)) {
                    is ShotlabTaskState.SuccessState -> {
                        loadDetailInternal(taskId, id, releaseOnFinish = true)
                    }

                    is ShotlabTaskState.FailedState -> {
                        uiState.value = TaskDetailState.Error("生成失败", true)
                    }

                    is ShotlabTaskState.Error -> {
                        uiState.value = TaskDetailState.Error(
                            result.message ?: "状态同步失败"
                        )
                    }

                    is ShotlabTaskState.IdleState -> {
                        // Idle posts nothing, so uiState stays at Empty.
                        Unit
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                uiState.value = TaskDetailState.Error(HttpErrors.getErrorMessage(e))
            }
        }
    }

    fun toggleFavorite(target: Long, current: Boolean) {
        if (hasNoId()) {
            favoriteEvents.value = TaskResult.Error(target, current, "参数错误")
            return
        }
        // Captured now so a later load with another id does not change which record this request
        // updates.
        val trackId = currentId
        actionLauncher.runOnce(
            id = target,
            onFailure = { error ->
                val message = HttpErrors.getErrorMessage(error)!!.ifBlank { "收藏失败" }
                favoriteEvents.value = TaskResult.Error(target, current, message)
            }
        ) {
            // If setCollected throws, the revision bump and the Success event are skipped and
            // onFailure reports the error instead.
            repository.setCollected(trackId, target, current)
            AssetRevisionTracker.INSTANCE.bumpRevision()
            favoriteEvents.value = TaskResult.Success(target, current)
        }
    }

    private suspend fun loadDetailInternal(
        taskId: String,
        id: Long,
        releaseOnFinish: Boolean = false,
    ) {
        try {
            val response = repository.fetchTaskDetail(id, taskId)
            val bean = response?.task_detail
            if (bean != null) {
                // If toTaskResult returns null, the raw bean is wrapped as Content.
                val state = bean.toTaskResult() ?: TaskDetailState.Content(bean)
                detail = (state as? TaskDetailState.Content)?.detail
                uiState.value = state
            } else {
                uiState.value = TaskDetailState.Error("任务详情为空", releaseOnFinish)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            uiState.value = TaskDetailState.Error(HttpErrors.getErrorMessage(e), releaseOnFinish)
        }
    }

    /**
     * Returns true only when a detail exists and toTaskResult maps it to a state. A null response,
     * a null mapping or any non-cancellation error gives false, so the caller falls through to the
     * normal path.
     */
    private suspend fun checkTaskExists(taskId: String, id: Long): Boolean {
        return try {
            val response = repository.fetchTaskDetail(id, taskId)
            val bean = response?.task_detail
            if (bean != null) {
                val state = bean.toTaskResult()
                if (state != null) {
                    detail = (state as? TaskDetailState.Content)?.detail
                    uiState.value = state
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            false
        }
    }

    private fun hasNoId(): Boolean = currentId <= 0L

    override fun onCleared() {
        job?.cancel()
        super.onCleared()
    }
}
