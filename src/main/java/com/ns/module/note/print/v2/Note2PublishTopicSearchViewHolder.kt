/*
 * Shows a topic search result with its name, followed by either its read count or a self-created
 * marker. A tap reports the topic bound most recently to the adapter's listener, reading the
 * fields at tap time.
 */
package com.ns.module.note.print.v2

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.utils.CommonUtils
import com.ns.module.note.databinding.ItemNote2PublishTopicSearchBinding

class Note2PublishTopicSearchViewHolder(val binding: ItemNote2PublishTopicSearchBinding)
    : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<Note2TopicBean> {

    private var topicBean: Note2TopicBean? = null
    private var listener: Note2PublishTopicRecommendAdapter.OnTopicRecommendListener? = null

    init {
        binding.root.setOnClickListener {
            listener?.onTopicRecommendClick(topicBean)
        }
    }

    fun setListener(listener: Note2PublishTopicRecommendAdapter.OnTopicRecommendListener) {
        this.listener = listener
    }

    /**
     * Suppressed because the text is built by concatenation rather than from a string resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, topicBean: Note2TopicBean) {
        this.topicBean = topicBean
        binding.topic.text = topicBean.name.toString()
        val mView = binding.view_count
        // The count falls back to 0 when the count object or count_view is null, and the formatted
        // number gets the 阅读 suffix.
        mView.text = "${CommonUtils.formatPlayCount(topicBean.count?.count_view ?: 0L)}阅读"
        // Both views are set in each branch because holders are reused; otherwise a recycled row
        // could keep the marker or the count from an earlier topic.
        if (topicBean.isSelfCreate) {
            binding.self_create.visibility = View.VISIBLE
            mView.visibility = View.GONE
        } else {
            binding.self_create.visibility = View.GONE
            mView.visibility = View.VISIBLE
        }
    }
}
