/*
 * Parcelable value carrying a nullable title, link and list of nullable tag beans.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchShadingBean(
    val title: String?,
    val link: String?,
    val tags: List<SearchHotTagBean?>?,
) : Parcelable
