/*
 * Shows a mixed list of AdapterData items, where each item's type chooses which holder is built
 * and its data is passed to that holder on bind. The listeners are handed to holders only when
 * they are created, so the setters must be called before the list is first laid out; holders built
 * earlier keep the old listener. The context is set on attach and cleared on detach, and inflation
 * uses it.
 */
package com.ns.module.common.rich.select

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemSelectAiCommentUserBinding
import com.ns.module.common.databinding.ItemTeamSearchCreatorLayoutBinding

class AtSelectCreatorAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * This is only set between onAttachedToRecyclerView and onDetachedFromRecyclerView, which is
     * the window in which onCreateViewHolder inflates views.
     */
    private var context: Context? = null

    private var searchItemListener: IAtSelectCreatorListener.OnSearchItemListener? = null
    private var aiCommentListener: IAtSelectCreatorListener.onSelectAiCommentListener? = null

    fun setSearchItemListener(listener: IAtSelectCreatorListener.OnSearchItemListener?) {
        searchItemListener = listener
    }

    fun setAiCommentListener(listener: IAtSelectCreatorListener.onSelectAiCommentListener?) {
        aiCommentListener = listener
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }
    override fun getItemViewType(position: Int): Int {
        // Each type must be SEARCH_TYPE or AI_COMMENT_USER, or onCreateViewHolder throws.
        return items[position].type
    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that don't implement the bind interface are skipped. The cast lets data of any
        // type through, so an AI_COMMENT_USER item whose data isn't an AiCommentSelectBean fails
        // only when the holder receives it.
        if (holder is OnHolderBindDataListener<*>) {
            @Suppress("UNCHECKED_CAST")
            (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SEARCH_TYPE -> {
                AtSelectCreatorHolder(
                    ItemTeamSearchCreatorLayoutBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    ), searchItemListener
                )
            }
            AI_COMMENT_USER -> {
                AtCommentSelectAiHolder(
                    ItemSelectAiCommentUserBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    ), aiCommentListener
                )
            }
            else -> {
                // An unknown view type fails at once, with the type in the message.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
            }
        }
    }

    companion object {
        /**
         * These values go in AdapterData.type and must be distinct, since each one picks one
         * holder.
         */
        const val SEARCH_TYPE = 1
        const val AI_COMMENT_USER = 2
    }
}
