/*
 * Top-level category with default flag, nullable child list and optional system tags.
 */
package com.ns.module.common.bean

data class CategoryDataBean(
    val id: Int,
    val name: String,
    val is_default:Boolean,
    val children: List<CategoryChildBean>?,
    val system_tags: String? = null
)
