/*
 * Turns a list of typed entries into RecyclerView rows. Each entry's type picks the view holder,
 * and the entry's data is handed to that holder to bind. NOTE_CARD is the only type handled. A
 * holder gets the adapter's click listener when it is created, so the listener has to be set
 * before rows are built. The inflation context is captured when the adapter attaches to a
 * RecyclerView and cleared when it detaches. Attach, detach and recycle events are passed on to
 * holders that are BaseViewHolder.
 */
package com.bralalix.newstudios.follow2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemFollowTopicListBinding

class FollowNote2TopicAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * Non-null only while the adapter is attached to a RecyclerView; used as the inflater's
     * context.
     */
    private var context: Context? = null
    private var itemClickListener: NoteItemClickListener? = null

    companion object {
        private const val BASE_TYPE = 100
        /**
         * Equals 101; an entry of any other type makes onCreateViewHolder throw.
         */
        const val NOTE_CARD = BASE_TYPE + 1
    }

    fun setItemClickListener(l: NoteItemClickListener) {
        this.itemClickListener = l
    }

    interface NoteItemClickListener {
        fun onNoteItemClick(position: Int)
    }

    override fun getItemViewType(position: Int): Int {
        // The entry's own type is used as the view type, so an entry of type 101 gets a topic card
        // holder.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    /**
     * Holders that do not implement the bind interface are left unbound, and the data is passed on
     * unchecked as Any?.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            NOTE_CARD -> {
                FollowNote2TopicViewHolder(
                    ItemFollowTopicListBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                ).apply {
                    // Applied only if a listener exists when the holder is created; a listener set
                    // later reaches only holders created after that.
                    itemClickListener?.let(this::setClickListener)
                }
            }

            else -> {
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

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

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

        if (holder is BaseViewHolder) {
            holder.onViewRecycled2()
        }
    }
}
