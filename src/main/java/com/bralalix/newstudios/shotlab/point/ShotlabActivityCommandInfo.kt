/*
 * Holds an activity command's match and claim status, popup text and point award.
 */
package com.bralalix.newstudios.shotlab.point

data class ShotlabActivityCommandInfo(
    val commandId: String?,
    val matched: Boolean,
    val hasClaimed: Boolean?,
    val popupTitle: String,
    val popupDesc: String,
    val point: Float,
    val pointRemark: String?
)
