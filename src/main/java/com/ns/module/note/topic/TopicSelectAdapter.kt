/*
 * Shows either parent topics or child topic options in one RecyclerView adapter, picking the row
 * type from each AdapterItem's type code. onCreateViewHolder inflates the matching binding and
 * hands the stored OnTopicSelectListener to the new holder, and onBindViewHolder casts the item
 * data and passes it to that holder. The inflater depends on the context stored while the adapter
 * is attached to a RecyclerView. The listener must be set before holders are created.
 */
package com.ns.module.note.topic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.bean.TopicBean
import com.ns.module.common.bean.TopicOptionBean
import com.ns.module.note.databinding.NoteTopicSelectChildItemBinding
import com.ns.module.note.databinding.NoteTopicSelectParentItemBinding

class TopicSelectAdapter : AbstractRecyclerAdapter<AdapterItem<*>>() {

    /**
     * Only holders created after this is set receive it; existing holders keep whatever listener
     * they were given.
     */
    private var selectListener: OnTopicSelectListener? = null

    private var context: Context? = null

    companion object {
        /**
         * Type codes are compared with AdapterItem.type, so items must be built with one of the
         * two public constants.
         */
        private const val BASE_TYPE = 100
        const val TOPIC_PARENT_TYPE = BASE_TYPE + 1
        const val TOPIC_CHILD_TYPE = BASE_TYPE + 2
    }

    open fun setOnTopicSelectListener(listener: OnTopicSelectListener?) {
        selectListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TOPIC_PARENT_TYPE -> {
                val binding =
                    NoteTopicSelectParentItemBinding.inflateViewWithGroup(LayoutInflater.from(context), parent, false)
                TopicSelectParentItemHolder(binding).apply {
                    selectListener?.let {
                        setListener(it)
                    }
                }
            }
            TOPIC_CHILD_TYPE -> {
                val binding =
                    NoteTopicSelectChildItemBinding.inflate(LayoutInflater.from(context), parent, false)
                TopicSelectChildItemHolder(binding).apply {
                    selectListener?.let {
                        setSelectListener(it)
                    }
                }
            }
            else -> {
                // Any item type other than the two constants is a programming error and fails
                // immediately.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        when (type) {
            TOPIC_PARENT_TYPE -> {
                if (holder is TopicSelectParentItemHolder) {
                    // A safe cast: data of the wrong class reaches the holder as null instead of
                    // throwing.
                    val parent = items[position].data as? TopicBean
                    holder.onBindData(position, parent)
                }
            }
            TOPIC_CHILD_TYPE -> {
                if (holder is TopicSelectChildItemHolder) {
                    val child = items[position].data as? TopicOptionBean
                    holder.onBindData(position, child)
                }
            }
            else -> {
                throw IllegalArgumentException(
                    "获取 data 失败，没有找到对应的 holder type，" +
                            "请检查 type "
                )
            }
        }
    }

    /**
     * Cleared on detach, so creating holders while detached would leave no context to inflate
     * with.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

}
