/*
 * Holds an optional list of role strings, null by default.
 */
package com.ns.module.common.bean

public data class CooperatorCreatorFilterBean(
    val roles: List<String>? = null,
)
