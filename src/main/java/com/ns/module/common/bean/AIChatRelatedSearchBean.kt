/*
 * Parcelable result holding related query strings, a status and a cache key, all of them nullable.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AIChatRelatedSearchBean(
    val status: String? = null,
    val queries: List<String>? = null,
    val cache_key: String? = null
) : Parcelable
