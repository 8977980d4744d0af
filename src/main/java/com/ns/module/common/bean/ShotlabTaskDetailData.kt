/*
 * Response wrapper whose task_detail stays null when the JSON omits it.
 */
package com.ns.module.common.bean

data class ShotlabTaskDetailData(
    val task_detail: ShotlabTaskDetailBean? = null
)
