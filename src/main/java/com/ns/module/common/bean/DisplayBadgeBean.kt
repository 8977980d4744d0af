/*
 * Parcelable holder of an optional badge name, null by default, plus a companion of fixed string
 * constants.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayBadgeBean(
    val badge_name: String? = null,
) : Parcelable {
    /**
     * Each constant is a compile-time string whose value is its own name in lowercase.
     */
    companion object {
        const val CATEGORY_RECOMMEND = "category_recommend"

        const val CREATIVE_RECOMMEND = "creative_recommend"

        const val EDITOR_RECOMMEND = "editor_recommend"

        const val FROM_DORRONO = "from_dorrono"

        const val JINQUE = "jinque"

        const val MONTHLY_RANK = "monthly_rank"

        const val WEEKLY_RANK = "weekly_rank"

        const val WEEKLY_RANK_CREATIVE = "weekly_rank_creative"

        const val WEEKLY_RANK_STAFF_PICK = "weekly_rank_staff_pick"

    }
}
