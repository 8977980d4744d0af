/*
 * Binds one child topic option row and reports taps on it. onBindData stores the option and shows
 * its selected state, name and icon. The root view's click listener is set once at construction
 * and passes the stored option and the current layout position to the select listener.
 */
package com.ns.module.note.topic

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.TopicOptionBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.note.databinding.NoteTopicSelectChildItemBinding

class TopicSelectChildItemHolder(private val binding: NoteTopicSelectChildItemBinding) :
    RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<TopicOptionBean> {

    private var option: TopicOptionBean? = null
    private var selectListener: OnTopicSelectListener? = null

    init {
        binding.root.setOnClickListener {
            notifySelection()
        }
    }

    fun getBinding(): NoteTopicSelectChildItemBinding {
        return binding
    }

    @CallSuper
    override fun onBindData(position: Int, bean: TopicOptionBean?) {
        // Stored even when null, so a tap never reports the option from an earlier binding, though
        // the views keep their old content.
        this.option = bean
        bean?.let {
            getBinding().apply {
                root.isSelected = it.isSelect
                selectTag.isSelected =it.isSelect
                name.text = it.name
                ImageLoader2.loadUrl(icon.context, it.icon, icon)
            }
        }
    }


    open fun setSelectListener(listener: OnTopicSelectListener?) {
        this.selectListener = listener
    }

    private fun notifySelection() {
        selectListener?.onTopicChildSelect(layoutPosition, option)
    }
}
