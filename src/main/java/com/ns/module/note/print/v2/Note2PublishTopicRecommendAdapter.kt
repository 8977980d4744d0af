/*
 * Feeds a RecyclerView with topic rows of two kinds. Each item's type code picks the holder class,
 * and each item's data is handed to that holder on bind. The listener from setTopicListener is
 * copied into each holder only when the holder is created, so it should be set before the list
 * first creates its rows; holders built earlier are not updated. The context used for inflation is
 * taken when the adapter is attached and cleared when it is detached.
 */
package com.ns.module.note.print.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.note.databinding.ItemNote2PublishTopicRecommendBinding
import com.ns.module.note.databinding.ItemNote2PublishTopicSearchBinding

class Note2PublishTopicRecommendAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Filled in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; rows are
     * inflated from it rather than from the parent's context.
     */
    private var context: Context? = null

    private var topicListener:OnTopicRecommendListener? =null

    fun setTopicListener(topicListener: OnTopicRecommendListener){
        this.topicListener =topicListener
    }

    override fun getItemViewType(position: Int): Int {
        // Each item's type must be CARD or SEARCH_CARD, otherwise onCreateViewHolder throws.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.context = recyclerView.context
    }


    /**
     * Holders that don't implement the bind interface are skipped silently; the data is passed
     * without a type check, so items for both view types must carry a Note2TopicBean.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SEARCH_CARD -> {
                Note2PublishTopicSearchViewHolder(ItemNote2PublishTopicSearchBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )).apply {
                    // The qualified this reads the adapter's field, because inside apply a plain
                    // this is the holder.
                    this@Note2PublishTopicRecommendAdapter.topicListener?.let {
                        setListener(it)
                    }
                }
            }

            CARD -> {
                Note2PublishTopicRecommendViewHolder(ItemNote2PublishTopicRecommendBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )).apply {
                    this@Note2PublishTopicRecommendAdapter.topicListener?.let {
                        setListener(it)
                    }
                }
            }
            else -> {
                // An unknown view type fails at once instead of producing a blank row.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    /**
     * Both holder kinds pass the topic they last bound, which is null if a row is tapped before
     * any bind.
     */
    interface OnTopicRecommendListener {
        fun onTopicRecommendClick(topicBean: Note2TopicBean?)
    }

    companion object {
        /**
         * This gives CARD = 101 and SEARCH_CARD = 102.
         */
        private const val BASE_TYPE = 100

        const val CARD=BASE_TYPE+1

        const val SEARCH_CARD=CARD+1
    }
}
