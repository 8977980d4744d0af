/*
 * Exposes the activity's pickImageFromAlbum as a () -> Unit callback.
 */
package com.bralalix.newstudios.dndshare

internal class PickImageRef(private val activity: DndShareFolderActivity) : () -> Unit {
    override fun invoke() = pickImage()

    fun pickImage() {
        activity.pickImageFromAlbum()
    }
}
