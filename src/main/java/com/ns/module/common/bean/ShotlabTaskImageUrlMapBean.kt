/*
 * Pairs an optional first-frame and last-frame bean; each is null when absent.
 */
package com.ns.module.common.bean

data class ShotlabTaskImageUrlMapBean(
    val first_frame: ShotlabTaskFrameImageUrlBean? = null,
    val last_frame: ShotlabTaskFrameImageUrlBean? = null,
)
