/*
 * A RecyclerView adapter that turns each AdapterData's type into an image, video or text card
 * holder. It passes the entry's data to any holder that implements OnHolderBindDataListener. The
 * listener is given to each holder at construction, so setListener must be called before the first
 * holder is created. The inflation context is captured when the adapter is attached to a
 * RecyclerView and cleared on detach. Attach, detach and recycle events are forwarded to holders
 * that are BaseViewHolder.
 */
package com.bralalix.newstudios.draft.note

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemNote2DraftImageCardBinding
import com.bralalix.newstudios.databinding.ItemNote2DraftTextCardBinding
import com.bralalix.newstudios.databinding.ItemNote2DraftVideoCardBinding

class Note2DraftListAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    private var context: Context? = null
    /**
     * Read only in onCreateViewHolder, so a holder created earlier keeps whatever value was set at
     * that moment, possibly null.
     */
    private var listener: Note2DraftListener? = null

    fun setListener(listener: Note2DraftListener) {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The context is held only while the adapter is attached, and onCreateViewHolder uses it
        // to inflate.
        this.context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.context = null
    }

    override fun getItemViewType(position: Int): Int {
       // Each type must be one of the NOTE_* constants, otherwise onCreateViewHolder throws.
       return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NOTE_IMAGE -> ItemNote2DraftImageViewHolder(
                ItemNote2DraftImageCardBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ),
                listener
            )
            NOTE_VIDEO -> ItemNote2DraftVideoViewHolder(
                ItemNote2DraftVideoCardBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ),
                listener
            )
            NOTE_TEXT -> ItemNote2DraftTextViewHolder(
                ItemNote2DraftTextCardBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ),
                listener
            )
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not implement the interface are left unbound. The cast to Any? is needed
        // because the data type differs per card.
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
        }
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
            // The recycle event is forwarded as onViewRecycled2.
            holder.onViewRecycled2()
        }
    }

    /**
     * Both methods receive adapter positions, which the fragment checks against its own list.
     */
    interface Note2DraftListener{
        fun onEdit(position:Int)
        fun onDelete(position:Int)
    }
    companion object Companion {
        /**
         * The view types are offsets from BASE_TYPE: 101 for image, 102 for text and 103 for
         * video.
         */
        private const val BASE_TYPE = 100
        const val NOTE_IMAGE = BASE_TYPE + 1
        const val NOTE_TEXT = BASE_TYPE + 2
        const val NOTE_VIDEO = BASE_TYPE + 3
    }

}
