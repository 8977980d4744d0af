/*
 * Holds one point log entry; every field is nullable and defaults to null.
 */
package com.bralalix.newstudios.shotlab.point

data class ShotlabPointLogItem(
    val remark: String? = null,
    val createdAt: String? = null,
    val expiredTime: String? = null,
    val opCreationCoin: Float? = null
)
