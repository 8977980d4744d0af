/*
 * Parcelable wrapper around a mutable list of nullable beans that defaults to null.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchShadingResult(
    val list: MutableList<SearchShadingBean?>? = null
) : Parcelable
