/*
 * Parcelable result wrapping a nullable list of hot search entries.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchHotContentsResult(
    val list: List<SearchHotBean>? = null,
) : Parcelable
