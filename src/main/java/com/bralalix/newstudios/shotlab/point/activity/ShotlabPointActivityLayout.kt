/*
 * Groups the popup's width and height with the rectangles for its text, close and claim areas.
 */
package com.bralalix.newstudios.shotlab.point.activity

data class ShotlabPointActivityLayout(
    val popupWidth: Int,
    val popupHeight: Int,
    val textRect: ShotlabPointRect,
    val closeRect: ShotlabPointRect,
    val claimRect: ShotlabPointRect
)
