/*
 * Parcelable name and value pair; both fields default to null.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryboardInternalScriptBean(
    val name: String? = null,
    val value: String? = null,
) : Parcelable
