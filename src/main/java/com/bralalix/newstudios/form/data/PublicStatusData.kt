/*
 * One visibility-status option with an integer type, label, subtext and mutable selected and
 * enabled flags; Parcelize makes it Parcelable, and the companion defines five integer codes, 0 to
 * 4, for type.
 */
package com.bralalix.newstudios.form.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PublicStatusData(
    val type: Int,
    val name: String,
    val subtext: String,
    var isSelect: Boolean,
    var isEnable: Boolean
) : Parcelable {

    companion object {
        const val PUBLIC = 0
        const val HOME_HIDE = 1
        const val ONLY_SHARE = 2
        const val PRE_PUBLISH = 3
        const val REVIEW_ING = 4
    }

    override fun toString(): String {
        return "PublicStatusData(type=$type, name=$name, subtext=$subtext, isSelect=$isSelect, isEnable=$isEnable)"
    }
}
