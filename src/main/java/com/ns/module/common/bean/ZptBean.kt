/*
 * Groups a nullable article card, honour list and buyer creator card.
 */
package com.ns.module.common.bean

data class ZptBean(
    val article: VideoCardBean?,
    val honours: List<ZptHonourBean>?,
    val buyer_userinfo: CreatorCardBean?
)
