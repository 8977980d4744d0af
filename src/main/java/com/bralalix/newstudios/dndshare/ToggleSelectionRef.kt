/*
 * Adapts the activity's toggleSelection into a (DndShareFileItem) -> Unit function that forwards
 * each item it receives.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem

internal class ToggleSelectionRef(private val activity: DndShareFolderActivity) : (DndShareFileItem) -> Unit {
    fun toggleSelection2(item: DndShareFileItem) {
        activity.toggleSelection(item)
    }

    override fun invoke(p1: DndShareFileItem) = toggleSelection2(p1)
}
