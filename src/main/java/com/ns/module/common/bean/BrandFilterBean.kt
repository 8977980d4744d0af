/*
 * One brand filter option: display name, untyped value, and default flag.
 */
package com.ns.module.common.bean

data class BrandFilterBean(
    val name: String? = null,
    var value: Any? = null,
    val is_default:Boolean = false
)
