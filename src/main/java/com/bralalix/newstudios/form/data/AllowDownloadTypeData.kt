/*
 * One download-permission option with a type key, display name and mutable selection flag;
 * Parcelize makes it Parcelable, and the companion defines three string keys for type.
 */
package com.bralalix.newstudios.form.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AllowDownloadTypeData(
    val type: String,
    val name: String,
    var isSelect: Boolean
) : Parcelable {

    companion object {
        const val ALL = "all"
        const val ONLY_SELF = "only_self"
        const val ONLY_TEAM = "only_team"
    }

    override fun toString(): String {
        return "AllowDownloadTypeData(type=$type, name=$name, isSelect=$isSelect)"
    }
}
