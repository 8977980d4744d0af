/*
 * Handles the outcome of deleting one message bean. On success, the bean is removed from the
 * activity's local list. On failure, the exception's message, or a fixed fallback text, is shown
 * as a short toast. Both paths switch to the UI thread and do nothing there if the activity is
 * already finishing.
 */
package com.bralalix.newstudios.main.message.group

import android.widget.Toast
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import me.galterix.utils.async.resolver.DirectResolver

class DeleteMessageResolver(
    private val activity: GroupChatActivity,
    private val bean: IMMessageBean,
) : DirectResolver<Boolean, Unit> {
    override fun resolve(value: Boolean?) {
        if (!activity.isFinishing) {
            activity.runOnUiThread {
                deleteMessage(activity, bean)
            }
        }
    }

    override fun reject(e: Exception) {
        // A failed delete clears a picture bean's send-failed flag. This happens before the
        // finishing check, so it also happens when no toast is shown.
        if (bean is IMPictureMessageBean) {
            bean.sendFailed = false
        }
        if (!activity.isFinishing) {
            activity.runOnUiThread {
                showDeleteError(activity, e)
            }
        }
    }

    private fun showDeleteError(activity: GroupChatActivity, e: Exception?) {
        Toast.makeText(activity, e?.message ?: "删除消息失败", Toast.LENGTH_SHORT).show()
    }

    private fun deleteMessage(activity: GroupChatActivity, bean: IMMessageBean?) {
        // A null bean returns here without touching the list.
        activity.removeLocalMessage(bean ?: return)
    }

}
