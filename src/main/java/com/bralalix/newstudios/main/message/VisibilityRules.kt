/*
 * Visibility helpers: followers can see content that is their own, has a link, or has status
 * "followed_each". passThrough returns its input unchanged.
 */
package com.bralalix.newstudios.main.message

object VisibilityRules {
    @JvmStatic
    fun isVisibleToFollowers(isSelf: Boolean, hasLink: Boolean, status: String?): Boolean {
        return isSelf || hasLink || status == "followed_each"
    }

    @JvmStatic
    fun passThrough(condition: Boolean) = condition
}
