/*
 * On success, inserts the newly returned item at the top of the activity's list and refreshes the
 * list and its empty state. On failure, passes the error message to DndShareUi.showToast.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem

class ItemAddCallback(private val activity: DndShareFolderActivity) : DndShareApi.ResultCallback<DndShareFileItem> {
    override fun onSuccess(data: DndShareFileItem) {
        activity.ensureFileList()
        activity.fileItems.add(0, data)
        activity.notifyListChanged()
        activity.updateEmptyState()
    }

    override fun onFailure(error: Throwable) {
        DndShareUi.showToast(activity, error.message)
    }
}
