/*
 * Hands each received comment straight to the activity's deleteComment, with no checks of its own.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareComment

internal class DeleteCommentFunction(
    private val activity: DndShareFileActivity,
) : (DndShareComment) -> Unit {
    override fun invoke(comment: DndShareComment) {
        activity.deleteComment(comment)
    }
}
