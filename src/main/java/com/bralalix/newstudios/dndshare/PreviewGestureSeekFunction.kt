/*
 * Forwards each previewed seek position, unchanged, to the activity's gesture-seek preview.
 */
package com.bralalix.newstudios.dndshare

internal class PreviewGestureSeekFunction(
    private val activity: DndShareFileActivity,
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        activity.previewGestureSeek(position)
    }
}
