/*
 * Wraps one nullable ShotlabUserInfoBean, which is null when not passed.
 */
package com.ns.module.common.bean

data class ShotlabUserInfoData(
    val user_info: ShotlabUserInfoBean? = null
)
