/*
 * Turns a task detail bean into a display state, or null while the task hasn't finished.
 */
package com.bralalix.newstudios.shotlab.result

import com.ns.module.common.bean.ShotlabTaskDetailBean

fun ShotlabTaskDetailBean.toTaskResult(): TaskDetailState? {
    return when (toTaskStatus(state)) {
        ShotlabTaskState.SuccessState -> TaskDetailState.Content(this)
        // A null or blank reason falls back to the default failure text.
        ShotlabTaskState.FailedState -> TaskDetailState.Error(
            reason?.takeIf { it.isNotBlank() } ?: "生成失败",
            taskFinished = true
        )

        else -> null
    }
}
