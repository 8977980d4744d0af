/*
 * Plain holder pairing a group id with text content, both defaulting to null.
 */
package com.ns.module.common.bean

data class SendGroupIMInfo(
    val groupId: String? = null,
    val content: String? = null,
)
