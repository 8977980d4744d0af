/*
 * Describes a location tree node; a nullable children list nests further nodes.
 */
package com.ns.module.common.bean

data class CreatorLocationDataBean(
    val type: String,
    val name: String,
    val value: String,
    val is_default: Boolean,
    val children: List<CreatorLocationDataBean>?
)
