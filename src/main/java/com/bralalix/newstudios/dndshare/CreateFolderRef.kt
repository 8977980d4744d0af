/*
 * Exposes the activity's createFolder as a () -> Unit callback.
 */
package com.bralalix.newstudios.dndshare

internal class CreateFolderRef(private val activity: DndShareFolderActivity) : () -> Unit {
    override fun invoke() = createFolder()

    fun createFolder() {
        activity.createFolder()
    }
}
