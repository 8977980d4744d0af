/*
 * Drives a submitted share operation to a final state by polling its task and reporting every
 * state change through onChanged. submitOperation is accepted only from Idle. handleTask then
 * either settles on Success or Failure or uses schedule to run another query. retry re-queries the
 * stored task id after a query-only failure. Each request captures a requestVersion snapshot, and
 * every callback checks it, so replies from superseded requests or replies after cancel are
 * dropped. cancel is permanent. The fields are plain vars with no locking.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareTask
import com.ns.module.common.bean.DndShareTaskEnvelope

internal class ShareTaskTracker(
    private val query: (String, DndShareApi.ResultCallback<DndShareTask>) -> Unit,
    private val schedule: (() -> Unit) -> Unit,
    private val onChanged: (TaskState) -> Unit
) {
    /**
     * canRetry treats Loading and a query-only Failure as retryable. reset refuses to leave those
     * two states.
     */
    sealed class TaskState {
        /**
         * 未绑定任务、初始加载、取消后等无需递归查询的状态
         * */
        object Idle : TaskState()

        /**
         * 任务处理中
         * */
        object Loading : TaskState()

        /**
         * task的最终返回结果
         *
         * @param message 提示消息
         * */
        data class Success(val message: String) : TaskState()

        /**
         * 错误信息
         *
         * @param message 失败提示消息
         * @param queryOnly true表示只需要重试taskId查询， false表示要重新点击按钮提交操作
         * */
        data class Failure(
            val message: String,
            val queryOnly: Boolean = false
        ) : TaskState()
    }

    private var taskId: String? = null
    // Bumped on every new request and on cancel so that stale callbacks are ignored.
    private var requestVersion = 0
    /**
     * Starts as Idle so the first submitOperation is accepted.
     */
    private var state: TaskState = TaskState.Idle
    /**
     * Once set, this is never cleared, so a cancelled tracker ignores every later call.
     */
    private var cancelled = false
    /**
     * Kept so that the labels chosen in later handleTask calls match the submitted action.
     */
    private var operation: ShareAction = ShareAction.COPY

    fun getState(): TaskState = state

    fun reset() {
        // While a request is loading or after a query-only failure, this does nothing, which keeps
        // taskId for retry. From Success, Idle or a plain Failure it returns to Idle so a new
        // submit is possible.
        if (cancelled || canRetry()) {
            return
        }
        requestVersion++
        taskId = null
        setState(TaskState.Idle)
    }

    fun submitOperation(
        operation: ShareAction,
        submit: (DndShareApi.ResultCallback<DndShareTaskEnvelope>) -> Unit
    ) {
        // Only Idle accepts a new submission, so a finished Success or Failure needs reset first.
        if (cancelled || state !is TaskState.Idle) return
        this.operation = operation
        taskId = null
        requestVersion++
        val version = requestVersion
        setState(TaskState.Loading)

        submit(object : DndShareApi.ResultCallback<DndShareTaskEnvelope> {
            override fun onSuccess(data: DndShareTaskEnvelope) {
                if (cancelled || version != requestVersion) return
                val task = data.task
                if (task == null) {
                    // A missing task gives a plain Failure, so the user has to submit again rather
                    // than re-query.
                    setState(TaskState.Failure("任务信息为空"))
                    return
                }
                handleTask(task, version)
            }

            override fun onFailure(error: Throwable) {
                if (cancelled || version != requestVersion) return
                // When the error has no message, the operation's failure label is used.
                setState(TaskState.Failure(error.message ?: operation.failedLabel()))
            }
        })
    }

    fun retry() {
        val currentState = state
        // Only a query-only failure with a known id can retry. It reuses the current version
        // because the same task is being polled.
        if (cancelled || currentState !is TaskState.Failure || !currentState.queryOnly) return
        val id = taskId ?: return
        setState(TaskState.Loading)
        queryTask(id, requestVersion)
    }

    fun cancel() {
        cancelled = true
        // Bumping the version also makes callbacks that are already in flight stale.
        requestVersion++
    }

    fun canRetry(): Boolean = when (val currentState = state) {
        is TaskState.Loading -> true
        is TaskState.Failure -> currentState.queryOnly
        else -> false
    }

    private fun handleTask(task: DndShareTask, version: Int) {
        if (cancelled || version != requestVersion) return
        // A blank id in a polled reply keeps the previously stored id.
        if (!task.id.isNullOrBlank()) {
            taskId = task.id
        }

        when (task.status) {
            "completed" -> {
                // A completed task with zero files and zero folders is reported as a failure.
                val isEmpty = task.fileNum == 0 && task.folderNum == 0
                if (isEmpty) {
                    setState(
                        TaskState.Failure(operation.failedLabel())
                    )
                } else {
                    setState(TaskState.Success(operation.successLabel()))
                }
            }

            "failed" -> {
                setState(TaskState.Failure(operation.failedLabel()))
            }

            else -> {
                // Any other status polls again through schedule, which needs a task id to query.
                val currentTaskId = taskId
                if (currentTaskId == null) {
                    setState(TaskState.Failure("任务信息为空"))
                } else {
                    schedule {
                        // This is re-checked when the scheduled block runs, because cancel, reset
                        // or a new submit may have happened during the delay.
                        if (cancelled || version != requestVersion || state !is TaskState.Loading) {
                            return@schedule
                        }
                        queryTask(currentTaskId, version)
                    }
                }
            }
        }
    }

    private fun queryTask(taskId: String, version: Int) {
        query(taskId, object : DndShareApi.ResultCallback<DndShareTask> {
            override fun onSuccess(data: DndShareTask) {
                handleTask(data, version)
            }

            override fun onFailure(error: Throwable) {
                // Query failures are marked queryOnly, so retry() can poll the same id again
                // without a new submission.
                if (cancelled || version != requestVersion) return
                setState(
                    TaskState.Failure(
                        error.message ?: "查询失败，请重试",
                        queryOnly = true
                    )
                )
            }
        })
    }

    private fun setState(newState: TaskState) {
        // After cancel, neither the state nor onChanged changes again.
        if (cancelled) return
        state = newState
        onChanged(newState)
    }
}
