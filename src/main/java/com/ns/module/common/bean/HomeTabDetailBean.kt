/*
 * Groups every HomeTabBean in all with Long lists named top, default and optional custom, and the
 * whole bundle is Parcelable.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeTabDetailBean(
    var all: MutableList<HomeTabBean>,
    var top: MutableList<Long>,
    var default: MutableList<Long>,
    var custom: MutableList<Long>? = null,
) :Parcelable
