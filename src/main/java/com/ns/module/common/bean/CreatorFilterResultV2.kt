/*
 * Wraps the filter sections; list defaults to null when not supplied.
 */
package com.ns.module.common.bean

data class CreatorFilterResultV2(
    val list: List<CreatorFilterSectionV2>? = null
)
