/*
 * Loading result for a task detail: content with the bean, empty, or an error with an optional
 * message and a task-finished flag.
 */
package com.bralalix.newstudios.shotlab.result

import com.ns.module.common.bean.ShotlabTaskDetailBean

sealed class TaskDetailState {
    data class Content(val detail: ShotlabTaskDetailBean) : TaskDetailState()

    object Empty : TaskDetailState()

    data class Error(val message: String? = null, val taskFinished: Boolean = false) : TaskDetailState()
}
