/*
 * Keys a preview entry by identity; its live-photo status is false when no message is set.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.bean.IMMessageBean

data class GroupMediaPreviewItem(
    val identity: String,
    val message: IMMessageBean? = null,
    val source: String? = null,
) {
    val isLivePhoto: Boolean get() = message?.isLivePhoto() == true
}
