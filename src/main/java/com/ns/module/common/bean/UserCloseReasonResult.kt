/*
 * Holds a mutable list of close reasons that defaults to null when omitted.
 */
package com.ns.module.common.bean

data class UserCloseReasonResult(
    val reasons: MutableList<UserCloseReasonBean>? = null,
)
