/*
 * Carries a comment list and a total count, both nullable, parcelable via Parcelize.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteNativeCommentListResult(
        var total: Long?,
        var comments: List<NoteNativeCommentBean>?
): Parcelable
