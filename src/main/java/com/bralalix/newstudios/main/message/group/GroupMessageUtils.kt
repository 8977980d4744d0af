/*
 * Small shared helpers for group messages: a key for each message, the screen position and size of
 * an image, and a check for whether a bean can open a live-photo preview.
 */
package com.bralalix.newstudios.main.message.group

import android.widget.ImageView
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.NoteDraftStore

fun getMessageKey(message: V2TIMMessage): String {
    // A blank or null msgID falls back to seq:timestamp:sender, so seq 5, timestamp 100 and no
    // sender give "5:100:".
    return message.msgID?.takeIf { it.isNotBlank() }
        ?: "${message.seq}:${message.timestamp}:${message.sender.orEmpty()}"
}

fun getViewBounds(imageView: ImageView): GroupMediaPreviewOrigin {
    val location = IntArray(2)
    imageView.getLocationOnScreen(location)
    return GroupMediaPreviewOrigin(location[0], location[1], imageView.width, imageView.height)
}

fun IMMessageBean.isLivePhotoMessage(): Boolean {
    // A muted bean returns false before the preview policy is asked.
    return !NoteDraftStore.isBeanMuted(this) &&
        GroupMediaPreviewPolicy.canPreview(contentType == 3, isLivePhoto)
}
