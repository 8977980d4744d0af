/*
 * Exposes the activity's pickVideoFromAlbum as a () -> Unit callback.
 */
package com.bralalix.newstudios.dndshare

internal class PickVideoRef(private val activity: DndShareFolderActivity) : () -> Unit {
    override fun invoke() = pickVideo()

    fun pickVideo() {
        activity.pickVideoFromAlbum()
    }
}
