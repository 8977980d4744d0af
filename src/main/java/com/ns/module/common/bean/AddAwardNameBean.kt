/*
 * Parcelable name and code pair with a selection flag.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class AddAwardNameBean(
    val name: String? = null,
    val code: String? = null,
) : Parcelable {
    /**
     * Left out of the parcel, so a restored copy starts with selected as false.
     */
    @IgnoredOnParcel
    var selected = false
}
