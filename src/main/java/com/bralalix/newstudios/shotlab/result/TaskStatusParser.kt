/*
 * Trims and lowercases the status before matching, so " Done " gives SuccessState. Null or unknown
 * values map to IdleState.
 */
package com.bralalix.newstudios.shotlab.result

internal fun toTaskStatus(status: String?): ShotlabTaskState = when (status?.trim()?.lowercase()) {
    "succeed", "success", "completed", "done" -> ShotlabTaskState.SuccessState
    "failed", "canceled", "fail", "error", "cancelled" -> ShotlabTaskState.FailedState
    else -> ShotlabTaskState.IdleState
}
