/*
 * Forwards each gesture adjustment, its type and percent, to the activity for display.
 */
package com.bralalix.newstudios.dndshare

internal class GestureAdjustmentFunction(
    private val activity: DndShareFileActivity,
) : (PlayerGestureController.GestureAdjustType, Int) -> Unit {
    override fun invoke(type: PlayerGestureController.GestureAdjustType, percent: Int) =
        activity.showGestureAdjustment(type, percent)
}
