package com.bralalix.newstudios.dndshare

import android.app.Activity

import com.ns.module.common.bean.DndShareComment

/**
 * Handles the result of a comment action. Success also reports RESULT_OK to the caller and turns
 * fullscreen back on; failure only shows the error message.
 */
class CommentActionCallback(
    private val activity: DndShareFileActivity,
    private val comment: DndShareComment,
) : DndShareApi.ActionCallback {
    override fun onSuccess() {
        // Drop the reply reference if it pointed at the comment that was just handled
        if (activity.draftViewModel.replyCommentId() == comment.id) {
            activity.draftViewModel.setReplyCommentId(null)
        }
        activity.setResult(Activity.RESULT_OK)
        activity.applyFullscreen(true)
    }

    override fun onFailure(error: Throwable) {
        DndShareUi.showToast(activity, error.message)
    }
}
