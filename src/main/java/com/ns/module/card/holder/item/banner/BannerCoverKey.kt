/*
 * Keys a banner by id and cover object; covers match by identity, not equality.
 */
package com.ns.module.card.holder.item.banner

class BannerCoverKey<T : Any>(
    private val id: Long,
    private val cover: T
) {
    fun matches(id: Long, cover: T?): Boolean {
        return this.id == id && this.cover === cover
    }
}
