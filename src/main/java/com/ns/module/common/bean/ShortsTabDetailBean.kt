/*
 * Parcelable holder for a reassignable list of home tab beans, null by default.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShortsTabDetailBean(var list: List<HomeTabBean>? = null) :
    Parcelable
