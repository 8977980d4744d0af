/*
 * Picks a banner's media source as a typed URL, or null when none is usable.
 */
package com.ns.module.card.holder.item.banner

import com.ns.module.common.bean.BannerBean

/**
 * Selects cover media by `coverType` (2 -> webp, 3 -> video), falling back to the static cover image.
 */
object BannerMediaResolver {
    fun selectMediaSource(banner: BannerBean): BannerMedia? {
        val image = banner.cover?.takeIf(String::isNotBlank)
        val selected = when (banner.coverType) {
            2 -> banner.coverWebp?.takeIf(String::isNotBlank)?.let {
                BannerMedia(BannerMediaType.WEBP, it)
            }
            3 -> banner.coverVideo?.takeIf(String::isNotBlank)?.let {
                BannerMedia(BannerMediaType.VIDEO, it)
            }
            else -> null
        }
        // Blank strings count as missing. So coverType 3 with an empty coverVideo but a non-blank
        // cover yields IMAGE, and null comes back only when the cover is also null or blank.
        return selected ?: image?.let { BannerMedia(BannerMediaType.IMAGE, it) }
    }
}
