/*
 * Holds a nullable end_time as a Long, null by default.
 */
package com.ns.module.common.bean

data class VipTrialInfo(
    val end_time: Long? = null
)
