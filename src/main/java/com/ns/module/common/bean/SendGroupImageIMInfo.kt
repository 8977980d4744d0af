/*
 * Holds a group id, image URL and text content, each defaulting to null.
 */
package com.ns.module.common.bean

data class SendGroupImageIMInfo(
    val groupId: String? = null,
    val imageUrl: String? = null,
    val content: String? = null,
)
