/*
 * Holds one upload part's URL, number, size, offset and string maps; each field is nullable and
 * defaults to null.
 */
package com.ns.module.common.bean

data class ShotlabUploadPartBean(
    val upload_url: String? = null,
    val part_number: Int? = null,
    val size: Long? = null,
    val offset: Long? = null,
    val header: Map<String, String>? = null,
    val headers: Map<String, String>? = null,
    val body: Map<String, String>? = null
)
