/*
 * Parcelable immutable image entry with a non-null URL plus its width and height.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteImageListBean(
    val url: String,
    val width: Int,
    val height: Int
) : Parcelable
