/*
 * Holds nullable creation-coin balance figures and details of the last expiry; every field
 * defaults to null.
 */
package com.bralalix.newstudios.shotlab.point

data class ShotlabPointSummary(
    val remainPoint: Float? = null,
    val membershipGrantCreationCoin: Float? = null,
    val purchaseCreationCoin: Float? = null,
    val hasThirtyDaysExpired: Boolean? = null,
    val lastExpiredAt: String? = null,
    val lastExpiredCreationCoin: String? = null
)
