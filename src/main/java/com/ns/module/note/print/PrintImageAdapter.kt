/*
 * Feeds the print image grid from AdapterData items, each carrying a type that picks one of three
 * holders: two image tiles and the add tile. onCreateViewHolder inflates with the context saved in
 * onAttachedToRecyclerView and gives each new holder the current listener. For this reason
 * setListener should come before any holders are created. itemMove reorders the list in place for
 * the drag helper, one neighbour swap at a time, and notifies the view and the listener at each
 * step.
 */
package com.ns.module.note.print

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.note.databinding.NotePrintImageAddLayoutBinding
import com.ns.module.note.databinding.NotePrintImageItemLayout2Binding
import com.ns.module.note.databinding.NotePrintImageItemLayoutBinding
import model.PrintImage
import java.util.Collections

internal class PrintImageAdapter : AbstractRecyclerAdapter<AdapterData<*>>(), PrintImageTouchListener {
    private var context: Context? = null
    /**
     * Handed to holders only when they are created; holders made before setListener keep none.
     */
    private var listener: PrintImageListener? = null

    fun setListener(listener: PrintImageListener) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes straight from the item; any value other than IMAGE, ADD or IMAGE2 makes
        // bind and create throw.
        val item = items[position]
        return item.getType()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            IMAGE -> if (holder is NotePrintImageViewHolder) {
                // Data of another class is bound as null, which the image holders treat as nothing
                // to load.
                holder.onBindData(position, items[position].getData() as? PrintImage)
            }

            ADD -> {
                if (holder is NotePrintAddImageViewHolder) {
                    holder.onBindData(position, items[position].getData() as? String)
                }
                return
            }

            IMAGE2 -> {
                if (holder is NotePrintImageViewHolder2) {
                    holder.onBindData(position, items[position].getData() as? PrintImage)
                }
                return
            }

            else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Inflation uses the context saved on attach, so holders are only created after the
        // adapter is attached to a RecyclerView.
        when (type) {
            IMAGE -> {
                val holder: NotePrintImageViewHolder = NotePrintImageViewHolder(
                    NotePrintImageItemLayoutBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
                listener?.apply {
                    holder.setListener(this)
                }
                return holder
            }

            ADD -> {
                val holder2: NotePrintAddImageViewHolder = NotePrintAddImageViewHolder(
                    NotePrintImageAddLayoutBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
                listener?.apply {
                    holder2.setListener(this)
                }
                return holder2
            }

            IMAGE2 -> {
                val holder3: NotePrintImageViewHolder2 = NotePrintImageViewHolder2(
                    NotePrintImageItemLayout2Binding.inflate(
                        LayoutInflater.from(
                            context
                        ), parent, false
                    )
                )
                listener?.apply {
                    holder3.setListener(this)
                }
                return holder3
            }

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    override fun itemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // Adjacent swaps keep the items in between in order: moving from 1 to 3 swaps (1,2)
            // then (2,3), so the item ends at 3 and the items that were at 2 and 3 shift down by
            // one.
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
                notifyItemMoved(i, i + 1)
                // Fires once per swap, so a move across three places reports three times.
                listener?.onImageMoved()
            }
        } else if (toPosition + 1 <= fromPosition) {
            // Moving from 3 to 1 swaps (3,2) then (2,1), lifting the item to 1 and pushing the
            // items in between one place towards the end.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
                notifyItemMoved(i, i - 1)
                listener?.onImageMoved()
            }
        }
    }

    companion object {
        private const val BASE_TYPE: Int = 100
        /**
         * Types evaluate to 101, 102 and 103.
         */
        const val IMAGE: Int = BASE_TYPE + 1
        const val ADD: Int = BASE_TYPE + 2
        const val IMAGE2: Int = BASE_TYPE + 3
    }
}
