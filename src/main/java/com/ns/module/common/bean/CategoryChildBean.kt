/*
 * Sub-category entry with id, name, default flag and optional location tag.
 */
package com.ns.module.common.bean

data class CategoryChildBean(
    val id: Int,
    val name: String,
    val is_default: Boolean,
    val location_tag: String? = null

)
