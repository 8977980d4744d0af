/*
 * Passes each comment it receives straight to the activity's reply handling.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareComment

internal class ReplyFunction(
    private val activity: DndShareFileActivity,
) : (DndShareComment) -> Unit {
    override fun invoke(comment: DndShareComment) {
        activity.reply(comment)
    }
}
