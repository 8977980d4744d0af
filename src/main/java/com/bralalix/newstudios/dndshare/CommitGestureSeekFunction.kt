/*
 * Forwards each committed seek position, unchanged, to the activity's gesture-seek commit.
 */
package com.bralalix.newstudios.dndshare

internal class CommitGestureSeekFunction(
    private val activity: DndShareFileActivity,
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        activity.run { commitGestureSeek(position) }
    }
}
