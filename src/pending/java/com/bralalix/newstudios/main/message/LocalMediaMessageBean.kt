package com.bralalix.newstudios.main.message

/**
 * A chat message whose media is sent from this device; the chat screen checks its upload state
 * before previewing or sending it.
 */
interface LocalMediaMessageBean {
    val isCanceled: Boolean
    val isUploading: Boolean
    val isUploadFailed: Boolean
}
