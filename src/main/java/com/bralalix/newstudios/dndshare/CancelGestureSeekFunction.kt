/*
 * Forwards a no-argument callback to the activity's gesture-seek cancellation.
 */
package com.bralalix.newstudios.dndshare

internal class CancelGestureSeekFunction(
    private val activity: DndShareFileActivity,
) : () -> Unit {
    override fun invoke() {
        activity.cancelGestureSeek()
    }
}
