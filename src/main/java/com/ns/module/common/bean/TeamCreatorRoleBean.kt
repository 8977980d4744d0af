/*
 * Pairs a nullable role id with a name.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeamCreatorRoleBean(val id: Long?=null, val name: String?=null):Parcelable{
    /**
     * Not parcelled, and left out of equals and hashCode.
     */
    @IgnoredOnParcel
    var selected: Boolean? = null
}
