/*
 * Feeds a RecyclerView of note rows whose holder is chosen by each item's type: a top-sections
 * row, image, text, video and ad cards, and a filter row. Holders are inflated with the context
 * saved on attach and get whichever listeners are held at that moment. They are then bound through
 * OnHolderBindDataListener with the item's data. Image, video and text holders stay in an identity
 * set from bind until recycle, so release can run the recycle hook on those not yet recycled.
 */
package com.ns.module.note.list.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.views.setHolderFullSpan
import com.ns.module.note.NoteActionListener
import com.ns.module.note.databinding.ItemNote2AdCardBinding
import com.ns.module.note.databinding.ItemNote2ImageCardBinding
import com.ns.module.note.databinding.ItemNote2MainFilterBinding
import com.ns.module.note.databinding.ItemNote2TextCardBinding
import com.ns.module.note.databinding.ItemNote2TopBinding
import com.ns.module.note.databinding.ItemNote2VideoCardBinding
import java.util.Collections
import java.util.IdentityHashMap

class NoteListAdapter2 : AbstractRecyclerAdapter<AdapterData<*>>() {


    /**
     * View type ids are offsets from BASE_TYPE. getItemViewType returns each item's type
     * unchanged, so every item must carry one of these values or onCreateViewHolder throws.
     */
    companion object {
        private const val BASE_TYPE = 100

        /**
         * 热点/本周/精选
         */
        const val NOTE_TOP = BASE_TYPE + 2

        /**
         * 展示图ViewType
         */
        const val NOTE_IMAGE = BASE_TYPE + 3

        /**
         * 文字小卡片ViewType
         */
        const val NOTE_TEXT = BASE_TYPE + 4

        /*
        * 展示视频viewType
         */
        const val NOTE_VIDEO = BASE_TYPE + 5

        /*
        * 展示广告viewType
         */
        const val NOTE_AD = BASE_TYPE + 6

         const val NOTE_FILTER= BASE_TYPE + 7
    }

    /**
     * Set in onAttachedToRecyclerView and cleared on detach and in release; every LayoutInflater
     * in onCreateViewHolder reads it.
     */
    private var context8: Context? = null
    /**
     * The set compares by identity, so a holder is tracked by reference even if its class
     * overrides equals, and re-adding the same holder on each rebind leaves one entry.
     */
    private val holders: MutableSet<BaseViewHolder> = Collections.newSetFromMap(IdentityHashMap())
    private var topListener: NoteTopListener?=null
    private var actionListener: NoteActionListener? = null
    private var filterListener:NoteFilterListener?=null

    interface NoteTopListener {
        fun onTopClick(value: Long?, tag: String)
    }


    interface NoteFilterListener {
        fun onFilterClick(value: Int, tag: String?)
    }

    /**
     * Runs the recycle hook of every holder still tracked, then drops listeners and context.
     * Creating holders afterwards needs context8 back from a new onAttachedToRecyclerView.
     */
    fun release() {
        holders.forEach { holder -> holder.onViewRecycled2() }
        holders.clear()
        actionListener = null
        topListener=null
        filterListener=null
        context8 = null
    }

    fun setFilterListener(l: NoteFilterListener) {
        filterListener = l
    }

    fun setActionListener(l: NoteActionListener) {
        actionListener = l
    }

    fun setTopListener(l: NoteTopListener) {
        topListener = l
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context8 = recyclerView.context
    }

    /**
     * Only image, video and text holders enter the tracking set; other holders are still bound,
     * but release never reaches them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Note2ImageViewHolder) {
            holders.add(holder)
        }
        if (holder is Note2VideoViewHolder) {
            holders.add(holder)
        }
        if (holder is Note2TextViewHolder) {
            holders.add(holder)
        }
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)

        // Only top and filter rows get setHolderFullSpan; card rows are left as they are.
        if (getItemViewType(position) == NOTE_TOP || getItemViewType(position) == NOTE_FILTER){
            holder.setHolderFullSpan(position)
        }

    }

    /**
     * Listeners are read at creation time, so a listener set after a holder exists does not reach
     * that holder. A null listener is passed as null to top and filter holders but is simply not
     * set on card holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NOTE_TOP -> {
                val binding = ItemNote2TopBinding.inflate(LayoutInflater.from(context8), parent, false)
                NoteTopViewHolder2(binding, topListener)
            }
            NOTE_IMAGE -> {
                val binding = ItemNote2ImageCardBinding.inflate(LayoutInflater.from(context8), parent, false)
                return Note2ImageViewHolder(binding).apply {
                    actionListener?.let {
                        this.setNoteActionListener(it)
                    }
                }
            }
            NOTE_TEXT -> {
                val binding = ItemNote2TextCardBinding.inflate(LayoutInflater.from(context8), parent, false)
                return Note2TextViewHolder(binding).apply {
                    actionListener?.let {
                        this.setListener(it)
                    }
                }
            }
            NOTE_VIDEO -> {
                val binding = ItemNote2VideoCardBinding.inflate(LayoutInflater.from(context8), parent, false)
                return Note2VideoViewHolder(binding).apply {
                    actionListener?.let {
                        this.setListener(it)
                    }
                }
            }

            NOTE_AD -> {
                val binding = ItemNote2AdCardBinding.inflate(LayoutInflater.from(context8), parent, false)
                return Note2AdViewHolder(binding).apply {
                    actionListener?.let {
                        this.setActionListener(it)
                    }
                }
            }

            NOTE_FILTER -> {
                val binding = ItemNote2MainFilterBinding.inflate(LayoutInflater.from(context8), parent, false)
                Note2FilterViewHolder(binding, filterListener)
            }
            else -> {
                // Any type not listed above, such as BASE_TYPE + 1, fails here at creation rather
                // than at bind.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context8 = null
    }

    /**
     * Attach and detach are forwarded to every BaseViewHolder, tracked or not.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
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

    /**
     * Runs for any BaseViewHolder, tracked or not; removing a holder that was never added leaves
     * the set unchanged.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            // Removing on recycle keeps release from recycling the same holder a second time.
            holder.onViewRecycled2()
            holders.remove(holder)
        }
    }
}
