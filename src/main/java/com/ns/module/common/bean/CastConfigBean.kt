package com.ns.module.common.bean

/**
 * @描述：投屏相关
 */

data class CastConfigBean(
    val quality: String? = null,
    val allow_roles: List<String>? = null
)
