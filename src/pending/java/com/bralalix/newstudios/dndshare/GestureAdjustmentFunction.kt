package com.bralalix.newstudios.dndshare

/**
 * Function object that forwards gesture adjustments to the activity.
 */
internal class GestureAdjustmentFunction(
    private val activity: DndShareFileActivity,
) : (DndShareVideoGestureController.Adjustment, Int) -> Unit {
    override fun invoke(type: DndShareVideoGestureController.Adjustment, percent: Int) =
        activity.showGestureAdjustment(type, percent)
}
