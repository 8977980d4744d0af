/*
 * Fetches mention candidates for a file and shows them in a bottom sheet where people can be
 * picked. loadMentionsAndShow only starts the request. MentionCallback then either builds the
 * sheet or shows a toast with the error. In both cases onDismiss runs when the flow ends: directly
 * on failure, or when the sheet closes on success. callback receives the selection only when
 * confirm is tapped.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.bean.DndShareMention
import com.ns.module.common.bean.DndSharePage
import com.bralalix.newstudios.databinding.DialogDndMentionBinding

object MentionDialog {

    /**
     * 加载并显示@人员选择弹窗
     */
    fun loadMentionsAndShow(
        context: Context,
        spaceId: String,
        fileId: String,
        extra: String?,
        topBoundary: View,
        callback: (List<DndShareMention>) -> Unit,
        onDismiss: () -> Unit
    ) {
        // No dialog exists until the repository reports back; the callback holds context and
        // topBoundary until then.
        DndShareRepository.fetchMentions(spaceId, fileId, extra, MentionCallback(context, topBoundary, callback, onDismiss))
    }

    private fun showMentionDialog(
        context: Context,
        list: List<DndShareMention>,
        topBoundary: View,
        callback: (List<DndShareMention>) -> Unit,
        onDismiss: () -> Unit
    ) {
        val dialog = BottomSheetDialog(context)
        val binding = DialogDndMentionBinding.inflate(LayoutInflater.from(context))
        val adapter = DndShareMentionAdapter()
        binding.mentionList.layoutManager = LinearLayoutManager(context)
        binding.mentionList.adapter = adapter
        // Selection state lives in the adapter and is read back when confirm is tapped.
        adapter.setUsers(list)

        // Close only dismisses, so callback is never called on this path.
        binding.mentionClose.setOnClickListener { view ->
            dialog.dismiss()
        }
        binding.mentionConfirm.setOnClickListener { view ->
            callback(adapter.getSelectedMentions())
            dialog.dismiss()
        }
        DndShareUi.bindPressEffects(binding.root)
        dialog.setContentView(binding.root)
        // Positioning against topBoundary runs once the sheet is shown, not when it is created.
        dialog.setOnShowListener { DndShareUi.attachSheetToParent(dialog, topBoundary) }
        dialog.setOnDismissListener { onDismiss() }
        dialog.show()
    }

    /**
     * @人员加载回调实现类
     */
    private class MentionCallback(
        private val context: Context,
        private val topBoundary: View,
        private val callback: (List<DndShareMention>) -> Unit,
        private val onDismiss: () -> Unit
    ) : DndShareApi.ResultCallback<DndSharePage<DndShareMention>> {
        override fun onSuccess(data: DndSharePage<DndShareMention>) {
            showMentionDialog(context, data.list, topBoundary, callback, onDismiss)
        }

        override fun onFailure(error: Throwable) {
            DndShareUi.showToast(context, error.message)
            // No sheet opens on failure, so onDismiss is called here to end the flow the same way
            // a closed sheet would.
            onDismiss()
        }
    }
}
