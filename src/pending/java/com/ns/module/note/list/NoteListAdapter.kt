/*
 * Recycler adapter for note lists. Each AdapterData item is tagged with one of three view types: a
 * full note card, a horizontal recommendation strip, or a single recommendation item. The tag
 * decides both which holder is created and which cast is applied to the item's data at bind time.
 * The listener given to setListener is handed to each new holder. The context is taken on attach
 * to a RecyclerView and dropped on detach. Holder attach, detach and recycle events are forwarded
 * to BaseViewHolder subclasses.
 */
package com.ns.module.note.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.adapter.BaseViewHolder
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.note.NoteActionListener
import com.ns.module.note.databinding.NoteCardLayoutBinding
import com.ns.module.note.databinding.NoteRecommendItemLayoutBinding
import com.ns.module.note.databinding.NoteRecommendLayoutBinding

class NoteListAdapter : AbstractRecyclerAdapter<AdapterItem<out Any>>() {

    /**
     * Set only while the adapter is attached; onCreateViewHolder inflates layouts with it.
     */
    private var context: Context? = null
    private var listener: NoteActionListener? = null

    companion object {
        /**
         * The view types are 101, 102 and 103, offset from this base of 100.
         */
        private const val BASE_TYPE = 100
        const val NOTE_CARD = BASE_TYPE + 1
        const val NOTE_RECOMMEND = BASE_TYPE + 2
        const val NOTE_RECOMMEND_ITEM = BASE_TYPE + 3
    }

    /**
     * Only holders created after this call get the listener, because it is passed on in
     * onCreateViewHolder.
     */
    fun setListener(listener: NoteActionListener) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes straight from the item, so an item with any other value makes both
        // binding and holder creation throw.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            NOTE_CARD -> {
                // The is-checks skip binding when the holder is of another class. The as? casts
                // turn mismatched data into null instead of throwing.
                if (holder is NoteCardViewHolder) {
                    val adapterItem = items[position]
                    holder.onBindData(position, adapterItem.data as? NoteDetailBean)
                }
            }
            NOTE_RECOMMEND -> {
                if (holder is NoteRecommendViewHolder) {
                    val adapterItem = items[position]
                    holder.onBindData(position, adapterItem.data as? List<NoteRecommendBean>)
                }
            }
            NOTE_RECOMMEND_ITEM -> {
                if (holder is NoteRecommendItemViewHolder) {
                    val adapterItem = items[position]
                    holder.onBindData(position, adapterItem.data as? NoteRecommendBean)
                }
            }
            else -> {
                throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Assigned exactly once in each branch; the else branch throws instead.
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            NOTE_CARD -> {
                holder = NoteCardViewHolder(
                    NoteCardLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
                // If no listener was set yet, the holder is left without one.
                listener?.let {
                    (holder as NoteCardViewHolder).setListener(it)
                }
            }
            NOTE_RECOMMEND -> {
                holder = NoteRecommendViewHolder(
                    NoteRecommendLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
                listener?.let {
                    (holder as NoteRecommendViewHolder).setListener(it)
                }
            }
            NOTE_RECOMMEND_ITEM -> {
                holder = NoteRecommendItemViewHolder(
                    NoteRecommendItemLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )

                // Inner recommendation items get the same listener as the outer rows, so their
                // taps reach the same onRecommendClick.
                listener?.let {
                    (holder as NoteRecommendItemViewHolder).setListener(it)
                }
            }
            else -> {
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }

        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Once detached, the adapter holds no context.
        this.context = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Only BaseViewHolder instances receive these callbacks; NoteRecommendItemViewHolder
        // extends plain RecyclerView.ViewHolder and gets none.
        if (holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder) {
            holder.onViewDetached()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            // Recycle events reach the holder through onViewRecycled2.
            holder.onViewRecycled2()
        }
    }
}
