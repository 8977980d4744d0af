/*
 * Groups the two animated media types, webp and video, for one check.
 */
package com.ns.module.card.holder.item.banner

internal object BannerMediaTypes {
    fun isVideoOrWebp(type: BannerMediaType): Boolean =
        type == BannerMediaType.VIDEO || type == BannerMediaType.WEBP
}
