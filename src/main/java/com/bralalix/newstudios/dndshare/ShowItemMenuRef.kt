/*
 * Adapts the activity's showItemMenu into a (DndShareFileItem) -> Unit function that forwards each
 * item it receives.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem

internal class ShowItemMenuRef(private val activity: DndShareFolderActivity) : (DndShareFileItem) -> Unit {
    fun showItemMenu2(item: DndShareFileItem) {
        activity.showItemMenu(item)
    }

    override fun invoke(p1: DndShareFileItem) = showItemMenu2(p1)
}
