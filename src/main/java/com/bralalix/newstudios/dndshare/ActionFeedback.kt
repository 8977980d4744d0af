package com.bralalix.newstudios.dndshare

import com.ns.module.common.NSApplication

/**
 * Short confirmations for finished share-space actions that have no screen of their own at hand.
 */
internal object ActionFeedback {
    fun notifyCreated() {
        DndShareUi.showToast(NSApplication.context, "创建成功")
    }
}
