/*
 * Small boolean rules for banner playback: whether media may play, whether it stays hidden after a
 * cache-only load, and whether the cover is kept visible.
 */
package com.ns.module.card.holder.item.banner

internal object BannerPlaybackPolicy {
    fun isPlayable(type: BannerMediaType, lifecycleSuspended: Boolean): Boolean =
        type != BannerMediaType.IMAGE && !lifecycleSuspended

    fun isHiddenAfterLoad(cacheOnly: Boolean, alreadyPlaying: Boolean): Boolean =
        cacheOnly && !alreadyPlaying

    fun shouldKeepCoverVisible(action: Int, cacheOnly: Boolean, alreadyPlaying: Boolean): Boolean =
        action == 1 && cacheOnly && alreadyPlaying

    fun isInactive(active: Boolean): Boolean = !active
}
