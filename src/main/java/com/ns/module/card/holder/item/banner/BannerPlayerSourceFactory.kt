/*
 * Wraps one URL, possibly null, in an NSPlayerSource inside a single-entry PlayerMediaSource for
 * the player.
 */
package com.ns.module.card.holder.item.banner

import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.source.PlayerMediaSource

internal object BannerPlayerSourceFactory {
    fun createPlayerSource(url: String?): PlayerMediaSource {
        val source = NSPlayerSource().apply {
            this.url = url
        }
        return PlayerMediaSource().apply {
            setSources(listOf(source))
        }
    }
}
