/*
 * Pure boolean helpers that combine readiness and data-validity flags; each result depends only on
 * its arguments, and isVerticalFriendLike also needs the exact page tag VerticalFriendLike, so a
 * null tag fails.
 */
package com.bralalix.newstudios.main.home.vertical

object VerticalFlagRules {

    fun isEitherFalse(mainReady: Boolean, mainDataValid: Boolean): Boolean {
        return !mainReady || !mainDataValid
    }

    fun isVerticalFriendLike(
        pageTag: String?,
        fabEnabled: Boolean,
        followingDataValid: Boolean,
    ): Boolean =
        fabEnabled && followingDataValid &&
            pageTag == "VerticalFriendLike"

    fun isBothTrue(mainDataValid: Boolean, followingDataValid: Boolean): Boolean =
        mainDataValid && followingDataValid
}
