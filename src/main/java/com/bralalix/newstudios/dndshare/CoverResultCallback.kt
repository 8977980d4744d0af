/*
 * Handles the reply to a custom cover submission for one item, keeping the account, activity and
 * item id that started it. If the account has changed or the page is closed, a success only hides
 * the loading state. A state outside the three known values goes to onFailure. Otherwise it counts
 * the upload and shows the item as PENDING, unless the reply is REJECT, in which case the returned
 * cover is shown instead. Failures hide the loading state and show the error as a toast.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareCustomCover
import com.ns.module.common.bean.DndShareCustomCoverResult
import android.widget.Toast
import com.ns.module.common.bean.DndShareFileItem
import java.io.IOException

class CoverResultCallback(private val accountId: String, private val activity: DndShareFolderActivity, private val itemId: String) : DndShareApi.ResultCallback<DndShareCustomCoverResult> {
    override fun onSuccess(data: DndShareCustomCoverResult) {
        // 账号已切换时只关闭加载态，不再刷新页面。
        if (!DndShareSession.isCurrentAccount(accountId)) {
            activity.hideCoverLoading()
            return
        }
        val customCover = data.customCover
        // The reply is accepted only when success is true and the state is PENDING, PASS or
        // REJECT. For example, success with state null or "DONE" is treated as a failure.
        val accepted = data.success && customCover != null && (customCover.state in listOf("PENDING", "PASS", "REJECT"))
        if (!accepted) {
            // 未返回有效审核状态时按失败处理。
            onFailure(IOException("封面审核提交未确认，请刷新后重试"))
            return
        }
        if (activity.isPageClosed) {
            activity.hideCoverLoading()
            return
        }
        activity.hideCoverLoading()
        // An itemId that is not yet in the map counts from zero, so its first accepted upload
        // stores 1.
        val newCount = (activity.getCoverUploadCounts()[itemId] ?: 0) + 1
        activity.getCoverUploadCounts()[itemId] = newCount
        activity.ensureFileList()
        val matchedItem: DndShareFileItem? = activity.currentItems.firstOrNull { item -> item.id == itemId }
        if (matchedItem != null) {
            val pendingCover = DndShareCustomCover("PENDING")
            val pendingItem = matchedItem.copy(customCover = pendingCover)
            // The pending copy is recorded before the REJECT check, so the REJECT branch has to
            // remove it again.
            activity.customCoverItems[itemId] = pendingItem
            activity.updateItem(pendingItem)
            if (customCover != null && customCover.state == "REJECT") {
                // 拒绝时恢复接口返回的封面状态。
                activity.customCoverItems.remove(itemId)
                activity.updateItem(matchedItem.copy(customCover = customCover))
                return
            }
            activity.applyPendingCover(pendingItem)
        }
    }

    override fun onFailure(error: Throwable) {
        activity.hideCoverLoading()
        Toast.makeText(activity, error.message ?: error.toString(), Toast.LENGTH_SHORT).show()
    }
}
