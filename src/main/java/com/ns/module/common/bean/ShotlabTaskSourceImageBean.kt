/*
 * Holds a source image's width, height and URL variants; every field is nullable and defaults to
 * null.
 */
package com.ns.module.common.bean

data class ShotlabTaskSourceImageBean(
    val height: Int? = null,
    val origin_url: String? = null,
    val origin_s3_url: String? = null,
    val preview_url: String? = null,
    val s3_url: String? = null,
    val width: Int? = null
)
