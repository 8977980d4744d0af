/*
 * Adapts the activity's clickItem into a (DndShareFileItem) -> Unit function that forwards each
 * item it is invoked with.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem

internal class ClickItemRef(private val activity: DndShareFolderActivity) : (DndShareFileItem) -> Unit {
    fun clickItem2(item: DndShareFileItem) {
        activity.clickItem(item)
    }

    override fun invoke(p1: DndShareFileItem) = clickItem2(p1)
}
