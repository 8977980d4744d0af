/*
 * Pairs a preview origin with a thumbnail drawable, visible only inside this module.
 */
package com.bralalix.newstudios.main.message.group

import android.graphics.drawable.Drawable

internal data class GroupMediaPreviewEnterTransition(
    val origin: GroupMediaPreviewOrigin,
    val thumbnail: Drawable,
)
