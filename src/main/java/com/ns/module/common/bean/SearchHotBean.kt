package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 *
 * - Title: Hot search information
 */
@Parcelize
data class SearchHotBean(
    val title:String?,
    val link:String?,
    val tags:List<SearchHotTagBean?>?
):Parcelable
