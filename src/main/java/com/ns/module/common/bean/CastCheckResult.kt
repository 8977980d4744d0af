/*
 * Cast permission verdict; either field may be null if not set.
 */
package com.ns.module.common.bean

data class CastCheckResult(
    val allow: Boolean? = null,
    val disallowReason: String? = null
)
