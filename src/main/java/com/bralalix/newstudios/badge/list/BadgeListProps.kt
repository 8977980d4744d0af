/*
 * Carries a user's profile fields and badge counts through a Parcel, and answers whether that user
 * differs from the signed-in session user.
 */
package com.bralalix.newstudios.badge.list

import android.os.Parcelable

import com.ns.module.common.http.MagicSession

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BadgeListProps constructor(
    val userId: Long,
    val count: Long,
    val username: String,
    val avatar: String,
    val authorType: Int,
    val vipFlag: Int,
    var count_recommend: Long? = 0,
    var count_creative_recommend: Long? = 0,
    var count_hot_rank: Long? = 0,
    var count_recommend_rank: Long? = 0,
    var count_monthly_rank: Long? = 0,
    var count_creative_recommend_rank: Long? = 0,
    var count_category_recommend: Long? = 0,
    val from: String,
) : Parcelable {

    /**
     * Computed on first read and left out of the parcel, so an unparcelled copy checks the session
     * again.
     */
    @IgnoredOnParcel
    private val notSelfLazy: Lazy<Boolean> = lazy { computeNotSelf(this) }
    val isNotSelf get() = notSelfLazy.value

    companion object {
        private fun computeNotSelf(props: BadgeListProps): Boolean {
            val user = MagicSession.getInstance().user
            // Yields false only when a session user exists with the same id as userId; with no one
            // signed in it yields true.
            return !(user != null && props.userId == user.id)
        }
    }
}
