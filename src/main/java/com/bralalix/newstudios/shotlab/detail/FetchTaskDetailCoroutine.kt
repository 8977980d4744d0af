package com.bralalix.newstudios.shotlab.detail

import com.ns.module.common.bean.ShotlabTaskDetailBean
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchTaskDetail(activity: ShotlabDetailActivity, taskId: Long, taskKey: String): ShotlabTaskDetailBean? {
                // Any thrown error other than cancellation becomes null, the same result as a missing task_detail.
                return try {
                    ShotlabDetailActivity.taskResultOf(activity).fetchTaskDetail(taskId, taskKey)?.task_detail
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }
            }
