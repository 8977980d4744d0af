/*
 * Parcelable mutable record pairing an image URL with a count and a tip flag.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteDetailImageData(
    var imageUrl: String?,
    var notShowCount: Int,
    var showCountTip: Boolean,
): Parcelable
