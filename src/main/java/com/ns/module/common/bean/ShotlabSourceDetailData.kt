/*
 * Response wrapper whose source_detail stays null when the JSON omits it.
 */
package com.ns.module.common.bean

data class ShotlabSourceDetailData(
    val source_detail: ShotlabTaskSourceBean? = null
)
