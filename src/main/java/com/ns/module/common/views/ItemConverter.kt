package com.ns.module.common.views

/**
 * Which badge a video card shows, one flag per kind (at most one is true, as the card carries one
 * display badge).
 */
data class ItemConverter(
    val hasRankPick: Boolean = false,
    val hasRankCate: Boolean = false,
    val hasRankMonth: Boolean = false,
    val hasRankCreative: Boolean = false,
    val hasR: Boolean = false,
    val hasV: Boolean = false,
    val hasCR: Boolean = false,
    val jinQue: Boolean = false,
    val hasCatePick: Boolean = false,
)
