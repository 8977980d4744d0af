/*
 * Does nothing once the page is closed or while the adapter has no items. Otherwise it marks the
 * page revealed, attaches the list item animator and makes the list visible.
 */
package com.bralalix.newstudios.dndshare

import android.view.View

// 列表有数据时显示列表并按状态切换底部视图。
class RevealListRunnable(private val view: View, private val activity: DndShareFolderActivity) : Runnable {
    override fun run() {
        if (activity.isPageClosed) {
            return
        }
        if (activity.adapter.itemCount == 0) {
            return
        }
        activity.isRevealed = true
        val list = activity.binding.folderRefreshView
        list.itemAnimator = activity.listItemAnimator
        list.visibility = View.VISIBLE
        val footer = list.getFooterView()
        // The footer stays GONE when the activity reports it hidden, and is VISIBLE otherwise.
        footer.visibility = if (activity.isFooterHidden()) View.GONE else View.VISIBLE
    }
}
