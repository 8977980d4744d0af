/*
 * Binds one parent-topic row and reports clicks on it. onBindData stores the bean and copies its
 * isSelect flag onto the root, name and tag views. A click on the root passes the current
 * layoutPosition and the stored bean to the listener given by setListener, and does nothing while
 * no listener is set.
 */
package com.ns.module.note.topic

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.TopicBean
import com.ns.module.note.databinding.NoteTopicSelectParentItemBinding

class TopicSelectParentItemHolder(
    val binding: NoteTopicSelectParentItemBinding
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<TopicBean> {

    private var listener: OnTopicSelectListener? = null

    private var topicBean: TopicBean? = null

    init {
        binding.root.setOnClickListener {
            dispatchParentSelect()
        }
    }

    private fun dispatchParentSelect() {
        // layoutPosition is read at click time, so it reflects the row's current place on screen.
        listener?.onTopicParentSelect(layoutPosition, topicBean)
    }

    @CallSuper
    override fun onBindData(position: Int, data: TopicBean?) {
        // Stored before the null check, so binding null clears the previous bean and later clicks
        // report null.
        topicBean = data
        data ?: return
        binding.topicParentName.text = data.name
        binding.root.isSelected = data.isSelect
        binding.topicParentName.isSelected = data.isSelect
        binding.topicParentSelectTag.isSelected = data.isSelect
    }

    fun setListener(listener: OnTopicSelectListener?) {
        this.listener = listener
    }
}
