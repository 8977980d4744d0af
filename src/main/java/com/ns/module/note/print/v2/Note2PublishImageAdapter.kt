/*
 * Drives the publish media list: each AdapterData's type picks the holder (IMAGE, ADD or VIDEO),
 * and the page supplies the items through setData. The listener is given to each holder when it is
 * created. The compact flag is given on every bind, so a compact change shows only after the items
 * rebind. itemMove supports drag reordering and reports each step back to the page.
 */
package com.ns.module.note.print.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.note.databinding.Note2PublishImageAddLayoutBinding
import com.ns.module.note.databinding.Note2PublishImageItemLayoutBinding
import com.ns.module.note.databinding.Note2PublishVideoItemLayoutBinding

import java.util.Collections

/**
 * app2的发布按钮的图片/视频列表适配器
 * @see Note2PublishImageViewHolder
 * @see Note2PublishAddImageViewHolder
 * @see Note2PublishVideoViewHolder
 */
class Note2PublishImageAdapter internal constructor(): AbstractRecyclerAdapter<AdapterData<*>>(), Note2PublishImageTouchListener {

    private var compact = false
    private var listener: Note2PublishImageListener? = null
    fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    fun setListener(listener: Note2PublishImageListener) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Moves an item one adjacent swap at a time. Example: from 0 to 3 swaps (0,1), (1,2) and
     * (2,3), sends three notifyItemMoved calls and three onImageMoved calls, and ends with the
     * moved item at 3 and the others shifted back one.
     */
    override fun itemMove(from: Int, to: Int) {
        if (from < to) {
            for (i in from until to) {
                Collections.swap(items, i, i + 1)
                notifyItemMoved(i, i + 1)
                listener?.onImageMoved()
            }
        } else {
            for (i in from downTo to + 1) {
                Collections.swap(items, i, i - 1)
                notifyItemMoved(i, i - 1)
                listener?.onImageMoved()
            }
        }
    }

    /**
     * Captured on attach and cleared on detach; onCreateViewHolder inflates with it.
     */
    private var context: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            IMAGE -> {
                val binding = Note2PublishImageItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                Note2PublishImageViewHolder(binding).apply {
                    this@Note2PublishImageAdapter.listener?.let { this.setListener(it) }
                }
            }
            ADD -> {
                val binding = Note2PublishImageAddLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                Note2PublishAddImageViewHolder(binding).apply {
                    this@Note2PublishImageAdapter.listener?.let { this.setListener(it) }
                }
            }
            VIDEO -> {
                val binding = Note2PublishVideoItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                Note2PublishVideoViewHolder(binding).apply {
                    this@Note2PublishImageAdapter.listener?.let { this.setListener(it) }
                }
            }
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Compact is set before onBindData so the holder sizes itself with the current flag.
        when (holder) {
            is Note2PublishImageViewHolder -> holder.setCompact(compact)
            is Note2PublishAddImageViewHolder -> holder.setCompact(compact)
            is Note2PublishVideoViewHolder -> holder.compact = compact
            else -> {}
        }
        if(holder is OnHolderBindDataListener<*>){
            (holder as OnHolderBindDataListener<Any>).onBindData(position, items[position].data)
        }
    }

    companion object {
        /**
         * Offsets the view types to 101, 102 and 103.
         */
        private const val BASE_TYPE = 100
        /** 图片类型 */
        const val IMAGE = BASE_TYPE + 1
        /** 「添加图片」类型 */
        const val ADD = BASE_TYPE + 2
        /** 视频类型 */
        const val VIDEO = BASE_TYPE + 3
    }
}
