/*
 * Wires two input-panel features: an AI-comment picker list inside a container that the panel's AI
 * button toggles, and an @-mention dialog whose chosen user is inserted into the panel.
 * bindAiPanel fills the recycler once from AiCommentConfigManager and sets panel.onAiClick, while
 * bindMentionPanel sets panel.onMentionClick. Picking an AI entry runs the caller's callback and
 * then hides the container.
 */
package com.ns.module.common.chat

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.AiCommentSelectBean
import com.ns.module.common.bean.TeamAddUserBean
import com.ns.module.common.rich.select.AiCommentConfigManager
import com.ns.module.common.rich.select.AtSelectCreatorAdapter
import com.ns.module.common.rich.select.AtSelectCreatorDialogFragment
import com.ns.module.common.rich.select.IAtSelectCreatorListener

/**
 * 输入面板的 AI 评论与 @提及 绑定：
 * - AI 评论 UI 列表构建与选择
 * - @提及 弹窗选择并插入到输入框
 */
object MentionPanelBinder {

    private class AiCommentSelectListener(
        private val container: View,
        private val onAiSelected: (AiCommentSelectBean) -> Unit
    ) : IAtSelectCreatorListener.onSelectAiCommentListener {
        override fun onSelectAi(position: Int, creatorBean: AiCommentSelectBean?) {
            creatorBean?.let { onAiSelected(it) }
             // The container is hidden even when the selected bean is null.
             container.visibility = View.GONE
        }
    }

    private class MentionUserListener(
        private val inputPanel: ChatInputPanel
    ) : AtSelectCreatorDialogFragment.OnSelectUserListener {
        override fun onUserSelected(user: TeamAddUserBean) {
            // A null username is inserted as an empty name, with the id kept.
            inputPanel.insertMention(user.id, user.username ?: "")
        }
    }

    /**
     * The list is read only at bind time, so calling this again replaces the adapter and the
     * panel's AI click handler.
     */
    fun bindAiPanel(
        panel: ChatInputPanel,
        container: View,
        recycler: RecyclerView,
        onSelect: (AiCommentSelectBean) -> Unit
    ) {
        // 构建 AI 评论选择数据
        val beans = AiCommentConfigManager.getAiUserInfos() ?: emptyList()
        val adapterData = mutableListOf<AdapterData<*>>()
        beans.forEach { ai ->
            val item = AiCommentSelectBean(ai, false)
            // Each AI entry starts unselected.
            adapterData.add(AdapterData(2, item))
        }
        val adapter = AtSelectCreatorAdapter().apply {
            setData(adapterData)
            setAiCommentListener(AiCommentSelectListener(container, onSelect))
        }
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter

        // 打开/关闭 AI 面板
        panel.onAiClick = {
            container.visibility = if (container.visibility == View.VISIBLE) View.GONE else View.VISIBLE
         }
    }

    fun bindMentionPanel(
        lifecycle: LifecycleOwner,
        panel: ChatInputPanel,
        fragmentManager: FragmentManager,
        requestCode: Int
    ) {
        // Each click builds a new dialog with its own listener, and requestCode is only passed
        // through to showForResult.
        panel.onMentionClick = {
            val dialog = AtSelectCreatorDialogFragment().apply {
                setOnSelectUserListener(MentionUserListener(panel))
            }
            dialog.showForResult(lifecycle, requestCode, false)
         }
    }
}
