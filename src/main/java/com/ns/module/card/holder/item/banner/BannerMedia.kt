/*
 * A media type paired with its URL, compared field by field as a value.
 */
package com.ns.module.card.holder.item.banner

data class BannerMedia(
    val type: BannerMediaType,
    val url: String
)
