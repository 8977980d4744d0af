/*
 * Holds a tab icon's two nullable strings, checked and unchecked, and is Parcelable through
 * Parcelize.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeTabIconBean (
    var checked :String? ,
    var unchecked :String?
) : Parcelable
