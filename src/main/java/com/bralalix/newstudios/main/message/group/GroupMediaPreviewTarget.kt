/*
 * Pairs a GroupMediaPreviewOrigin with its source ImageView as one value.
 */
package com.bralalix.newstudios.main.message.group

import android.widget.ImageView

data class GroupMediaPreviewTarget(
    val origin: GroupMediaPreviewOrigin,
    val sourceView: ImageView
)
