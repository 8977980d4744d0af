/*
 * Shows one recommended topic as a hashtag line and reports taps to the adapter's listener,
 * together with the topic bound most recently.
 */
package com.ns.module.note.print.v2

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.note.databinding.ItemNote2PublishTopicRecommendBinding

class Note2PublishTopicRecommendViewHolder(val binding: ItemNote2PublishTopicRecommendBinding)
    : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<Note2TopicBean> {
    private var topicBean: Note2TopicBean? =null
    private var listener:Note2PublishTopicRecommendAdapter.OnTopicRecommendListener? =null
    init {
        // The handler reads both fields at tap time, so it always uses the latest bound topic, and
        // a listener set after construction still works.
        binding.root.setOnClickListener {
            listener?.onTopicRecommendClick(topicBean)
        }
    }

    fun setListener(listener:Note2PublishTopicRecommendAdapter.OnTopicRecommendListener){
        this.listener=listener
    }
    override fun onBindData(position: Int, topicBean: Note2TopicBean) {
        this.topicBean = topicBean
        // For example, a topic named "travel" is shown as "# travel".
        binding.topic.text = "# ${topicBean.name}"
    }
}
