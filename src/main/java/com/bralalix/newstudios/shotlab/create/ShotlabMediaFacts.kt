/*
 * Carries probed media width, height, duration and byte size; any may be null.
 */
package com.bralalix.newstudios.shotlab.create

data class ShotlabMediaFacts(
    val width: Int? = null,
    val height: Int? = null,
    val duration: Double? = null,
    val bytes: Long? = null,
)
