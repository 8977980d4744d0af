/*
 * Saves a message image to the gallery, reporting success as a Boolean.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.bean.IMMessageBean

class MessageSaveCoroutine(
    private val activity: GroupMediaPreviewActivity,
    private val identity: String,
    private val bean: IMMessageBean
) {
    fun run(): Boolean {
        return try {
            GroupMediaPreviewActivity.downloadImageToGallery(activity, identity, bean)
        } catch (throwable: Throwable) {
            false
        }
    }
}
