/*
 * Image link pair; either field is null when missing from the JSON.
 */
package com.ns.module.common.bean

data class ShotlabTaskFrameImageUrlBean(
    val preview_url: String? = null,
    val s3_url: String? = null
)
