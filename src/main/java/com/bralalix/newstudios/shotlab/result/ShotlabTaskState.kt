/*
 * Closed set of task statuses; only Error carries data, an optional message.
 */
package com.bralalix.newstudios.shotlab.result

/**
 * 任务状态模型，由后端返回的状态字段解析而来，便于上层快速判断任务状态。
 */
internal sealed class ShotlabTaskState {
    object SuccessState : ShotlabTaskState()
    object FailedState : ShotlabTaskState()
    object IdleState : ShotlabTaskState()
    data class Error(val message: String? = null) : ShotlabTaskState()
}
