/*
 * Image data whose size, URLs, source id and collected flag are all optional and default to null.
 */
package com.bralalix.newstudios.shotlab.detail

data class ShotlabImageSource(
    val width: Int? = null,
    val height: Int? = null,
    val previewUrl: String? = null,
    val originUrl: String? = null,
    val sourceId: Long? = null,
    val isCollected: Boolean? = null,
)
